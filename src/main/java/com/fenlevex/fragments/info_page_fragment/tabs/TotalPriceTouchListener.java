/*
 * Highlights the total price while a finger is down on the view and restores it on release or
 * cancel. Both calls get CatalogFragment's priceView, the amount as text, the price string and
 * App.formatPrice of that text, passed to highlightPrice or resetPrice.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.App;

class TotalPriceTouchListener
  implements android.view.View.OnTouchListener
{

    final CatalogFragment fragment;
    final double amount;
    final String price;

    TotalPriceTouchListener(CatalogFragment catalogfragment, double d, String s)
    {
        fragment = catalogfragment;
        amount = d;
        price = s;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A double turns into text such as "12.5"; an amount of 0.0 becomes "0.0" and is not
            // highlighted.
            if (!"0.00".equals((new StringBuilder()).append("").append(amount).toString()) && !"0.0".equals((new StringBuilder()).append("").append(amount).toString()) && !"0".equals((new StringBuilder()).append("").append(amount).toString()))
            {
                fragment.highlightPrice(fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
            }
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            fragment.resetPrice(fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
        } else
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
        {
            fragment.resetPrice(fragment.priceView, (new StringBuilder()).append("").append(amount).toString(), price, App.formatPrice((new StringBuilder()).append("").append(amount).toString()));
            return false;
        }
        // Returning false leaves the event to the view itself; UP or CANCEL reach this listener
        // only if the view takes the DOWN, for example by being clickable.
        return false;
    }
}
