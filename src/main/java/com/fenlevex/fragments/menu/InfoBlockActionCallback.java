/*
 * Opens a MyReservationFragment for the given info block once a Boolean check request finishes. A
 * true result opens it, and a false result shows the not-initialized dialog with errorAction. When
 * the request fails, the app's own user-initialized flag decides instead, so an initialized user
 * still reaches the page.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.reservation.MyReservationFragment;

final class InfoBlockActionCallback implements ResponseCallback<Boolean> {
    /**
     * The block and error action are captured at construction and used in both outcomes.
     */
    final InfoBlock block;
    final ResultListener errorAction;

    InfoBlockActionCallback(InfoBlock block, ResultListener errorAction) {
        this.block = block;
        this.errorAction = errorAction;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> request, Boolean result) {
        if (result) {
            MyReservationFragment fragment = new MyReservationFragment();
            fragment.setBlockInfo(block);
            MainActivity.instance.onPageShown(fragment);
        } else {
            AppUtils.showNotInitializedDialog(MainActivity.instance, errorAction);
        }
    }

    @Override
    public void onError(TypedApiRequest<Boolean> request) {
        // With no server answer, the locally known user state stands in for the check result.
        if (App.isUserInitialized()) {
            MyReservationFragment fragment = new MyReservationFragment();
            fragment.setBlockInfo(block);
            MainActivity.instance.onPageShown(fragment);
        } else {
            AppUtils.showNotInitializedDialog(MainActivity.instance, errorAction);
        }
    }
}
