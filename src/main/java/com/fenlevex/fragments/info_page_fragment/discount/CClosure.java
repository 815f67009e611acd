package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

class CClosure implements View.OnClickListener {
    final MarketingPlanDetailsFragment fragment;

    CClosure(MarketingPlanDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }

}
