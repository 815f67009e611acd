/*
 * Gives press feedback on the catalogue's price view from the first PriceDetails in the list:
 * ACTION_DOWN highlights it, and ACTION_UP or ACTION_CANCEL resets it.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.data.order.PriceDetails;

import java.util.List;

class PriceListTouchListener
  implements android.view.View.OnTouchListener
{

    final CatalogFragment fragment;
    final List items;

    PriceListTouchListener(CatalogFragment catalogfragment, List list)
    {
        fragment = catalogfragment;
        items = list;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A description of exactly "0.00", "0.0" or "0" is not highlighted, while "0.000"
            // would be. The list must not be empty, or get(0) throws.
            if (!"0.00".equals(((PriceDetails)items.get(0)).description) && !"0.0".equals(((PriceDetails)items.get(0)).description) && !"0".equals(((PriceDetails)items.get(0)).description))
            {
                fragment.highlightPrice(fragment.priceView, ((PriceDetails)items.get(0)).description, ((PriceDetails)items.get(0)).price, App.formatPrice(((PriceDetails)items.get(0)).description));
            }
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            fragment.resetPrice(fragment.priceView, ((PriceDetails)items.get(0)).description, ((PriceDetails)items.get(0)).price, App.formatPrice(((PriceDetails)items.get(0)).description));
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            fragment.resetPrice(fragment.priceView, ((PriceDetails)items.get(0)).description, ((PriceDetails)items.get(0)).price, App.formatPrice(((PriceDetails)items.get(0)).description));
            return false;
        }
        // Every event returns false, so the touch is never consumed and click handling on the view
        // still gets it.
        return false;
    }
}
