/*
 * Forwards every click on the view it is attached to into the given MarketingPlanDetailsFragment's
 * dispatchBack, so that view works as a back control.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MarketingPlanDetailsFragment fragment;

    BackClickListener(MarketingPlanDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }

}
