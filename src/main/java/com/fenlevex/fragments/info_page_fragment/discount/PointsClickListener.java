/*
 * Chooses which screen a tap on the points area opens, based on the fragment's cached points
 * count.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.categories.PointsEmptyFragment;

class PointsClickListener implements View.OnClickListener {

	PointsClickListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {
		// Exactly zero shows PointsEmptyFragment through showFragment; any other value, negative
		// included, opens DiscountMarketingPlanFragment with the loyalty and the localized
		// my_world_my_points title.
		if (fragment.points == 0) {
			PointsEmptyFragment pointsEmptyFragment = new PointsEmptyFragment();
			fragment.getListener().showFragment(pointsEmptyFragment, true, true);

		} else {
			DiscountMarketingPlanFragment marketingPlanFragment = new DiscountMarketingPlanFragment();
			marketingPlanFragment.setLoyalty(fragment.infoBlock.getLoyalty());
			marketingPlanFragment.setTitle(App.getLocalizedText(R.string.my_world_my_points));
			fragment.getListener().openFragment(marketingPlanFragment);
		}

	}
}
