/*
 * Opens MarketingPlanDetailsFragment, titled with the localized read_more_discount string and
 * given the loyalty of the fragment's info block, on every click with no checks first.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

class ReadMoreClickListener implements View.OnClickListener {
	ReadMoreClickListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {
		MarketingPlanDetailsFragment marketingPlanDetailsFragment = new MarketingPlanDetailsFragment();
		marketingPlanDetailsFragment.setTitle(App.getLocalizedText(R.string.read_more_discount));
		// The loyalty is read at click time, so the screen gets the info block's current loyalty.
		marketingPlanDetailsFragment.setLoyalty(fragment.infoBlock.getLoyalty());
		fragment.getListener().openFragment(marketingPlanDetailsFragment);

	}
}
