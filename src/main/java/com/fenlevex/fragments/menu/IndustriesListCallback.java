/*
 * Wraps a loaded list of info blocks in one parent block built here. It then shows that block as
 * tab content on a MyPointsFragment with tabs turned on. Errors are ignored.
 */
package com.fenlevex.fragments.menu;

import android.util.Log;

import com.fenlevex.MainActivity;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.home.MyPointsFragment;

import java.util.List;

final class IndustriesListCallback implements ResponseCallback<List<InfoBlock>> {
    @Override
    public void onSuccess(TypedApiRequest<List<InfoBlock>> request, List<InfoBlock> result) {
        Log.d("mylog678", "requestIndustriesList=" + result);
        MyPointsFragment pointsFragment = new MyPointsFragment();
        // The parent block gets model id 1, a fixed title, an empty preview and the result as
        // sub-items. InfoBlockParser.createRow then turns it into a row with argument 4 before the
        // page is shown.
        InfoBlock industriesBlock = new InfoBlock();
        pointsFragment.setShowTabs(true);
        industriesBlock.setSubItems(result);
        industriesBlock.setModelId(1);
        industriesBlock.setTitle("Brightvale");
        industriesBlock.imagePreview = "";
        pointsFragment.setTabInfo(InfoBlockParser.createRow(industriesBlock, 4));

        MainActivity.instance.onPageShown(pointsFragment);
    }

    @Override
    public void onError(TypedApiRequest<List<InfoBlock>> request) {

    }
}
