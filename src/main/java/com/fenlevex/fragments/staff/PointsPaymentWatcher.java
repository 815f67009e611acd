/*
 * Reacts to edits of the points field. A parsable number becomes fragment.pointsToUse, and
 * inflateContent then checks it against the funds and the cap. Text that does not parse, such as a
 * cleared field, resets the colors, clears the over-limit flag and shows the whole bill as the
 * total. In that case pointsToUse keeps its last value.
 */
package com.fenlevex.fragments.staff;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;

class PointsPaymentWatcher implements TextWatcher {
    final DiscountRegistrationFragment fragment;

    PointsPaymentWatcher(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            try {
                // Unlike the bill field, spaces are not stripped here, so "1 000" fails to parse.
                fragment.pointsToUse = Double.parseDouble(s.toString());
                fragment.inflateContent();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.availableForGuestView.setTextColor(fragment.getResources().getColor(R.color.darker_gray));
                fragment.maxDiscountView.setTextColor(fragment.getResources().getColor(R.color.darker_gray));
                fragment.pointsInput.setTextColor(fragment.getResources().getColor(R.color.darker_black));
                fragment.hasOverLimit = false;

                fragment.setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(fragment.billSum, true) + "р", 18, R.color.material_green_500);
            }
            // Repeats the button update so the failure branch takes effect as well.
            fragment.sendButton.setEnabled(!fragment.hasOverLimit);
        }
    }
}
