/*
 * Runs after login from the room service prompt. For an initialized user it finds the default
 * hotel's block titled with the localized room service title, marks it pinned and shows it as a
 * list; if no block has that title, nothing happens. For a user who is not initialized it shows
 * the not-initialized dialog with the menu's loading listener, then an editable profile screen
 * from the profile package.
 */
package com.fenlevex.fragments.menu;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.fenlevex.fragments.profile.ProfileFragment;

class RoomServiceActivationCallback implements ActivationCallback {
    final RoomServiceClickListener owner;

    RoomServiceActivationCallback(final RoomServiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivated() {
        if (App.isUserInitialized()) {
            InfoBlock foundRoom = null;
            // The first block with a matching title wins; each block's title must be non-null,
            // because equals is called on it.
            for (InfoBlock b : App.getDefaultHotel().getInfoBlocks()) {
                if (b.getTitle().equals(App.getLocalizedText(R.string.my_room_service_title))) {
                    foundRoom = b;

                    break;
                }
            }
            if (foundRoom == null) {
                return;
            }
            InfosPageFragment iFrag = new InfosPageFragment();
            Bundle bundle = new Bundle();

            // Pinning the block means openBlockFragment and openInfoPage show it only while
            // someone is logged in.
            foundRoom.setPinned(true);
            iFrag.setBlockInfo(foundRoom);
            iFrag.setShowMenuIcon(true);
            iFrag.setArguments(bundle);

            MainActivity.instance.showFragment(iFrag);

        } else {
            AppUtils.showNotInitializedDialog(MainActivity.instance, owner.listener);
            ProfileFragment fragment2 = new ProfileFragment();
            fragment2.setBackButtonVisible(true);
            fragment2.setEditable(true);
            MainActivity.instance.showFragment(fragment2);
        }
    }
}
