/*
 * Callback that receives the preference and the entry string chosen in its list.
 */
package com.fenlevex.fragments.settings.messenger;

public interface OnDeleteTypeListener {
	
	void onDeleteTypeSelected(DeleteTypeListPreference preference, String deleteType);

}
