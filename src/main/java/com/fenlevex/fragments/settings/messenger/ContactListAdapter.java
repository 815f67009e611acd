/*
 * Filters contacts by name for the list and keeps the lowercased query so row views can highlight
 * the match.
 */
package com.fenlevex.fragments.settings.messenger;

import java.util.ArrayList;
import java.util.List;

import com.fenlevex.data.ItemView;
import com.fenlevex.data.ObjectListAdapter;

public class ContactListAdapter extends ObjectListAdapter<Contact> {
	
	/**
	 * Null means no filter; otherwise the query is stored lowercase, because ContactViewHolder
	 * reads it directly to find the highlight.
	 */
	String query = null;

	/**
	 * Matching is a case-insensitive substring test: "GUY" becomes "guy" and keeps "Strange guy".
	 * With no items the filtered list is empty rather than null, while a null query passes null to
	 * clear the filtering.
	 */
	public void applyFilter(String query) {
		if(query==null) {
			this.query = null;
			setFilteredItems((List<Contact>)null);
		} else {
			this.query = query.toLowerCase();
			List<Contact> filtered = new ArrayList<>();
			List<Contact> items = getItems();
			if (items != null) {
				for (Contact s : items) {
					boolean add = false;
					add |= s.getName().toLowerCase().contains(this.query);
					if(add) {
						filtered.add(s);
					}
				}
			}
			setFilteredItems(filtered);
		}
	}

	@Override
	protected ItemView<Contact> createItemView() {
		return new ContactViewHolder(this, context, this.listId, this.itemLayoutId, blockContainerId);
	}
	
}
