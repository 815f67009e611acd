/*
 * List adapter for hotels that builds each row with a HotelViewHolder and holds what the holders
 * read: the current search query, a row image size of 80 times the screen density, and star
 * drawable ids.
 */
package com.fenlevex.fragments.hotellist;

import com.fenlevex.App;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.ItemView;
import com.fenlevex.data.ObjectListAdapter;

public class HotelAdapter extends ObjectListAdapter<Hotel> {

	/**
	 * Shared by every adapter instance and set by the first holder that reaches onViewReady.
	 */
	static boolean resourcesLoaded = false;

	static int starEmptyRes;
	static int starQuarterRes;
	static int starHalfRes;
	static int starThreeQuarterRes;
	static int starFullRes;

	String query;

	float density = App.getInstance2().getDensity();

	int imageWidth = (int) (80 * density);
	int imageHeight = (int) (80 * density);

	public HotelAdapter() {
		super();
	}


	public void setQuery(String q) {
		query = q ;
	}



	@Override
	protected ItemView<Hotel> createItemView() {
		return new HotelViewHolder(this, context, listId, itemLayoutId, blockContainerId);
	}

}
