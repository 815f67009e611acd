/*
 * Gives press feedback on priceView for the package total fixed at construction: ACTION_DOWN
 * highlights it unless it is zero, and ACTION_UP and ACTION_CANCEL reset it. The price field
 * passed along comes from the package whose amount was last picked.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;

class PackTotalTouchListener
  implements android.view.View.OnTouchListener
{

    final PackAmountPickedListener outer;
    /**
     * The total d2 from PackAmountPickedListener when this was built; a later pick installs a new
     * listener instead of changing this value.
     */
    final double amount;

    PackTotalTouchListener(PackAmountPickedListener listener, double d)
    {
        outer = listener;
        amount = d;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A zero double prints as "0.0", so a zero total is never highlighted.
            if (!"0.00".equals((new StringBuilder()).append("").append(amount).toString()) && !"0.0".equals((new StringBuilder()).append("").append(amount).toString()) && !"0".equals((new StringBuilder()).append("").append(amount).toString()))
            {
                outer.parent.fragment.highlightPrice(outer.parent.fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), outer.parent.priceDetails.price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
            }
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            outer.parent.fragment.resetPrice(outer.parent.fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), outer.parent.priceDetails.price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            outer.parent.fragment.resetPrice(outer.parent.fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), outer.parent.priceDetails.price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
            return false;
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
