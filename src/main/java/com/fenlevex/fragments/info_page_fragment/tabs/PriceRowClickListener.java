/*
 * Selects the tapped price row: its PriceDetails tag becomes fragment.selectedPrice, and priceView
 * is reset to it with a matching PriceRowTouchListener. detailsView then shows its details,
 * selectedKey takes its header and the total is updated.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.order.PriceDetails;

class PriceRowClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;

    PriceRowClickListener(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view's tag must be a PriceDetails.
        PriceDetails tag = (PriceDetails)view.getTag();
        fragment.selectedPrice = tag;
        fragment.resetPrice(fragment.priceView, tag.description, tag.price, App.formatPrice(tag.description));
        fragment.priceView.setOnTouchListener(new PriceRowTouchListener(this, tag));
        // Runs after resetPrice, so the green free label replaces the amount text for a
        // description of exactly "0.00", "0.0" or "0".
        if ("0.00".equals(tag.description) || "0.0".equals(tag.description) || "0".equals(tag.description))
        {
            SpannableString spannablestring = new SpannableString(App.getLocalizedText(R.string.paket_options_free));
            spannablestring.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.green)), 0, spannablestring.length(), 0);
            fragment.priceView.setText(spannablestring);
        }
        fragment.detailsView.setText(tag.details);
        fragment.selectedKey = tag.header;
        fragment.updateTotal();
    }
}
