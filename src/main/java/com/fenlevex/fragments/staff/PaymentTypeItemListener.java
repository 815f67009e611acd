/*
 * Writes the clicked payment label into the payment row's value view and closes the dialog.
 */
package com.fenlevex.fragments.staff;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.dialog.CommentListDialog;

import java.util.List;

class PaymentTypeItemListener implements AdapterView.OnItemClickListener {
    final PaymentTypeClickListener paymentTypeListener;
    final List paymentTypes;
    final CommentListDialog dialog;

    PaymentTypeItemListener(PaymentTypeClickListener paymentTypeListener, List paymentTypes, CommentListDialog dialog) {
        this.paymentTypeListener = paymentTypeListener;
        this.paymentTypes = paymentTypes;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same raw list the dialog displays, so the label written here is
        // the one that was clicked.
        paymentTypeListener.paymentView.setText((CharSequence) paymentTypes.get(i));
        dialog.dismiss();
    }
}
