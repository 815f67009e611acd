/*
 * Shows a confirmation after a staff registration: a congratulation line, a bold user name, and
 * the loyalty benefit this registration brings. Callers set the partner offer and discount percent
 * through setters before setupViews runs, because the benefit is computed there. The close icon
 * and the continue button both open the MY_WORK menu entry.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.menu.MenuNavigator;

public class StaffRegisteredDiscountFragment extends PageContainerFragment {
    private LoyaltyOffer partnerInfo;
    private View rootView;
    private int staffCount;
    private Toolbar toolbar45;
    /**
     * Percent value; 10 means ten percent of the offer's employee benefit.
     */
    private double discountPercent;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_allready_initialized, container, false);
    }

    @Override
    public void setupToolbar() {
        this.toolbar45 = (Toolbar) this.rootView.findViewById(R.id.toolbar_actionbar);
        if (this.toolbar45 != null) {
            // The title comes from infoBlock only when it exists.
            if (this.infoBlock != null) {
                this.toolbar45.setTitle(this.infoBlock.getTitle());
            }
            this.toolbar45.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            this.toolbar45.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuNavigator.openMenuFragment("MY_WORK", true);
                }
            });
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater createView, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, createView, container, savedInstanceState);
        this.rootView = view;
        // Hides any keyboard left open by the previous screen.
        AppUtils.hideKeyboard(getActivity());
        setupToolbar();
        onItemCountChanged(19);
        Button nextBtn = (Button) view.findViewById(R.id.next);
        TextView textView = (TextView) view.findViewById(R.id.staff_already_inialized);
        TextView textViewRegistered = (TextView) view.findViewById(R.id.staff_already_inialized1);
        textView.setText(App.getLocalizedText(R.string.staff_page_reg_congrat_discount_client));
        textViewRegistered.setVisibility(View.VISIBLE);
        // Stays 0 when no offer is set or parsing fails; 0 keeps the benefit line from being
        // filled.
        double discountBenefits = 0.0d;

        if (this.partnerInfo != null) {
            try {
                // For example, discountPercent 10 and employee benefits "500" give 0.1 × 500 =
                // 50.0. A non-integer or null string throws, which is caught and leaves the value
                // at 0.
                discountBenefits = (this.discountPercent / 100.0d) * ((double) Integer.parseInt(this.partnerInfo.getEmployeeBenefits()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The cast truncates: 4.625 becomes 4, and the hotel name is appended straight after the
        // digits.
        String discountBenefitText = ((int) discountBenefits) + App.getDefaultHotelName();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString myTitleText = new SpannableString(App.getUserName());
        // StyleSpan(1) is bold. The flag 33 equals Spanned.SPAN_EXCLUSIVE_INCLUSIVE and covers the
        // whole name.
        myTitleText.setSpan(new StyleSpan(1), 0, myTitleText.length(), 33);
        builder = builder.append(myTitleText);
        builder.append(", ").append(App.getLocalizedText(R.string.staff_page_reg_congrat_discount_add_staff)).append(" ");
        SpannableString myTextReg = new SpannableString(discountBenefitText);
        myTextReg.setSpan(new StyleSpan(1), 0, myTextReg.length(), 33);
        builder = builder.append(myTextReg);

        // With a zero benefit the registered text view is made visible but keeps whatever text the
        // layout gives it.
        if (discountBenefits != 0.0d) {
            textViewRegistered.setText(builder);
        }
        nextBtn.setText(App.getLocalizedText(R.string.staff_continue_working));
        // Leaves this screen the same way as the toolbar's close icon.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuNavigator.openMenuFragment("MY_WORK", true);
            }
        });
    }

    /**
     * Must be set before setupViews runs; setting it later has no effect on the shown text.
     */
    public void setPartnerInfo(LoyaltyOffer partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    /**
     * Read only in setupViews, so it must be set before that runs.
     */
    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }
}
