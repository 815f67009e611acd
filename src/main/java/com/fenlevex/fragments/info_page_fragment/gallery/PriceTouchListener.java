/*
 * Gives rubPriceText pressed feedback. On touch down, setPriceText redraws the price in grey; on
 * release or cancel, it returns to the sale colour with a blue '/' part. It holds the formatted
 * number and currency captured by updatePrices and formats the block's current price on each
 * event.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

class PriceTouchListener implements View.OnTouchListener {
    final ProductPageFragment outer;
    final String priceText;
    final String priceSuffix;

    PriceTouchListener(ProductPageFragment productPageFragment, String s, String
            s1) {
        outer = productPageFragment;
        priceText = s;
        priceSuffix = s1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.setPriceText(outer.rubPriceText, priceText, priceSuffix, App.formatPrice("" + outer.infoBlock.getPrice().value));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            outer.setPriceTextColored(outer.rubPriceText, priceText, priceSuffix, App.formatPrice("" + outer.infoBlock.getPrice().value), R.color.catalog_price_with_sale, false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            outer.setPriceTextColored(outer.rubPriceText, priceText, priceSuffix, App.formatPrice("" + outer.infoBlock.getPrice().value), R.color.catalog_price_with_sale, false);
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
