/*
 * Handles the info block reload that LoginCheckCallback starts. Both outcomes first hide the mask
 * and loading indicator that the reload showed. On success with an initialized user, it stores the
 * blocks on the default hotel. It then opens the block whose title equals the localized
 * room-service title, pinned, in an InfosPageFragment. When no block matches, nothing is shown.
 * Otherwise the not-initialized dialog uses the owner's errorAction.
 */
package com.fenlevex.fragments.menu;

import android.os.Bundle;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.List;

class InfoBlocksCallback implements ResponseCallback<List<InfoBlock>> {
    /**
     * The owner supplies errorAction for the dialog, so it needs a LoginCheckCallback rather than
     * a bare listener.
     */
    final LoginCheckCallback owner;

    InfoBlocksCallback(LoginCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<InfoBlock>> request, List<InfoBlock> result) {
        MainActivity.instance.setMaskVisible(false);
        MainActivity.instance.onLoadingChanged(false);
        InfoBlock offersGroup = new InfoBlock();
        if (App.isUserInitialized()) {
            // Storing the blocks before the search lets LoginCheckCallback's cached path later
            // find the same list on the default hotel.
            App.getDefaultHotel().setInfoBlocks(result);
            InfoBlock roomServiceBlock = null;
            for (InfoBlock infoBlock : result) {
                // Titles are compared with the localized string, so matching depends on the
                // current language; the first match wins.
                if (infoBlock.getTitle().equals(App.getLocalizedText(R.string.my_room_service_title))) {
                    roomServiceBlock = infoBlock;
                    break;
                }
            }
            if (roomServiceBlock != null) {
                InfosPageFragment infosPageFragment = new InfosPageFragment();
                Bundle data = new Bundle();
                roomServiceBlock.setPinned(true);
                infosPageFragment.setBlockInfo(roomServiceBlock);
                infosPageFragment.setShowMenuIcon(true);
                infosPageFragment.setArguments(data);
                MainActivity.instance.onPageShown(infosPageFragment);
            }
        } else {
            AppUtils.showNotInitializedDialog(MainActivity.instance, owner.errorAction);
        }
    }

    @Override
    public void onError(TypedApiRequest<List<InfoBlock>> request) {
        MainActivity.instance.setMaskVisible(false);
        MainActivity.instance.onLoadingChanged(false);
        // On failure the user only sees a long toast; no page is opened.
        Toast.makeText(MainActivity.instance,
                App.getLocalizedText(R.string.sys_updatehotelinfos_error),
                Toast.LENGTH_LONG).show();
    }
}
