/*
 * Adapter for the InfoBlock list that renders each item with an InfoBlockRow, built from the
 * adapter's list, layout and container ids.
 */
package com.fenlevex.fragments.infoblocklist;

import com.fenlevex.data.ItemView;
import com.fenlevex.data.ObjectListAdapter;
import com.fenlevex.data.infoblock.InfoBlock;

public class InfoBlockListAdapter extends ObjectListAdapter<InfoBlock> {

	@Override
	protected ItemView<InfoBlock> createItemView() {
		return new InfoBlockRow(this, context, listId, itemLayoutId, blockContainerId);
	}
	
}
