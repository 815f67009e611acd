/*
 * On a successful loyalty offers request, opens the info block carried by the request as a
 * standalone discounts page; the returned offer list itself is not read.
 */
package com.fenlevex.data.changes;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.requests.marketing.ApiRequest;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.List;

final class LoyaltyOffersCallback
    implements ResponseCallback<List<LoyaltyOffer>> {

    LoyaltyOffersCallback() {}

    @Override
    public void onSuccess(TypedApiRequest<List<LoyaltyOffer>> req,
                          List<LoyaltyOffer> data) {
        // The request must be an ApiRequest; a missing block means nothing is shown.
        InfoBlock block = ((ApiRequest) req).infoBlock;
        if (block == null) { return; }

        InfoBlockRows.attachTables(block);
        // The fragment is set up as standalone, in menu mode, with a title and a localized
        // discounts title filter, and is given an empty arguments bundle.
        InfoPageFragment fragment = new InfoPageFragment();
        fragment.setStandalone(true);
        fragment.setMenuMode(true);
        fragment.setShowTitle(true);
        Bundle args = new Bundle();
        fragment.setBlockInfo(block);
        fragment.setArguments(args);
        fragment.setTitleFilter(
            App.getLocalizedText(R.string.pagefragment_info_discounts));

        // Without a live activity, the built page is simply dropped.
        if (MainActivity.instance != null) {
            MainActivity.instance.onPageShown(fragment);
        }
    }

    @Override
    public void onError(TypedApiRequest<List<LoyaltyOffer>> req) {
        // ignore
    }
}
