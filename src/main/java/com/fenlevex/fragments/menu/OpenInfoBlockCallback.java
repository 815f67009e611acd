/*
 * After activation, opens a MyReservationFragment bound to the info block captured at
 * construction, with no further check of the user state.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.reservation.MyReservationFragment;

final class OpenInfoBlockCallback implements ActivationCallback {
    final InfoBlock block;

    OpenInfoBlockCallback(InfoBlock block) {
        this.block = block;
    }

    @Override
    public void onActivated() {
        MyReservationFragment fragment = new MyReservationFragment();
        fragment.setBlockInfo(block);
        MainActivity.instance.onPageShown(fragment);
    }
}
