/*
 * Click handler for giftButton, set in bindClickListeners. Each click shows a short toast of the
 * localized gift_button_text followed by ":)".
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class GiftButtonListener implements View.OnClickListener {
    final ProductPageFragment outer;

    GiftButtonListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(outer.getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
    }
}
