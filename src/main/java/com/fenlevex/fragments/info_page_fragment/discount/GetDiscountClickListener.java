/*
 * Handles the get-discount button: it closes the floating menu and, when canGetDiscount(true) is
 * false, opens a StaffActionFragment for the getDiscount action with the info block title and the
 * loyalty's discount link.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.fragments.staff.LoyaltyAction;
import com.fenlevex.fragments.staff.StaffActionFragment;

class GetDiscountClickListener implements View.OnClickListener {

	GetDiscountClickListener(DiscountTabFragment fragment) {

		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.floatingMenu.close(true);

		// Without an info block or loyalty, or with a null or empty discount link, the click only
		// closes the menu.
		if (fragment.infoBlock!=null&&fragment.infoBlock.getLoyalty()!=null) {
			if (!fragment.canGetDiscount(true)) {
				if (!"".equals(fragment.infoBlock.getLoyalty().getDiscountLink()) && fragment.infoBlock.getLoyalty().getDiscountLink() != null) {
					StaffActionFragment actionFragment = new StaffActionFragment();
					actionFragment.setAction(LoyaltyAction.getDiscount);
					actionFragment.setTitle(fragment.infoBlock.getTitle());
					actionFragment.setLink(fragment.infoBlock.getLoyalty().getDiscountLink());
					fragment.getListener().openFragment(actionFragment);
				}
			}
		}
	}
}
