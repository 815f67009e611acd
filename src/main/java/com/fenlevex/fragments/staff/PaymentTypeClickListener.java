/*
 * Opens a list dialog for choosing the payment type. PaymentTypeItemListener receives the
 * selection and writes it into paymentView.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.dialog.CommentListDialog;

import java.util.ArrayList;
import java.util.List;

class PaymentTypeClickListener implements View.OnClickListener {
    final DiscountRegistrationFragment fragment;
    final HFTextView paymentView;

    PaymentTypeClickListener(DiscountRegistrationFragment fragment, HFTextView paymentView) {
        this.fragment = fragment;
        this.paymentView = paymentView;
    }

    @Override
    public void onClick(View view) {
        CommentListDialog dialog = new CommentListDialog(fragment.getActivity());
        String title = App.getLocalizedText(R.string.discount_reg_type_of_payment);
        List paymentTypes = new ArrayList();
        paymentTypes.add("Наличными");
        paymentTypes.add("Банковской картой");
        // The third option appears only when the cap is exactly 100 percent, so the whole bill may
        // be paid in points. With any lower cap, only the first two options are listed.
        if (fragment.maxDiscountPercent == 100) {
            paymentTypes.add("Баллами 100%");
        }

        dialog.setTitle(title);
        dialog.showList(paymentTypes);
        // The same list instance goes to the dialog and to the item listener, so a clicked
        // position indexes the matching label.
        dialog.setOnItemClickListener(new PaymentTypeItemListener(this, paymentTypes, dialog));
        dialog.show();
    }
}
