/*
 * Callbacks for an InfoBlock list: a refresh request and a tap on one block.
 */
package com.fenlevex.fragments.infoblocklist;

import com.fenlevex.data.infoblock.InfoBlock;

public interface InfoBlockListListener {

	void onRefresh();
	void onBlockClicked(InfoBlock item);

}
