/*
 * Opens a DiscountTabPageFragment for a tapped row of the marketing list, passing the row's main
 * info block, the parent fragment's discountEnabled flag as its open state and the parent's tab
 * title.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.util.Log;
import android.view.View;

import com.fenlevex.fragments.info_page_fragment.tabs.InfoListAdapter;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;

class MarketingItemClickListener implements ItemClickListener {
	MarketingItemClickListener(DiscountTabFragment fragment, InfoListAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	final DiscountTabFragment fragment;
	final InfoListAdapter adapter;

	@Override
	public void onItemClick(View view, int position) {
		// position indexes adapter.getItems() directly, so it must lie within that list; a
		// position outside it throws.
		DiscountTabPageFragment discountTabPageFragment = new DiscountTabPageFragment();
		Log.d("mylog657", "adapter.getData().get(position).getMainInfobLock()=" + adapter.getItems().get(position).getMainInfoBlock());
		Log.d("mylog657", "adapter.getData().get(position)=" + adapter.getItems().get(position));
		discountTabPageFragment.setInfoBlock(adapter.getItems().get(position).getMainInfoBlock());
		discountTabPageFragment.setOpen(fragment.discountEnabled);
		discountTabPageFragment.setTitle(fragment.getTabTitle());
		fragment.getListener().openFragment(discountTabPageFragment);
	}
}
