/*
 * Closes the floating menu, then opens a DiscountFragment set to type 662 and titled with the
 * localized staff_page_get_new_discount string.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.staff.DiscountFragment;

class NewDiscountClickListener implements View.OnClickListener {


	NewDiscountClickListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {

		// The menu closes on every click; no state on the fragment is checked first.
		fragment.floatingMenu.close(true);
		DiscountFragment discountFragment = new DiscountFragment();
		discountFragment.setType(662);
		discountFragment.setTitle(App.getLocalizedText(R.string.staff_page_get_new_discount));
		fragment.getListener().openFragment(discountFragment);

	}
}
