/*
 * Shows InfoPageTabItem rows as accommodation entries with a title, image and popup menu, and
 * opens an InfoPageFragment when a row is clicked. The constructor turns screenWidth into pixel
 * sizes. b(ViewGroup, int) creates holders, a(dz, int) binds them, a() gives the row count and
 * b(int) the row type. The constructor and setVisibleItems point items and visibleItems at one
 * shared list, so the popup's delete action edits what a() counts. The navigator must be set
 * before a row is clicked. changedList is trimmed by the same index as a deleted row.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.cy;
import android.support.v7.widget.da;
import android.support.v7.widget.dz;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.order.PriceDetails;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.ArrayList;
import java.util.List;

public class AccommodationAdapter extends cy {

	public Activity activity;
	public ArrayList<InfoPageTabItem> items;
	public ArrayList<InfoPageTabItem> visibleItems;
	public LayoutInflater inflater;
	/**
	 * When false, bind applies the compact font, image size, padding, caption and image; when
	 * true, only the menu button gets its listener.
	 */
	boolean detailed;
	int smallPadding = 0;
	private CartItemListener handler = null;
	int imageHeight = 0;
	int imageWidth = 0;
	int margin = 0;
	int textSize = 0;
	public boolean selectable = false;
	/**
	 * Lowercase text whose first match in a caption is highlighted; the empty default means no
	 * highlight.
	 */
	String searchText = "";
	/**
	 * Static, so every adapter instance shares it; AccommodationViewHolder.onClick reads it
	 * directly.
	 */
	static ActionListener actionListener;
    /**
     * Kept in step with the rows by index: deleting row n also removes index n here.
     */
    List<PriceDetails> changedList;

    public ArrayList<InfoPageTabItem> getVisibleItems(){
		return this.visibleItems;
	}

	/**
	 * showItemInfo calls onPageChanged on this, so it has to be set before any row is clicked.
	 */
	PageFragmentListener navigator;

	int columns;
	int screenWidth;
	int iconSize;
	int spacing;
	int largeImageSize;
	int bottomPadding;
	int tinyPadding;

	public PageFragmentListener getNavigator() {
		return navigator;
	}

	public void setNavigator(PageFragmentListener navigator) {
		this.navigator = navigator;
	}


	public AccommodationAdapter(Activity activity, ArrayList<InfoPageTabItem> itemList, int columns, int screenWidth, boolean detailed) {
		this.activity = activity;
		this.detailed= detailed;
		items = itemList;
		visibleItems = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setVisibleItems(itemList);
		// Sizes scale with screenWidth and the casts truncate; for 1080 px this gives smallPadding
		// 10, imageHeight 114, imageWidth 88, textSize 35 and margin 32.
		smallPadding = (int) (screenWidth * 0.010);
		imageHeight = (int) (screenWidth * 0.106);
		imageWidth = (int) (screenWidth * 0.082);
		textSize = (int) (screenWidth * 0.033);
		margin = (int) (screenWidth * 0.03);

		this.columns = columns;
		this.screenWidth = screenWidth;
		// For 1080 px: iconSize 68, spacing 29, largeImageSize 218, bottomPadding 38, tinyPadding
		// 11.
		this.iconSize = (int)(screenWidth * 0.063);
		this.spacing = (int)(screenWidth * 0.027);
		this.largeImageSize = (int)(screenWidth*0.202);
		this.bottomPadding = (int)(screenWidth * 0.036);
		this.tinyPadding = (int)(screenWidth * 0.011);

	}

    public void setChangedList(List<PriceDetails> changedList){
        this.changedList = changedList;
    }

	/**
	 * Plain assignment, so both fields share the caller's list and later edits to it show up here.
	 */
	public void setVisibleItems(ArrayList<InfoPageTabItem> visibleList) {
		this.visibleItems = visibleList;
		this.items = visibleItems;
	}

	public ArrayList<InfoPageTabItem> getItems() {
		return items;
	}

	/**
	 * Swaps in the whole list as given; no matching is done here, so the caller passes the already
	 * narrowed list.
	 */
	public void setFilters(ArrayList<InfoPageTabItem> itemList) {
		setVisibleItems(itemList);
	}

	// the observer told when the chosen services change (the services tab tells its page)
	public void setChangeObserver(da observer) {
		registerAdapterDataObserver(observer);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Identical to refresh(): both report that the whole data set changed.
	 */
	public void reloadItems() {
		notifyDataSetChanged();
	}

	@Override
	public dz b(ViewGroup parent, int viewType) {
		View view = null;
		AccommodationViewHolder holder = null;
		// Only view type 6 inflates item_categories_accomodation; for any other type holder stays
		// null and null is returned.
		switch (viewType){
			// accommodation row
			case 6:
				view = inflater.inflate(R.layout.item_categories_accomodation, parent, false);

				holder = new AccommodationViewHolder(view, actionListener);
				view.setTag(viewType);
		}
		return holder;
	}

	@Override
	public long a(int position) {
		return position;
	}
	
	@Override
	public void a(dz holder, final int position) {
		AccommodationViewHolder categoryViewHolder;
        // Every lookup below and both click listeners use this index from holder.e(), not the
        // position argument.
        final int adapterPosition = holder.e();
		int viewType = b(adapterPosition);
		final int first;
		// first holds the next row's view type, or -1 for the last row; it picks delimiter or
		// bottom bar further down. Example: with three type-6 rows, rows 0 and 1 show the
		// delimiter and row 2 shows the bottom bar.
		if (adapterPosition != (items.size()-1)) {
			first = b(adapterPosition+1);
		} else {
			first = -1;
		}
		switch (viewType){
			case 6:
				categoryViewHolder = (AccommodationViewHolder) holder;
				categoryViewHolder.a.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showItemInfo(items.get(adapterPosition));

					}
				});

				// Compact styling; in detailed mode none of this runs.
				if (detailed != true) {
					categoryViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					categoryViewHolder.image.getLayoutParams().height = imageHeight;
					categoryViewHolder.image.getLayoutParams().width = imageWidth;

					categoryViewHolder.title.setTypeface(Typeface.createFromAsset(activity.getAssets(),
							"fonts/Zoe2ePSU.ttf"));

					categoryViewHolder.itemLayout.setPadding(smallPadding, 0, smallPadding, 0);
					categoryViewHolder.bottomLayout.setPadding(0, 0, 0, smallPadding);

					String caption;
					// Capitalises the first letter and lowercases the rest, so "sEA vIEW" becomes
					// "Sea view"; an empty or null caption throws and the title falls back to an
					// empty string.
					try {
						caption = items.get(adapterPosition).caption.substring(0, 1).toUpperCase()
								+ items.get(adapterPosition).caption
								.substring(1).toLowerCase();
					} catch (Exception e) {
						caption = "";
					}
					categoryViewHolder.title.setText("  " + caption);

					// This spannable replaces the text set just above; detailed is false in this
					// branch, so the uppercase caption is what finally shows.
					SpannableString ss = new SpannableString(items.get(adapterPosition).caption);
                    if(detailed == false){
                        ss = new SpannableString(items.get(adapterPosition).caption.toUpperCase());
                    }

					// The match is found in the lowercase caption and the span is applied to the
					// uppercase text: caption "Sea View" with searchText "view" gives i = 4 and a
					// span over 4..8.
					if (!searchText.equals("")) {
						int i = items.get(adapterPosition).caption.toLowerCase().indexOf(searchText);
						if (i != -1) {
							ss.setSpan(new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)), i, i + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					categoryViewHolder.title.setText(ss);

                    // An empty imagePath loads the image_not_found drawable directly, otherwise
                    // the path is loaded with image_not_found passed as well. Both request twice
                    // imageWidth by imageHeight, for example 176 by 228 on a 1080 px screen.
                    if (items.get(adapterPosition).imagePath.equals("")) {
                        ac.a(activity)
                                .a(R.drawable.image_not_found)
                                .b(imageWidth*2, imageHeight*2)
                                .b()
                                .a(categoryViewHolder.image);
                    } else {
                        ac.a(activity)
                                .a(items.get(adapterPosition).imagePath)
                                .a(R.drawable.image_not_found)
                                .b(imageWidth*2, imageHeight*2)
                                .b()
                                .a(categoryViewHolder.image);
                    }
                    // A following type-6 row shows the thin delimiter; the last row, or a row
                    // followed by another type, shows the bottom bar instead.
                    if (first == 6 && first != -1) {
                        categoryViewHolder.delimiterLayout.setVisibility(View.VISIBLE);
                        categoryViewHolder.bottomLayout.setVisibility(View.GONE);
                    } else {
                        categoryViewHolder.delimiterLayout.setVisibility(View.GONE);
                        categoryViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    }
				}
				// Set on every bind in both modes; menu titles come from App.getLocalizedText, not
				// from the menu XML.
				categoryViewHolder.menuButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						//inflating menu from xml resource
						PopupMenu popup = new PopupMenu(activity, v);
						Menu menu = popup.getMenu();
						popup.getMenuInflater().inflate(R.menu.accomodation_popup, menu);

						menu.findItem(R.id.menu_delete).setTitle(App.getLocalizedText(R.string.btn_review_delete));
						menu.findItem(R.id.menu_question).setTitle(App.getLocalizedText(R.string.btn_ask_question));

						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								switch (item.getItemId()) {

									case R.id.menu_delete:
										// items and visibleItems normally share one list, so this
										// drops the row from what a() counts. changedList loses
										// the same index; a null list or an index past its end is
										// caught and only logged.
										visibleItems.remove(items.get(adapterPosition));
                                        try{
                                            changedList.remove(adapterPosition);
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
										AccommodationAdapter.this.e();
										return true;

									case R.id.menu_question:
										// Only shows a short toast of gift_button_text followed by
										// ":)".
										Toast.makeText(activity, App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
										return true;
								}
								return false;
							}
						});

						popup.show();
					}
				});

				break;

		}
		
	}

	/**
	 * Runs InfoBlockRows.attachTables on the row's main info block, then hands that block to a new
	 * InfoPageFragment with an empty argument Bundle, and asks the navigator to show it.
	 */
	public void showItemInfo (InfoPageTabItem category){

		InfoBlockRows.attachTables(category.getMainInfoBlock());
		InfoPageFragment infoPageFragment;
		infoPageFragment = new InfoPageFragment();
		Log.d("mylog654", "item=" + category) ;
		Bundle arg1 = new Bundle();
		infoPageFragment.setBlockInfo(category.getMainInfoBlock());
		infoPageFragment.setArguments(arg1);

		getNavigator().onPageChanged(infoPageFragment, true, true);
	}

	@Override
	public int a() {
		// A null list counts as zero rows.
		return items != null ? items.size() : 0;
	}
	
	@Override
	public int b(int position) {
		// Each item's type field is its view type; only 6 is handled by the create and bind
		// methods.
		return items.get(position).type;

	}
}
