/*
 * Shows the contact rows in a ListView, filled from Contact.defaultContacts, and exposes
 * filterContacts so the blacklist page can narrow them. The adapter comes from
 * createContactAdapter, which also keeps a typed reference for filtering. setupViews then sets the
 * row layout and block container, binds the list and loads the items. Row clicks and item actions
 * are ignored.
 */
package com.fenlevex.fragments.settings.messenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlevex.R;
import com.fenlevex.data.ObjectListAdapter;
import com.fenlevex.fragments.BaseListFragment;

public class ContactListFragment extends BaseListFragment<Contact> {
	
	/**
	 * Set only by createContactAdapter; filterContacts throws NullPointerException if it runs
	 * before the adapter is created.
	 */
	protected ContactListAdapter contactAdapter;
	
	protected ListView listView;
	
	@Override
	protected ObjectListAdapter createAdapter() {
		return createContactAdapter();
	}
	
	/**
	 * The adapter swaps its filtered items first; the notify then makes the ListView rebind its
	 * rows, which reread the query for highlighting.
	 */
	public void filterContacts(String query) {
		contactAdapter.applyFilter(query);
		contactAdapter.notifyDataSetChanged();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hotellist, container, false);
	}

	@Override
	protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(rootView, inflater, container, savedInstanceState);
		
		listView = (ListView) rootView.findViewById(R.id.hotellist_listview);
		loadingView = rootView.findViewById(R.id.hotellist_pwl);
		// The loading indicator is turned off at once because the sample items are available
		// synchronously.
		setLoading(false);
		
		// createItemView passes the adapter's layout and block container ids to each
		// ContactViewHolder, so both are set before the adapter is attached and items arrive.
		adapter.setItemLayoutId(R.layout.fragment_blacklist_settings_row);
		adapter.setBlockContainerId(R.id.blacklist_block);
		listView.setAdapter(adapter);
		setItems(Contact.defaultContacts());
	}
	
	protected ContactListAdapter createContactAdapter() {
		contactAdapter = new ContactListAdapter();
		return contactAdapter;
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void onItemClick(View view, Contact item) {
	}

	@Override
	protected void onItemAction(int actionId, int position, Contact value) {
	}


}
