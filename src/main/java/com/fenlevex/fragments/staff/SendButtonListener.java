/*
 * Sends the registered bill when a client id is present. Without a client id, it goes straight to
 * StaffRegisteredDiscountFragment without any request.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.CheckAddRequest;

class SendButtonListener implements View.OnClickListener {
    final DiscountRegistrationFragment fragment;

    SendButtonListener(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.clientId != null) {
            // A send requires that the over-limit flag is clear and that the bill field is not
            // empty. The request receives the raw texts of the bill, order and points fields, so a
            // bill typed with spaces is sent as typed.
            if (!fragment.hasOverLimit && !"".equals(fragment.billSumInput.getText().toString())) {
                CheckAddRequest addRequest = new CheckAddRequest(fragment.clientId, fragment.billSumInput.getText().toString(), fragment.orderNumberInput.getText().toString(), fragment.pointsInput.getText().toString());
                addRequest.setCallback(new SendResultCallback(this));
                App.getApiClient().execute(addRequest);
            }
        } else {
            // This page is opened without any of the values that the success callback would set.
            StaffRegisteredDiscountFragment staffRegisteredDiscountFragment = new StaffRegisteredDiscountFragment();
            fragment.getListener().pushPage(staffRegisteredDiscountFragment);
        }
    }
}
