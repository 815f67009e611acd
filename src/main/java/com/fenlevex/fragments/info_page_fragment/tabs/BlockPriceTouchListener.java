/*
 * Gives touch feedback on the catalogue's price view. A press recolours the chosen block price
 * with the highlight colour, and a release or a cancel puts back the normal price colour. The
 * fragment's selected block and price view are read at each event, so the listener shows whatever
 * is chosen at that moment.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.data.order.PriceDetails;

import java.util.List;

class BlockPriceTouchListener
  implements android.view.View.OnTouchListener
{

    final CatalogFragment fragment;
    final List items;

    BlockPriceTouchListener(CatalogFragment catalogfragment, List list)
    {
        fragment = catalogfragment;
        items = list;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The highlight is skipped when there is no price row, or when the first row's amount
            // is zero written as "0.00", "0.0" or "0", so a free item gives no press feedback.
            if (items.size() > 0 && !"0.00".equals(((PriceDetails)items.get(0)).description) && !"0.0".equals(((PriceDetails)items.get(0)).description) && !"0".equals(((PriceDetails)items.get(0)).description))
            {
                fragment.highlightPrice(fragment.priceView, fragment.selectedBlock.value, fragment.selectedBlock.price, App.formatPrice(fragment.selectedBlock.value));
            }
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            fragment.resetPrice(fragment.priceView, fragment.selectedBlock.value, fragment.selectedBlock.price, App.formatPrice(fragment.selectedBlock.value));
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            fragment.resetPrice(fragment.priceView, fragment.selectedBlock.value, fragment.selectedBlock.price, App.formatPrice(fragment.selectedBlock.value));
            return false;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, and with
        // it the click listener on the price view, still runs.
        return false;
    }
}
