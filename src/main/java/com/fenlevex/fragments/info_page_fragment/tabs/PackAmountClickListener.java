/*
 * When a package's amount button is clicked, shows a c_2 dialog from the child fragment manager,
 * handing it a PackAmountPickedListener and the button's current number parsed as an int.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;
import android.widget.TextView;

import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.data.order.PriceDetails;

class PackAmountClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;
    final HFButton amountButton;
    final PriceDetails priceDetails;
    final TextView valueView;

    PackAmountClickListener(CatalogFragment catalogfragment, HFButton hfbutton, PriceDetails pricedetails, TextView textview)
    {
        fragment = catalogfragment;
        amountButton = hfbutton;
        priceDetails = pricedetails;
        valueView = textview;
    }

    @Override
    public void onClick(View view)
    {
        com.sleepbot.datetimepicker.time.c_2 picker = new com.sleepbot.datetimepicker.time.c_2();
        picker.a(new PackAmountPickedListener(this));
        // The button text must be a plain integer such as "3"; anything else throws
        // NumberFormatException and no dialog is shown.
        picker.a(Integer.parseInt(amountButton.getText().toString()));
        picker.show(fragment.getChildFragmentManager(), "dialog1111");
    }
    
}
