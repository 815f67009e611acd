/*
 * Recomputes the discount figures whenever the bill-sum field changes, and writes them into the
 * fragment's rows. It parses the entered amount into the fragment's billSum, then uses three
 * percentages to work out the points cap, the buyer discount and the points reward. It shows the
 * totals for the current mode and then hands over to inflateContent, which recolors the limit
 * labels and may replace the total. All state lives in fields of the fragment this watcher was
 * built with.
 */
package com.fenlevex.fragments.staff;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;

class BillSumWatcher implements TextWatcher {
    final DiscountRegistrationFragment fragment;

    BillSumWatcher(DiscountRegistrationFragment fragment) {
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
        // A null Editable skips all parsing, but inflateContent below still runs with the last
        // stored values.
        if (s != null) {
            try {
                // Spaces are removed first, so grouped input such as "1 500" parses as 1500.0. Any
                // other non-numeric text, including an empty field, throws and lands in the catch
                // below.
                String input = s.toString().replace(" ", "");
                fragment.billSum = Double.parseDouble(input);
                // Writes the maximum-discount label and stores the cap that inflateContent
                // compares against pointsToUse. For example, a bill of 2500 with
                // maxDiscountPercent 10 gives a cap of 250.
                fragment.maxDiscountAmount = fragment.updateMaxDiscount(fragment.maxDiscountView, fragment.maxDiscountPercent, fragment.billSum, false);
                int discountBuyer = 0;
                try {
                    // If the plan's percentage is null or not a number, the rate stays 0 and the
                    // derived amount is 0, instead of the whole update being aborted.
                    discountBuyer = Integer.parseInt(fragment.marketingPlan.getDiscountBuyer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With onlyCalculate true the label is left alone and only the amount is returned.
                // For example, a bill of 1000 at 5% gives 50.
                fragment.pointsDiscount = fragment.updateMaxDiscount(fragment.maxDiscountView, discountBuyer, fragment.billSum, true);
                int ballsBuyer = 0;
                try {
                    ballsBuyer = Integer.parseInt(fragment.marketingPlan.getBallsBuyer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This value is computed in both modes but shown only in the points-mode branch.
                double pointsBenefit = fragment.updateMaxDiscount(fragment.maxDiscountView, ballsBuyer, fragment.billSum, true);
                // Mode 1 shows the buyer discount and subtracts both it and the points from the
                // bill, e.g. 1000 - 50 - 100 = 850. Any other mode shows the points reward and
                // subtracts only the points, giving 900.
                if (fragment.discountMode == 1) {
                    fragment.setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_get_discount) + " (" + fragment.marketingPlan.getDiscountBuyer() + "%)", AppUtils.formatNumber(fragment.pointsDiscount, true) + "р", 0, R.color.material_green_500);
                    fragment.setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(fragment.billSum - fragment.pointsDiscount - fragment.pointsToUse, true) + "р", 18, R.color.material_green_500);
                    fragment.setInfoRow(R.id.summ_to_pay_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_sum_to_pay), AppUtils.formatNumber(fragment.billSum - fragment.pointsDiscount - fragment.pointsToUse, true) + "р");
                } else {
                    fragment.setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_discount_reg_add_points) + " (" + fragment.marketingPlan.getBallsBuyer() + "%)", AppUtils.formatNumber(pointsBenefit, true), 0, R.color.material_green_500);
                    fragment.setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(fragment.billSum - fragment.pointsToUse, true) + "р", 18, R.color.material_green_500);
                    fragment.setInfoRow(R.id.summ_to_pay_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_sum_to_pay), AppUtils.formatNumber(fragment.billSum - fragment.pointsToUse, true) + "р");
                }
            } catch (Exception e) {
                // Reached when the text is not a number. Because the parse throws before
                // assignment, billSum and the derived amounts keep their previous values. The cap
                // label is redrawn for a bill of 0 and the value cells are blanked.
                e.printStackTrace();

                fragment.updateMaxDiscount(fragment.maxDiscountView, fragment.maxDiscountPercent, 0, false);

                if (fragment.discountMode == 1) {
                    fragment.setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_get_discount) + " (" + fragment.marketingPlan.getDiscountBuyer() + "%)", "", 0, R.color.material_green_500);
                } else {
                    fragment.setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_discount_reg_add_points) + " (" + fragment.marketingPlan.getBallsBuyer() + "%)", "", 0, R.color.material_green_500);
                }
                fragment.setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), "", 18, R.color.material_green_500);
                fragment.setInfoRow(R.id.summ_to_pay_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_sum_to_pay), "");
            }
        }
        // Runs after both paths, so the colors, the over-limit flag and the send button always
        // follow the current pointsToUse against the stored limits.
        fragment.inflateContent();
    }
}
