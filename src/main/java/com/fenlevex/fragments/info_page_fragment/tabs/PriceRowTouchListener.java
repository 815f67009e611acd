/*
 * Gives press feedback on priceView for the PriceDetails picked in PriceRowClickListener:
 * ACTION_DOWN highlights it unless the description is "0.00", "0.0" or "0", and ACTION_UP or
 * ACTION_CANCEL resets it.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.data.order.PriceDetails;

class PriceRowTouchListener
  implements android.view.View.OnTouchListener
{

    final PriceRowClickListener parent;
    /**
     * The row chosen when this listener was installed; selecting another row installs a new
     * listener.
     */
    final PriceDetails details;

    PriceRowTouchListener(PriceRowClickListener closure, PriceDetails pricedetails)
    {
        parent = closure;
        details = pricedetails;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (!"0.00".equals(details.description) && !"0.0".equals(details.description) && !"0".equals(details.description))
            {
                parent.fragment.highlightPrice(parent.fragment.priceView, details.description, details.price, App.formatPrice(details.description));
            }
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            parent.fragment.resetPrice(parent.fragment.priceView, details.description, details.price, App.formatPrice(details.description));
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            parent.fragment.resetPrice(parent.fragment.priceView, details.description, details.price, App.formatPrice(details.description));
            return false;
        }
        // The touch is never consumed, so click handling on priceView still gets the events.
        return false;
    }
}
