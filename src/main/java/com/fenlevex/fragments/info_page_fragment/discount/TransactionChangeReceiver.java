/*
 * Reloads data on every broadcast it receives by calling the fragment's loadFollowers(); the
 * intent's contents are not read.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TransactionChangeReceiver extends BroadcastReceiver {


	TransactionChangeReceiver(DiscountTabFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final DiscountTabFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadFollowers();

	}
}
