/*
 * Handles the send button on the confirmation page by showing a one-button dialog that says the
 * confirmation was sent. The dialog appears whatever the check boxes or inputs hold.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;

class ConfirmClickListener implements View.OnClickListener {

    final BookingConfirmFragment fragment;

    ConfirmClickListener(BookingConfirmFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {

        // The builder needs the fragment's activity, so the fragment must still be attached when
        // the tap arrives.
        final AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getActivity());
        builder.setMessage(App.getLocalizedText(R.string.booking_send_confirmation_done))
                .setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));

        AppUtils.showDialog(builder.build());
    }
}
