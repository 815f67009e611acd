/*
 * Refreshes the fragment's level avatars fragment on every broadcast it receives; while that field
 * is still null the broadcast is ignored.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowersChangeReceiver extends BroadcastReceiver {


	FollowersChangeReceiver(DiscountTabFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.levelAvatarsFragment != null) {
			fragment.levelAvatarsFragment.refresh();
		}

	}
}
