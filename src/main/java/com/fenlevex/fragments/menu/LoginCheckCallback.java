/*
 * Reacts to a Boolean login check before opening the room-service page. A false or null result
 * shows the not-initialized dialog. A true result compares requireLogin with
 * App.isUserInitialized(). When they differ, the hotel's info blocks are reloaded through a
 * DataRequest that InfoBlocksCallback handles. When they match, the cached blocks of the default
 * hotel are searched directly. Errors are ignored.
 */
package com.fenlevex.fragments.menu;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.DataRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.List;

final class LoginCheckCallback implements ResponseCallback<Boolean> {
    final ResultListener errorAction;
    /**
     * Compared with the current initialized flag to decide whether the default hotel's cached info
     * blocks can be used.
     */
    final boolean requireLogin;

    LoginCheckCallback(ResultListener errorAction, boolean requireLogin) {
        this.errorAction = errorAction;
        this.requireLogin = requireLogin;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> request, Boolean result) {
        MainActivity.instance.setMaskVisible(false);
        // Treats null as false, so a missing result shows the dialog instead of unboxing null.
        boolean resultProcessed = result != null && result;
        if (!resultProcessed) {
            AppUtils.showNotInitializedDialog(MainActivity.instance, errorAction);
        } else {
            boolean executeOnLogin = App.isUserInitialized();
            // The request and its callback are built on every true result but sent only when the
            // states differ.
            DataRequest dataRequest =
                    new DataRequest(App.getDefaultHotelId(), true);
            ResponseCallback<List<InfoBlock>> infoBlocksCallback = new InfoBlocksCallback(this);
            dataRequest.setCallback(infoBlocksCallback);
            // The login state changed, so the hotel's info blocks are reloaded first
            if (requireLogin != executeOnLogin) {
                // The mask shown here stays up until InfoBlocksCallback hides it in either
                // outcome.
                MainActivity.instance.setMaskVisible(true);
                MainActivity.instance.onLoadingChanged(false);
                App.getApiClient().execute(dataRequest);
            } else {
                // Equal states reach this branch both ways: requireLogin true with an initialized
                // user searches the cache, while requireLogin false with no initialized user falls
                // through to the dialog.
                if (App.isUserInitialized()) {
                    InfoBlock roomServiceBlock = null;
                    // Searches the blocks already stored on the default hotel; the first block
                    // whose title equals the localized room-service title wins.
                    for (InfoBlock infoBlock : App.getDefaultHotel().getInfoBlocks()) {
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
                    AppUtils.showNotInitializedDialog(MainActivity.instance, errorAction);
                }
            }
        }
    }

    @Override
    public void onError(TypedApiRequest<Boolean> request) {

    }
}
