/*
 * Binds one Contact to a row: it sets the checkbox from the checked flag and shows the name, with
 * the first match of the adapter's current query given a coloured background.
 */
package com.fenlevex.fragments.settings.messenger;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlevex.R;
import com.fenlevex.data.ItemView;

public class ContactViewHolder extends ItemView<Contact> {
	
	/**
	 * Shared adapter, read at bind time for its query, so highlighting follows the latest filter.
	 */
	final ContactListAdapter adapter;

	public ContactViewHolder(ContactListAdapter adapter, Context context, int listId, int itemLayoutId, int blockContainerId) {
		super(context, listId, itemLayoutId, blockContainerId);
		this.adapter = adapter;
	}

	protected TextView nameView;
	protected CheckBox checkBox;
	
	@Override
	protected void onViewReady() {
		super.onViewReady();
		
		nameView = (TextView) findViewById(R.id.name);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
	}

	@Override
	public void onItemBound() {
		// Null checks let layouts that lack either view still bind.
		if(checkBox!=null) {
			checkBox.setChecked(item.isChecked());
		}
		if(nameView!=null) {
			if(adapter.query!=null) {
    			SpannableString s = new SpannableString(item.getName());
    			// Both sides are lowercase, so the index matches case-insensitively. For example,
    			// query "guy" in "Strange guy" gives i = 8 and end = 11, colouring "guy". Only the
    			// first occurrence is marked; with no match the name is shown without a span.
    			int i = item.getName().toLowerCase().indexOf(adapter.query);
    			if(i!=-1) {
    				int start = i;
    				int end = i+adapter.query.length();
    				s.setSpan(new BackgroundColorSpan(Color.parseColor("#E1FA00")),
    						  start, end,
    						  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}
    			nameView.setText(s);
			} else {
				nameView.setText(item.getName());
			}
		}
	}
	
}
