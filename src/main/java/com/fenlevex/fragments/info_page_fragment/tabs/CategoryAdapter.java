/*
 * Supplies list rows for InfoPageTabItem entries, each with a title, image, optional select toggle
 * and a badge counting matching change records. getView creates a CategoryViewHolder per new row
 * view, styles it once and keeps it in the view's tag, then rebinds caption, image, selection and
 * badge on every call. filter narrows items from allItems by caption and stores the highlight
 * text, while setItems resets both lists. In select mode the toggles fill selectedItems, which
 * getSelectedIds turns into model id strings. showComments is only read when a row view is first
 * created.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.g.a.ac;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<InfoPageTabItem> items;
	/**
	 * Unfiltered source list; items is either this same list or a filtered copy built by filter.
	 */
	public ArrayList<InfoPageTabItem> allItems;
	public LayoutInflater inflater;
	/**
	 * Holds item objects rather than positions, so selections survive filtering.
	 */
	public ArrayList<InfoPageTabItem> selectedItems = new ArrayList<InfoPageTabItem>();
	/**
	 * Select mode shows the toggle and hides image and comments; otherwise the compact font and
	 * image size are applied.
	 */
	boolean selectMode;
	int smallPadding = 0;
	int imageHeight = 0;
	int imageWidth = 0;
	int margin = 0;
	int textSize = 0;
	String searchText = "";
	public boolean showComments = false;
	/**
	 * Records counted per row for the badge; null leaves every badge at zero and hidden.
	 */
	private List<ChangeRecord> changes;

	public void setShowComments(boolean showComments) {
		this.showComments = showComments;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	public CategoryAdapter(Activity activity, ArrayList<InfoPageTabItem> itemList,
			int screenWidth, boolean selectMode) {
		this.activity = activity;
		this.selectMode = selectMode;

		items = itemList;
		allItems = items;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setItems(itemList);

		// For a 1080 px screen: smallPadding 10, imageHeight 114, imageWidth 88, textSize 35.
		smallPadding = (int) (screenWidth * 0.010);
		imageHeight = (int) (screenWidth * 0.106);
		imageWidth = (int) (screenWidth * 0.082);
		textSize = (int) (screenWidth * 0.033);
		margin = (int) (screenWidth * 0.03);
	}

	/**
	 * Shares the caller's list without copying and drops any current filter; searchText keeps its
	 * value.
	 */
	public void setItems(ArrayList<InfoPageTabItem> itemList) {

		allItems = itemList;
		items = allItems;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change after filtering.
		return position;
	}

	public void setChangedList(List<ChangeRecord> list) {
		changes = list;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CategoryViewHolder categoryViewHolder;
		// Styling inside this branch runs only for a new row view; recycled views keep what they
		// got at creation.
		if (convertView == null) {

			categoryViewHolder = new CategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_categories_catalog_new, null);
			categoryViewHolder.image = (ImageView) convertView.findViewById(R.id.img_prew);
			categoryViewHolder.comments = (TextView) convertView.findViewById(R.id.block_comments);
			categoryViewHolder.title = (TextView) convertView.findViewById(R.id.block_title);
			categoryViewHolder.points = (TextView) convertView.findViewById(R.id.points_text);
			categoryViewHolder.selectToggle = (ToggleButton) convertView.findViewById(R.id.toggleSrochno);
			categoryViewHolder.changesCount = (TextView) convertView.findViewById(R.id.changesCount);

			if (selectMode != true) {
				categoryViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				categoryViewHolder.image.getLayoutParams().height = imageHeight;
				categoryViewHolder.image.getLayoutParams().width = imageWidth;
				Log.d("mylog", "img_prew height = " + imageHeight + " img_prew_width=" + imageWidth);
				categoryViewHolder.title.setTypeface(Typeface.createFromAsset(activity.getAssets(),
						"fonts/Zoe2ePSU.ttf"));
			}

			categoryViewHolder.points.setVisibility(View.GONE);
			categoryViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			categoryViewHolder.itemLayout.setPadding(smallPadding, 0, smallPadding, 0);

			categoryViewHolder.delimiterLayout = (LinearLayout) convertView.findViewById(R.id.ll_delimeter);
			categoryViewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			categoryViewHolder.bottomLayout.setPadding(0, 0, 0, smallPadding);

			// Only switches comments on; false leaves the layout's own visibility.
			if (showComments == true){
				categoryViewHolder.comments.setVisibility(View.VISIBLE);
			}
			convertView.setTag(categoryViewHolder);

		} else {
			categoryViewHolder = (CategoryViewHolder) convertView.getTag();
		}

		// An empty or null caption throws here, so that row's title, margins and highlight are all
		// skipped.
		try {
			String caption = items.get(position).caption.substring(0, 1).toUpperCase()
					+ items.get(position).caption
					.substring(1).toLowerCase();
			categoryViewHolder.title.setText("  " + caption);

			LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) categoryViewHolder.itemLayout.getLayoutParams();
			LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) categoryViewHolder.bottomLayout.getLayoutParams();

			// 5 dp side margins on both layouts, set again on every bind.
			itemLayoutParams.rightMargin = AppUtils.dpToPx(5);
			itemLayoutParams.leftMargin = AppUtils.dpToPx(5);

			bottomLayoutParams.rightMargin = AppUtils.dpToPx(5);
			bottomLayoutParams.leftMargin = AppUtils.dpToPx(5);

			categoryViewHolder.itemLayout.setLayoutParams(itemLayoutParams);
			categoryViewHolder.bottomLayout.setLayoutParams(bottomLayoutParams);

			// Replaces the capitalised title: select mode shows the caption as is, otherwise in
			// uppercase.
			SpannableString ss = new SpannableString(items.get(position).caption);
			if(selectMode != true){
				ss = new SpannableString(items.get(position).caption.toUpperCase());
			}

			// filter("Spa") stores "spa"; for caption "Day Spa" the match is at i = 4, so chars
			// 4..7 get the highlight.
			if (!searchText.equals("")) {
				int i = items.get(position).caption.toLowerCase().indexOf(searchText);
				if (i != -1) {
					ss.setSpan(new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)), i, i + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			categoryViewHolder.title.setText(ss);
		} catch (Exception e) {

		}

		// A null or empty imagePath shows only the image_not_found drawable; otherwise the path is
		// loaded at imageWidth by imageHeight with image_not_found passed for both fallback calls.
		if (!"".equals(items.get(position).imagePath) && items.get(position).imagePath != null) {
			ac.a(activity)
					.a(items.get(position).imagePath)
					.a(R.drawable.image_not_found)
					.b(R.drawable.image_not_found)
					.b(imageWidth, imageHeight)
					.b().a(categoryViewHolder.image);
		} else {
			ac.a(activity)
					.a(R.drawable.image_not_found)
					.a(categoryViewHolder.image);
		}

		if (selectMode) {
			categoryViewHolder.selectToggle.setVisibility(View.VISIBLE);
			categoryViewHolder.image.setVisibility(View.GONE);
			categoryViewHolder.comments.setVisibility(View.GONE);
			// The listener is replaced before setChecked below, so the state set for this row
			// fires this row's listener, not one left from a recycled position; that state already
			// matches selectedItems, so the callback changes nothing.
			categoryViewHolder.selectToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// The contains check keeps selectedItems free of duplicates.
						if (!selectedItems.contains(items.get(position))) {
							selectedItems.add(items.get(position));
						}
					} else {
						selectedItems.remove(items.get(position));
					}
				}
			});
			if (selectedItems.contains(items.get(position))) {
				categoryViewHolder.selectToggle.setChecked(true);
			} else {
				categoryViewHolder.selectToggle.setChecked(false);
			}
		}

		// Only the last row shows the bottom bar; every other row shows the delimiter.
		if (position == (items.size()-1)) {
			categoryViewHolder.delimiterLayout.setVisibility(View.GONE);
			categoryViewHolder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			categoryViewHolder.delimiterLayout.setVisibility(View.VISIBLE);
			categoryViewHolder.bottomLayout.setVisibility(View.GONE);
		}

		InfoPageTabItem dataCategories = items.get(position);


		// Each record adds up to two: once if any of the item's info blocks has a model id equal
		// to its entry id, and once if its entry id or catalog id, as a string, equals
		// getItemId(). Example: blocks with model ids 5 and 7, getItemId() giving "12", and
		// records (entry 5, catalog 12) and (entry 9, catalog 3) give 2.
		int changeSize = 0;
		if (changes != null) {
			Log.d("mylog34", "-----AdapterCategories  dataCategories=" + dataCategories.toString() + "----");
			Log.d("mylog34", "AdapterCategories changedList=" + changes) ;
			Log.d("mylog34", "AdapterCategories changedList size=" + changes.size()) ;

			// The loop variable named changes is one record and hides the list field inside the
			// loop.
			for (ChangeRecord changes: changes ) {
				boolean flag = false;
				int changeId = changes.getEntryId();
				String changeStr = "" + changes.getEntryId();
				String catalogIdStr = "" + changes.getCatalogId();
				if (dataCategories.getInfoBlocks() != null) {
					for (InfoBlock infoBlock : dataCategories.getInfoBlocks()) {
						int dataId = infoBlock.getModelId();
						if(dataId == changeId){
							flag= true;
						}
					}
					// flag makes several matching blocks count only once per record.
					if(flag)changeSize++;
				}
				Log.d("mylog34", "AdapterCategories  changeStr=" + changeStr + " dataCategories.getId()=" + dataCategories.getItemId() +" catalogIdStr="+ catalogIdStr) ;
				if (changeStr.equals(dataCategories.getItemId()) || catalogIdStr.equals(dataCategories.getItemId())) {
					changeSize++;
				}
			}
			Log.d("mylog34", "AdapterCategories  changeSize=" + changeSize) ;
		}

		categoryViewHolder.changesCount.setText("" + changeSize);
		// A zero count hides the badge.
		if (changeSize == 0) {
			categoryViewHolder.changesCount.setVisibility(View.GONE);
		} else {
			categoryViewHolder.changesCount.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Selected items without a main info block are skipped; the result follows selection order.
	 */
	public ArrayList<String> getSelectedIds() {
		ArrayList<String> list = new ArrayList<String>();
		for (InfoPageTabItem item : selectedItems) {
			if (item.getMainInfoBlock() != null) {
				list.add(item.getMainInfoBlock().getModelId() + "");
			}
		}
		return list;
	}

	/**
	 * Case-insensitive match on caption; an empty text keeps every item and turns highlighting
	 * off. Each call starts again from allItems, so a search can both narrow and widen.
	 */
	public void filter(String text) {
		text = text.toLowerCase();
		searchText = text;
		ArrayList<InfoPageTabItem> itemsList = new ArrayList<InfoPageTabItem>();
		for (InfoPageTabItem item : allItems) {
			if (item.caption.toLowerCase().contains(text)) {
				itemsList.add(item);
			}
		}
		items = itemsList;
		notifyDataSetChanged();
	}
}
