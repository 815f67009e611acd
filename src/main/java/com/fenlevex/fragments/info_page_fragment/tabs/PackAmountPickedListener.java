/*
 * Applies a picked amount i to one package row and recomputes the order total across every
 * reservation row. The row's button shows i, and its value view shows i times the unit price
 * parsed from priceDetails.description. The total is the sum over all rows of tag price times
 * button amount; priceView is reset to it and gets a fresh PackTotalTouchListener. Zero sums show
 * the green free label, a zero count blanks the fields, and the amount is saved in selectedValues
 * under the package name.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFTextView;
import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;

class PackAmountPickedListener
    implements com.sleepbot.datetimepicker.time.f
{

    final PackAmountClickListener parent;
    
    PackAmountPickedListener(PackAmountClickListener closure)
    {
        parent = closure;
    }

    @Override
	public void a(RadialNumberPickerLayout radialnumberpickerlayout, int i) {
        parent.amountButton.setText((new StringBuilder()).append("").append(i).toString());
        // Example: i = 3 and description "2.5" give d = 7.5, so the row shows "7.5"; the
        // description must parse as a double.
        double d = i * Double.parseDouble(parent.priceDetails.description);
        parent.fragment.showPrice(parent.valueView, (new StringBuilder()).append("").append(d).toString(), parent.priceDetails.price, App.formatPrice((new StringBuilder()).append("").append(d).toString()));
        double d2 = 0.0D;
        double d3 = 0.0D;
        // Each child of reservationContainer must hold these views, a Double tag on the sum view
        // and a numeric button text.
        for (int j = 0; j < parent.fragment.reservationContainer.getChildCount(); j++)
        {
            View view = parent.fragment.reservationContainer.getChildAt(j);
            TextView textview = (TextView)view.findViewById(R.id.reservation_paket_summa);
            HFButton hfbutton = (HFButton)view.findViewById(R.id.create_reserve_old_button);
            HFTextView hftextview = (HFTextView)view.findViewById(R.id.create_reserve_old_summa);
            double d4 = Double.parseDouble(hfbutton.getText().toString());
            d3 += d4;
            // d2 is the money total and d3 the item count; rows tagged 2.0 with 3 and 5.0 with 1
            // give d2 = 11.0 and d3 = 4.0.
            d2 += ((Double)textview.getTag()).doubleValue() * d4;
        }

        parent.fragment.resetPrice(parent.fragment.priceView, (new StringBuilder()).append("").append(d2).toString(), parent.priceDetails.price, App.formatPrice((new StringBuilder()).append("").append(d2).toString()));
        parent.fragment.priceView.setOnTouchListener(new PackTotalTouchListener(this, d2));
        parent.fragment.totalLabel.setText((new StringBuilder()).append(App.getLocalizedText(R.string.my_room_service_itogo)).append(":").toString());
        // The free label needs the exact text "0.00", "0.0" or "0"; a zero double prints as "0.0",
        // so a zero d hits this.
        if ("0.00".equals((new StringBuilder()).append("").append(d).toString()) || "0.0".equals((new StringBuilder()).append("").append(d).toString()) || "0".equals((new StringBuilder()).append("").append(d).toString()))
        {
            SpannableString spannablestring = new SpannableString(App.getLocalizedText(R.string.paket_options_free));
            spannablestring.setSpan(new ForegroundColorSpan(parent.fragment.getResources().getColor(R.color.green)), 0, spannablestring.length(), 0);
            parent.valueView.setText(spannablestring);
        }
        // Runs after the free check, so an amount of zero blanks the value view instead of showing
        // free.
        if (i == 0)
        {
            parent.valueView.setText("");
        }
        if ("0.00".equals((new StringBuilder()).append("").append(d2).toString()) || "0.0".equals((new StringBuilder()).append("").append(d2).toString()) || "0".equals((new StringBuilder()).append("").append(d2).toString()))
        {
            SpannableString spannablestring1 = new SpannableString(App.getLocalizedText(R.string.paket_options_free));
            spannablestring1.setSpan(new ForegroundColorSpan(parent.fragment.getResources().getColor(R.color.green)), 0, spannablestring1.length(), 0);
            parent.fragment.priceView.setText(spannablestring1);
            parent.fragment.totalLabel.setText((new StringBuilder()).append(App.getLocalizedText(R.string.my_room_service_itogo)).append(":").toString());
        }
        // Last of the checks, so a zero total count empties both priceView and totalLabel even
        // after the free label was set.
        if (d3 == 0.0D)
        {
            parent.fragment.priceView.setText("");
            parent.fragment.totalLabel.setText("");
        }
        parent.fragment.selectedValues.put(parent.priceDetails.name, (new StringBuilder()).append("").append(i).toString());
       	}

}
