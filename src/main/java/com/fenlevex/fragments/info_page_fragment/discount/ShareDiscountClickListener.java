/*
 * Opens the share-discount screen, a StaffActionFragment with the shareDiscount action, the info
 * block title, its loyalty and a share link. A stored non-empty share link is used at once.
 * Otherwise a DiscountLinkRequest built from the loyalty id goes through the app's API client, and
 * the screen opens from its success callback. The floating menu closes first in every case, and
 * nothing more happens without an info block and loyalty.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.DiscountLinkRequest;
import com.fenlevex.fragments.staff.LoyaltyAction;
import com.fenlevex.fragments.staff.StaffActionFragment;

class ShareDiscountClickListener implements View.OnClickListener {

	ShareDiscountClickListener(DiscountTabFragment fragment) {
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.floatingMenu.close(true);

		if (fragment.infoBlock != null && fragment.infoBlock.getLoyalty() != null) {
			if (!"".equals(fragment.infoBlock.getLoyalty().getShareLink()) && fragment.infoBlock.getLoyalty().getShareLink() != null) {
				StaffActionFragment sharingActionFragment = new StaffActionFragment();
				sharingActionFragment.setAction(LoyaltyAction.shareDiscount);
				sharingActionFragment.setTitle(fragment.infoBlock.getTitle());
				sharingActionFragment.setLoyalty(fragment.infoBlock.getLoyalty());
				sharingActionFragment.setLink(fragment.infoBlock.getLoyalty().getShareLink());
				fragment.getListener().openFragment(sharingActionFragment);
			} else {
				// No share link yet: request it first, then open the sharing screen
				DiscountLinkRequest discountLinkRequest = new DiscountLinkRequest(String.valueOf(fragment.infoBlock.getLoyalty().getId()));
				// onError is empty, so a failed request opens nothing and leaves the link unset; a
				// null result does the same.
				discountLinkRequest.setCallback(new ResponseCallback<String>() {
					@Override
					public void onError(TypedApiRequest<String> request) {

					}

					@Override
					public void onSuccess(TypedApiRequest<String> request, String result) {
						if (result != null) {
							// Storing the link on the loyalty lets the next click take the direct
							// branch without a new request.
							fragment.infoBlock.getLoyalty().setShareLink(result);
							StaffActionFragment sharingActionFragment = new StaffActionFragment();
							sharingActionFragment.setAction(LoyaltyAction.shareDiscount);
							sharingActionFragment.setTitle(fragment.infoBlock.getTitle());
							sharingActionFragment.setLoyalty(fragment.infoBlock.getLoyalty());
							sharingActionFragment.setLink(result);
							fragment.getListener().openFragment(sharingActionFragment);
						}
					}
				});
				App.getApiClient().execute(discountLinkRequest);
			}
		}
	}
}
