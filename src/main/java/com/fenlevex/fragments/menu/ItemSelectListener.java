/*
 * Receives the InfoBlockItem of a row tapped in a menu tab page.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.data.InfoBlockItem;

public interface ItemSelectListener {
	public void onSelected(InfoBlockItem item);
	
}
