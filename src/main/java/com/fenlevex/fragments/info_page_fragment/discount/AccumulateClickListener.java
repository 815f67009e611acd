/*
 * Handles the accumulate-points button: it closes the floating menu, then, only when
 * fragment.canGetDiscount(true) returns false, opens a StaffActionFragment for the
 * accumulatePoints action with the info block title and the loyalty's points link.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.fragments.staff.LoyaltyAction;
import com.fenlevex.fragments.staff.StaffActionFragment;

class AccumulateClickListener implements View.OnClickListener {

	AccumulateClickListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;


	@Override
	public void onClick(View v) {
		fragment.floatingMenu.close(true);
		if (!fragment.canGetDiscount(true)) {
			// The points link must be neither null nor empty; otherwise the click only closes the
			// menu.
			if (!"".equals(fragment.infoBlock.getLoyalty().getPointsLink()) && fragment.infoBlock.getLoyalty().getPointsLink() != null) {
				StaffActionFragment staffActionFragment = new StaffActionFragment();
				staffActionFragment.setAction(LoyaltyAction.accumulatePoints);
				staffActionFragment.setTitle(fragment.infoBlock.getTitle());
				staffActionFragment.setLink(fragment.infoBlock.getLoyalty().getPointsLink());
				fragment.getListener().openFragment(staffActionFragment);
			}
		}
	}
}
