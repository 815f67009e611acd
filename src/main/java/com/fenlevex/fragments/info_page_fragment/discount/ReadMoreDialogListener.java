/*
 * Dialog-button form of ReadMoreClickListener: it opens the same MarketingPlanDetailsFragment with
 * the read_more_discount title and the info block's loyalty.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.content.DialogInterface;

import com.fenlevex.App;
import com.fenlevex.R;

class ReadMoreDialogListener implements DialogInterface.OnClickListener {
	ReadMoreDialogListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		MarketingPlanDetailsFragment marketingPlanDetailsFragment = new MarketingPlanDetailsFragment();
		marketingPlanDetailsFragment.setTitle(App.getLocalizedText(R.string.read_more_discount));
		marketingPlanDetailsFragment.setLoyalty(fragment.infoBlock.getLoyalty());
		fragment.getListener().openFragment(marketingPlanDetailsFragment);
	}
}
