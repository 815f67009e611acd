/*
 * Tapping the maximum-discount label opens a DiscountMarketingPlanFragment for the same loyalty
 * plan. The page has a localized title and is pushed through the fragment's listener.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.info_page_fragment.discount.DiscountMarketingPlanFragment;

class ReadMoreClickListener implements View.OnClickListener {
    final DiscountRegistrationFragment fragment;

    ReadMoreClickListener(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiscountMarketingPlanFragment staffRegisteredDiscountFragment = new DiscountMarketingPlanFragment();
        staffRegisteredDiscountFragment.setTitle2(App.getLocalizedText(R.string.read_more_discount));
        staffRegisteredDiscountFragment.setMarketingPlan(fragment.marketingPlan);
        fragment.getListener().pushPage(staffRegisteredDiscountFragment);
    }
}
