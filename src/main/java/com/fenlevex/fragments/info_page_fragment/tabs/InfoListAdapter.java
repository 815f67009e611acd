/*
 * Turns a list of tab items into RecyclerView rows, letting each item's type field pick one of
 * seven layouts and view holders. The constructor works out pixel sizes from the screen width, and
 * setters switch display flags that onBindViewHolder reads each time a row is bound. filter
 * narrows the shown list out of the full one and stores the lowercase query, which the bind code
 * then highlights inside captions and titles. Catalog rows open a detail page through the host, so
 * setHost must come before any click. The add-to-cart path runs from handleAction through
 * loadUserSession to requestCartAdd, which on success adds to the app cart list and broadcasts a
 * cart-update intent.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CartAddEvent;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.data.User2;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps two lists: items is what the RecyclerView shows, and allItems is the unfiltered source
 * that filter searches. Both start as the same reference.
 */
public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These values must equal the InfoPageTabItem.type values, because getItemViewType returns
	 * item.type unchanged. onBindViewHolder switches on the literals 7, 5 and 4, which are the
	 * same as BLOCK_NEW, ITEM and CATEGORY_CATALOG here.
	 */
	final int ITEM_VIEW_TYPE_FOOTER = 1;
	final int ITEM_VIEW_TYPE_ITEM_CATALOG = 2;
	final int ITEM_VIEW_TYPE_BALANCE_ITEM = 3;
	final int ITEM_VIEW_TYPE_CATEGORY_CATALOG = 4;
	final int ITEM_VIEW_TYPE_ITEM = 5;
	final int ITEM_VIEW_TYPE_BLOCK = 6;
	final int ITEM_VIEW_TYPE_BLOCK_NEW = 7;


	/**
	 * Change records that drive the counters on item rows and the promo label on catalog rows.
	 * While this is null, counters stay at 0 and the promo label stays hidden.
	 */
	private List<ChangeRecord> changes;
	
	public LayoutInflater inflater;
	/**
	 * Can be a filtered subset of allItems after filter runs. All position lookups in binding,
	 * clicks and cart calls go through this list.
	 */
	public List<InfoPageTabItem> items;
	public List<InfoPageTabItem> allItems;
	public Activity activity;


	
	/**
	 * When false, the points line on block-new and item rows is hidden, but its text is still set.
	 */
	private boolean showPoints;
	/**
	 * When true on item rows, the change counter is hidden and the bonus block shows instead.
	 */
	private boolean showBonus;
	

	
	
	public String label;
	PageFragmentListener host;
	
	/**
	 * Static, so every adapter instance and every holder it creates share one listener object.
	 */
	static BlockClickListener style;
	


	/**
	 * Only stored here; setting it forces a full redraw.
	 */
	int selectedPosition;
	/**
	 * Category rows show "caption - position" and the points line instead of the count in this
	 * mode. Item and block-new rows shrink the promotions button's bottom padding to 1px.
	 */
	boolean selectionMode = false;
	/**
	 * Fixed at construction. Compact item rows show a checkbox for multi-select and skip image,
	 * font, counter and bonus handling.
	 */
	boolean compactMode;
	int layoutWidth;
	int screenWidth;
	
	
	
	/**
	 * One percent of the screen width. It is used as the side padding of rows and the bottom
	 * padding of the promotions button.
	 */
	int padding=0;
	
	public boolean showIcon = false;
	
	/**
	 * Rows checked in compact mode, held as item objects rather than positions. Because of that, a
	 * checked item stays checked after filtering moves it to another position. contains and remove
	 * rely on the item's equals.
	 */
	public List<InfoPageTabItem> selectedItems = new ArrayList<InfoPageTabItem>();

	
	
	
	
	
	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}
	public void setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
	}
	
	public void setShowBonus(boolean showBonus) {
		this.showBonus = showBonus;
	}
	
	
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public PageFragmentListener getHost() {
		return host;
	}
	public void setHost(PageFragmentListener host) {
		this.host = host;
	}
	public void setChanges(List<ChangeRecord> changes) {
		this.changes = changes;
	}
	
	public List<InfoPageTabItem> getItems() {
		return items;
	}
	
	/**
	 * Points both lists at the same list. The filterQuery field keeps whatever value it had, so an
	 * earlier query still drives highlighting.
	 */
	public void setItems(List<InfoPageTabItem> items) {
		this.allItems = items;
		this.items = items;
	}
	
	/**
	 * The position is an index into the current, possibly filtered list, not into allItems.
	 */
	public InfoPageTabItem getItem(int position) {
		return items.get(position);
	}
	
	
	
	/**
	 * Each size is a fraction of screenWidth, cut down by the int cast. For a 1080px screen:
	 * padding 10 (10.8), imageHeight 114 (114.48), imageWidth 88 (88.56), textSize 35, textSpacing
	 * 32, smallTextSize 68, labelSize 29, bigImageSize 218, sideMargin 38, thinSpacing 11.
	 */
	public InfoListAdapter(Activity activity, List<InfoPageTabItem> items, int layoutWidth, int screenWidth, boolean compactMode) {
		this.activity = activity;
				
		this.compactMode = compactMode;
		this.items = items;
		allItems = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setItems(items);
		
		padding = (int) (screenWidth * 0.01);


		imageHeight = (int) (screenWidth * 0.106);
		imageWidth = (int) (screenWidth * 0.082);
		textSize = (int) (screenWidth * 0.033);
		
		textSpacing = (int) (screenWidth * 0.030);
		
		
		this.layoutWidth = layoutWidth;
		this.screenWidth = screenWidth;

		

		smallTextSize = (int) (screenWidth * 0.063);
		
		labelSize = (int) (screenWidth * 0.027);
		bigImageSize = (int) (screenWidth * 0.202);
		sideMargin = (int) (screenWidth * 0.036);
		thinSpacing = (int) (screenWidth * 0.011);
		

		
		
	}
	
	
	
	
	
	/**
	 * These fields are written by the constructor even though they are declared below it. Java
	 * runs field initializers such as "= 0" before the constructor body, so the computed values
	 * are the ones that stay.
	 */
	int textSpacing = 0;
	int imageHeight = 0;
	int imageWidth = 0;

	int sideMargin;
	int thinSpacing;

	int textSize = 0;

	int smallTextSize; 
	
	int labelSize; 
	int bigImageSize;
	
	
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
			
			
		
		switch (viewType) {	
		case ITEM_VIEW_TYPE_CATEGORY_CATALOG:
			View v1 = inflater.inflate(R.layout.fragment_industries_list_item, parent, false);
			viewHolder = new IndustriesViewHolder(v1);
			// Tags the root view with its view type so code holding only the View can tell which
			// layout it came from.
			v1.setTag(viewType);
			break;
			

		// ITEM and BLOCK inflate the same layout into the same holder class. They are told apart
		// only by the type returned from getItemViewType.
		case ITEM_VIEW_TYPE_ITEM:		
			View v6 = inflater.inflate(R.layout.item_categories_catalog_new, parent, false);
			viewHolder = new ItemViewHolder(v6, InfoListAdapter.style);
			v6.setTag(viewType);
			break;
			
		case ITEM_VIEW_TYPE_ITEM_CATALOG:		
			View v7 = inflater.inflate(R.layout.item_catalog_new, parent, false);
			viewHolder = new ProductViewHolder(v7);
			v7.setTag(viewType);
			break;
		
		case ITEM_VIEW_TYPE_BLOCK:		
			View v8 = inflater.inflate(R.layout.item_categories_catalog_new, parent, false);
			viewHolder = new ItemViewHolder(v8, InfoListAdapter.style);
			v8.setTag(viewType);
			break;
			
		case ITEM_VIEW_TYPE_BLOCK_NEW:		
			// Block-new rows get their own layout, with a checkbox and promotions button that are
			// switched in the bind code.
			View v9 = inflater.inflate(R.layout.item_categories_catalog_marketing, parent, false);
			viewHolder = new BlockViewHolder(v9, InfoListAdapter.style);
			v9.setTag(viewType);
			break;	
			
		case ITEM_VIEW_TYPE_FOOTER:
			View v9_1 = inflater.inflate(R.layout.fragmnet_categories_sub_list_footer, parent, false);
			viewHolder = new FooterViewHolder(v9_1);
			v9_1.setTag(viewType);
			break;
		case ITEM_VIEW_TYPE_BALANCE_ITEM:
			View v10 = inflater.inflate(R.layout.fragment_my_points_header_tab, parent, false);
			viewHolder = new PointsViewHolder(v10);
			v10.setTag(viewType);
			break;
		default:
			break;
		}
		
			
		
		return viewHolder;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after filter reorders rows the same item gets a
		// different id.
		return position;
	}
	
	/**
	 * Walks an info-block tree depth-first and adds the change once if its entry id equals the
	 * model id of any leaf. A block that has sub-items is never compared itself, only its leaves
	 * are. For example, with root R holding leaves B (model 5) and C (model 7), a change with
	 * entry 7 recurses to C, matches, and is added once. A null block adds nothing.
	 */
	public void addMatchingChanges(List<ChangeRecord> toList, ChangeRecord change, InfoBlock block) {
		int modelId = change.getEntryId();
		
		if (block != null) {
			if (block.getSubItems().size() > 0) {
				for (InfoBlock subBlock : block.getSubItems()) {
					addMatchingChanges(toList, change, subBlock);
				}
			} else if (modelId == block.getModelId()) {
				// The contains check stops a change from being counted twice when several leaves
				// share its model id.
				if (!toList.contains(change)) toList.add(change);
			}
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Reads the holder's own adapter position instead of the position argument and stores it
		// in a final local. The click and checkbox listeners below use that stored value.
		final int adapterPosition = viewHolder.getAdapterPosition();
		int viewType = getItemViewType(adapterPosition);
		int nextViewType;
		// The last row has no successor, so -1 stands for "no next row" in the checks on the
		// neighbouring type.
		if (adapterPosition != items.size() - 1) {
			nextViewType = getItemViewType(adapterPosition + 1);
		} else {
			nextViewType = -1;
		}
		Log.d("mylog657", "viewType =" + viewType);
		Log.d("mylog657", "viewTypeNext =" + nextViewType);
		switch (viewType) {
		case 7:
			BlockViewHolder blockViewHolder = (BlockViewHolder) viewHolder;
			
			blockViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {		
					
					
			    }
			});
			// The text is set even when showPoints hides it, so a recycled view never keeps
			// another row's points. The group field is the number being pluralised.
			blockViewHolder.pointsText.setText(AppUtils.formatPluralText("plurals_count_bals_", items.get(adapterPosition).group, true).toLowerCase() );
			if(showPoints){
				blockViewHolder.pointsText.setVisibility(View.VISIBLE);
				// Green only for a positive count. Zero and negative values are gray.
				if (items.get(adapterPosition).group > 0) {
					blockViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.material_green_500));
				} else {
					blockViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.darker_gray));
				}
			} else {
				blockViewHolder.pointsText.setVisibility(View.GONE);
			}
			
			// Font, padding, caption highlight, image and the checkbox or button choice apply only
			// outside compact mode.
			if (!compactMode) {
				//# set font
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Zoe2ePSU.ttf");
										
				//# set views padding
				blockViewHolder.captionText.setTypeface(typeface);			
				
				blockViewHolder.mainLayout.setPadding(padding, 0, padding, 0);
				blockViewHolder.promotionsButton.setPadding(0, 0, 0, padding);
				
				String subItemCaption = "";
				
				try {
					subItemCaption = items.get(adapterPosition).caption.substring(0, 1).toUpperCase() + items.get(adapterPosition).caption.substring(1).toLowerCase();
				} catch (Exception e) {

				}			
					
				
				// Highlights the first match of the lowercase query in the lowercased caption. For
				// example, caption "Red Shoes" with query "sho" gives start 4 and a span over 4 to
				// 7. The indexes assume lowercasing keeps the caption's length.
				SpannableString spannableString = new SpannableString(items.get(adapterPosition).caption);
				
				if (!filterQuery.equals("")) {
					int start=items.get(adapterPosition).caption.toLowerCase().indexOf(filterQuery);
					if (start!=-1) spannableString.setSpan(
					        new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)),
											        start,
					        filterQuery.length()+start,
					        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				 
				blockViewHolder.captionText.setText(spannableString);
				
				// An empty imagePath loads only the placeholder resource. Both branches pass twice
				// the computed image width and height.
				if (items.get(adapterPosition).imagePath.equals("")) {
					ac.a(activity).a(R.drawable.image_not_found).b(imageWidth*2, imageHeight*2).b().a(blockViewHolder.image);
				} else {
					ac.a(activity).a(items.get(adapterPosition).imagePath).a(R.drawable.image_not_found).b(imageWidth*2, imageHeight*2).b().a(blockViewHolder.image);
				}

				// A row followed by another block-new row shows its checkbox. The last row of a
				// run, or one before a different type, shows the promotions button instead.
				if ( (nextViewType == ITEM_VIEW_TYPE_BLOCK_NEW) && (nextViewType != (-1)) ) {
					blockViewHolder.checkBox.setVisibility(View.VISIBLE);
					blockViewHolder.promotionsButton.setVisibility(View.GONE);
				} else {
					blockViewHolder.checkBox.setVisibility(View.GONE);
					blockViewHolder.promotionsButton.setVisibility(View.VISIBLE);
				}
				
				if (selectionMode) {
					blockViewHolder.promotionsButton.setPadding(0,0,0,1);
				}
			}
			
			
			break;
		case 5:			
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
			
			itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {		
					
					
			    }
			});
			// Same points text and colour rule as block-new rows: text always set, green above
			// zero, gray otherwise.
			itemViewHolder.pointsText.setText( AppUtils.formatPluralText("plurals_count_bals_", items.get(adapterPosition).group, true).toLowerCase() );
			if (showPoints) {
				itemViewHolder.pointsText.setVisibility(View.VISIBLE);
				if (items.get(adapterPosition).group > 0) {
					itemViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.material_green_500));
				} else {
					itemViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.darker_gray));
				}
			} else {
				itemViewHolder.pointsText.setVisibility(View.GONE);
			}		
			
			if (!compactMode) {
				//# text sizes
				itemViewHolder.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				
				// Changes the image's existing layout params in place. No requestLayout is called,
				// so the new size takes effect on the next layout pass.
				itemViewHolder.image.getLayoutParams().height = imageHeight;
				itemViewHolder.image.getLayoutParams().width = imageWidth;
				
				//# set font
				Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Zoe2ePSU.ttf");
										
				//# set views padding
				itemViewHolder.captionText.setTypeface(typeface);			
				
				itemViewHolder.mainLayout.setPadding(padding, 0, padding, 0);
				itemViewHolder.promotionsButton.setPadding(0, 0, 0, padding);
				
				// Only turns the icon on. The compact branch below is the only place it is turned
				// off.
				if (showIcon) {
					itemViewHolder.iconText.setVisibility(View.VISIBLE);
				}
				
				String subItemCaption = "";
				
				try {
					subItemCaption = items.get(adapterPosition).caption.substring(0, 1).toUpperCase() + items.get(adapterPosition).caption.substring(1).toLowerCase();
				} catch (Exception e) {

				}			
					
				
				itemViewHolder.captionText.setText("  " + subItemCaption);
				// Inside this branch compactMode is already false, so the caption is always shown
				// uppercased. The highlight start still comes from the lowercased caption, which
				// matches when case mapping keeps the length.
				SpannableString spannableString = new SpannableString(items.get(adapterPosition).caption);
				if (!compactMode) {
					spannableString = new SpannableString(items.get(adapterPosition).caption.toUpperCase());
				}
				
				if (!filterQuery.equals("")) {
					int start=items.get(adapterPosition).caption.toLowerCase().indexOf(filterQuery);
					if (start!=-1) spannableString.setSpan(
					        new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)),
					        																  start,
					        															  	filterQuery.length() + start,
					        																Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				 
				itemViewHolder.captionText.setText(spannableString);
				
				// Same image rule as block-new rows: placeholder for an empty path, otherwise the
				// path with the placeholder as fallback.
				if (items.get(adapterPosition).imagePath.equals("")) {
					ac.a(activity).a(R.drawable.image_not_found).b(imageWidth*2, imageHeight*2).b().a(itemViewHolder.image);
				} else {
					ac.a(activity).a(items.get(adapterPosition).imagePath).a(R.drawable.image_not_found).b(imageWidth*2, imageHeight*2).b().a(itemViewHolder.image);
				}
			}
				
				// Compact item rows become checkable entries, and selectedItems holds what is
				// checked across binds.
				if (compactMode) {
					itemViewHolder.checkBox.setVisibility(View.VISIBLE);
					itemViewHolder.image.setVisibility(View.GONE);
					itemViewHolder.iconText.setVisibility(View.GONE);
					
					// The listener is replaced before setChecked runs, so the listener of the row
					// this holder showed before cannot edit the selection. setChecked then fires
					// this new listener, which only repeats the state already in selectedItems.
					itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								// The contains check keeps an item from being added twice when the
								// checkbox fires more than once.
								if (!selectedItems.contains(items.get(adapterPosition))) {
									selectedItems.add(items.get(adapterPosition));
								}
							} else {
								selectedItems.remove(items.get(adapterPosition));
							}
						}
					});
					
					
					
					if (selectedItems.contains(items.get(adapterPosition))) {
						itemViewHolder.checkBox.setChecked(true);
					} else {
						itemViewHolder.checkBox.setChecked(false);
					}
				}
			if (!compactMode) {
				
				
				// An arrow shows when the next row is also an item row. Otherwise the promotions
				// button shows.
				if ( (nextViewType == ITEM_VIEW_TYPE_ITEM) && (nextViewType != (-1)) ) {
					itemViewHolder.arrowImage.setVisibility(View.VISIBLE);
					itemViewHolder.promotionsButton.setVisibility(View.GONE);
				} else {
					itemViewHolder.arrowImage.setVisibility(View.GONE);
					itemViewHolder.promotionsButton.setVisibility(View.VISIBLE);
				}
				
				InfoPageTabItem infoPageTabItem = items.get(adapterPosition);
				
				
				// Counts the distinct change records that match any leaf of this item's main block
				// tree. For example, changes with entries 5, 7 and 9 against leaves with models 5
				// and 7 give a counter of 2, and a 0 hides the badge.
				int availableChangesCounter = 0;
				if (changes != null) {
					List<ChangeRecord> matchedChanges = new ArrayList<ChangeRecord>();
					for(ChangeRecord change : changes) {
						addMatchingChanges(matchedChanges, change, infoPageTabItem.mainInfoBlock);
					}
					availableChangesCounter = matchedChanges.size();
				}
				itemViewHolder.counterText.setText( "" + availableChangesCounter );
				if (availableChangesCounter == 0) {
					itemViewHolder.counterText.setVisibility(View.GONE);
				} else {
					itemViewHolder.counterText.setVisibility(View.VISIBLE);
				}
				
				// Bonus mode always hides the change counter, even when it was above zero. The
				// bonus block shows only when getPosition is positive, and that number is its
				// text.
				if (showBonus) {
					itemViewHolder.counterText.setVisibility(View.GONE);
					if ( (items.get(adapterPosition).getPosition() > 0) && (viewType == ITEM_VIEW_TYPE_ITEM) ) {
						itemViewHolder.bonusBlock.setVisibility(View.VISIBLE);
						itemViewHolder.bonusText.setText("" + items.get(adapterPosition).getPosition() );				
					} else {
						itemViewHolder.bonusBlock.setVisibility(View.GONE);
					}
				} else {
					itemViewHolder.bonusBlock.setVisibility(View.GONE);
				}
				
				if (selectionMode) {
					itemViewHolder.promotionsButton.setPadding(0,0,0,1);
				}
			}
			
			break;
			
		case 4:
			// Category rows show a count, a title with an optional position suffix, an optional
			// icon, and points in selection mode.
			InfoPageTabItem industriesItem = items.get(adapterPosition);
		IndustriesViewHolder industriesViewHolder = (IndustriesViewHolder) viewHolder;
		
		
		if (selectionMode) {
			industriesViewHolder.countText.setText( "" + industriesItem.getPosition() );
			industriesViewHolder.countText.setVisibility(View.GONE);
		} else if (industriesItem.getMainInfoBlock() != null) {
			// An objectCount of -1 means no count was supplied, so the number of info blocks is
			// shown instead.
			if (industriesItem.getMainInfoBlock().objectCount == (-1) ){
				industriesViewHolder.countText.setText( industriesItem.getInfoBlocks().size() + "" );
			} else {
				industriesViewHolder.countText.setText( industriesItem.getMainInfoBlock().objectCount + "" );
			}
			
		}
				
		// Loads the icon only when it is non-null and non-empty, so a recycled row keeps its
		// earlier icon when the new one has none.
		if (industriesItem.getMainInfoBlock().getIcon() != null & !"".equals(industriesItem.getMainInfoBlock().getIcon())) {
			ac.a(activity).a(industriesItem.getMainInfoBlock().getIcon() ).b(imageWidth * 2, imageHeight * 2).c().a(industriesViewHolder.iconImage);
		}
		
		SpannableString spannableString = new SpannableString(items.get(adapterPosition).caption);
		if (selectionMode) {
			// The " - position" suffix follows the caption, so highlight indexes taken from the
			// caption alone still fall inside the text.
			spannableString = new SpannableString(items.get(adapterPosition).caption + " - " + industriesItem.getPosition());
		}
			if (!filterQuery.equals("")) {
				int start=items.get(adapterPosition).caption.toLowerCase().indexOf(filterQuery);
				if (start!=-1) spannableString.setSpan(
				        new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)),
				        start,
				        filterQuery.length()+start,
				        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
			}
			industriesViewHolder.titleText.setText(spannableString);
			
		industriesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		    }
		});
		
		
		// In selection mode the points line replaces the count. Outside it, the count shows and
		// the points line is hidden.
		if (selectionMode) {
			industriesViewHolder.pointsText.setVisibility(View.VISIBLE);
			industriesViewHolder.pointsText.setText(AppUtils.formatPluralText("plurals_count_bals_", items.get(adapterPosition).group, true).toLowerCase() );
			if (items.get(adapterPosition).group > 0) {
				industriesViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.material_green_500));
			} else {
				industriesViewHolder.pointsText.setTextColor(activity.getResources().getColor(R.color.darker_gray));
			}
			industriesViewHolder.countText.setVisibility(View.GONE);
		} else {
			industriesViewHolder.pointsText.setVisibility(View.GONE);
			industriesViewHolder.countText.setVisibility(View.VISIBLE);
		}
		

		break;
	
	case ITEM_VIEW_TYPE_FOOTER:		
		
		FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
		
		// count catalog items shown in the list
		int catalogItemsCount = 0;
		// Counts only catalog rows in the current, possibly filtered list, so the footer follows
		// the search.
		for (int index = 0; index < items.size(); index++) {
			if (items.get(index).type == ITEM_VIEW_TYPE_ITEM_CATALOG) {
				catalogItemsCount++;
			}
		}
		// The plural category comes from the app's language setting. Its keyword is appended to
		// the string key, so a translation must exist for every keyword the rules can return.
		PluralRules pluralRules = PluralRules.forLocale(new Locale(App.getInstance().getSettings().getLanguage()));
		footerViewHolder.footerTitle.setText(catalogItemsCount + " " + App.getTranslatedString("plurals_catalogs_subject_" + PluralRules.toKeyword(pluralRules.select(catalogItemsCount))));
        
		break;
		
	case ITEM_VIEW_TYPE_ITEM_CATALOG:
		ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
		
		
		// Opens a detail page for this row's main block, titled with the adapter label. getHost
		// must be non-null by the time the row is tapped.
		productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d("mylog", "onItemClick");				

				InfoBlock itemInfoBlock = getItem(adapterPosition).getMainInfoBlock();					
				InfoPageFragment itemInfoPageFragment = new InfoPageFragment();					
				itemInfoPageFragment.setTitle(getLabel());
				itemInfoPageFragment.setBlockInfo(itemInfoBlock);
				itemInfoPageFragment.setOverflowMode(true);
				getHost().pushPage(itemInfoPageFragment);
		    }
		});
		
		
		// The cart item is used by the cart button listener and by the change match below.
		DataCartItem dt = items.get(adapterPosition).cartItem;
		InfoBlock infoBlock = items.get(adapterPosition).getMainInfoBlock();
		
		// The block's display-name value is the image source here. An empty string loads only the
		// placeholder, sized from a dimension resource.
		String picPath = infoBlock.getDisplayName();		
		if (picPath.equals("")) {
			ac.a(activity).a(R.drawable.image_not_found).a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height).b().a(productViewHolder.logoImage);
		} else {
			ac.a(activity).a(picPath).a(R.drawable.image_not_found).a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height).b().a(productViewHolder.logoImage);
		}
		
		
		
		// The main price is the formatted amount followed by the currency sign. The second price
		// is the amount formatted separately, shown after a slash.
		String currencyRateSign = infoBlock.getPrice().getCurrencySign();
    	String price =  App.formatNumber(infoBlock.getPrice().amount);
    	productViewHolder.priceText.setText( price+ currencyRateSign);
    	
    	String secondPrice = App.formatPrice("" + infoBlock.getPrice().amount);
		productViewHolder.secondPriceText.setText("/" + secondPrice);
		
		if (productViewHolder.oldLabel != null) productViewHolder.oldLabel.setText( App.getLocalizedText(R.string.staff_new) );
		
		
		// The crossed-out style price is twice the current amount. For example, an amount of 150
		// gives 300, drawn through setPriceText in the catalog_price_without_sale colour.
		String primalPrice =  App.formatNumber(infoBlock.getPrice().amount*2);
		String secondPrimalPrice = App.formatPrice("" + infoBlock.getPrice().amount*2);
		
		setPriceText(productViewHolder.primalPriceText, primalPrice, currencyRateSign, secondPrimalPrice, R.color.catalog_price_without_sale);
		
		productViewHolder.primalPriceText.setText( primalPrice + currencyRateSign );
		
		// Builds the currency settings screen wrapped in a preference screen, using the host.
		productViewHolder.currencyHelpButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), host);
			}
		});
		
		// Shows the second price only while the app shows second currency rates.
		if (!App.isCurrencySecondRatesShown()) {
			productViewHolder.secondPriceText.setVisibility(View.GONE);
		} else {
			productViewHolder.secondPriceText.setVisibility(View.VISIBLE);
		}
		
		
		Random random = new Random();
		
		if (random.nextBoolean()) {
			// Новый
			productViewHolder.newLabel.setVisibility(View.VISIBLE);
			productViewHolder.secondPriceText.setVisibility(View.GONE);
		} else {
			// Старый
			productViewHolder.newLabel.setVisibility(View.GONE);
			if (!App.isCurrencySecondRatesShown()) {
				productViewHolder.secondPriceText.setVisibility(View.GONE);
			} else {
				productViewHolder.secondPriceText.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Some layouts have no cart button. The listener gets this adapter, the cart item and the
		// position, so it can call back into handleAction.
		if (productViewHolder.cartButton != null) productViewHolder.cartButton.setOnClickListener(new CatalogItemClickListener(this, dt, adapterPosition));
		
		SpannableString titleSpannable = new SpannableString(infoBlock.getTitle());
		if (!filterQuery.equals("")) {
			int start=infoBlock.getTitle().toLowerCase().indexOf(filterQuery);
			if (start!=-1) titleSpannable.setSpan(
			        new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)),
			        																  start,
			        															  	filterQuery.length()+start,
			        																Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
		}
		productViewHolder.nameText.setText(titleSpannable);
		
		// True if any change record's entry id equals the cart item's id. The loop keeps going
		// after a match, but the result is the same.
		boolean hasChanges = false;
		if (changes != null) {
			for(ChangeRecord changeRecord : changes) {
				Log.d("mylog333", "dt.getId()=" + dt.getId() + " change.getId()=" + changeRecord.getEntryId());
				if (dt.getId() == changeRecord.getEntryId()) hasChanges = true;
			}
		}
		if (hasChanges) {
			productViewHolder.promoText.setVisibility(View.VISIBLE);
		} else {
			productViewHolder.promoText.setVisibility(View.GONE);
		}
		
		break;
		
		case ITEM_VIEW_TYPE_BALANCE_ITEM:
			// The balance header shows the pluralised word and the formatted number separately.
			// With no break it runs into default, which only breaks.
			InfoPageTabItem item = items.get(adapterPosition);
			PointsViewHolder pointsViewHolder = (PointsViewHolder) viewHolder;
			
			String pointsPlural = AppUtils.formatPluralText("plurals_count_bals_", item.group, false);
			pointsViewHolder.captionText.setText(pointsPlural);
			pointsViewHolder.headText.setText(AppUtils.formatNumber(item.group, false));
		default:			
			break;
		}
	}
	
	
	/**
	 * Builds the price, the currency sign and "/" plus the second value as separate spans. The
	 * price and sign take colorInt, and the second part is drawn at 78% size in the blue selector
	 * colour. If building the spans throws, the text falls back to plain concatenation.
	 */
	protected void setPriceText(TextView textView, String price, String currSignSymbol, String secondSymbol, int colorInt) {
		try {
    		secondSymbol = "/" + secondSymbol;
    		SpannableString priceSpannable = new SpannableString(price);
    		SpannableString currSignSymbolSpannable = new SpannableString(currSignSymbol);
    		SpannableString secondSymbolSpannable = new SpannableString(secondSymbol);
    		priceSpannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(colorInt)), 0, price.length(), 0);
    		currSignSymbolSpannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(colorInt)), 0, currSignSymbol.length(), 0);
    		secondSymbolSpannable.setSpan(new RelativeSizeSpan(0.78f), 0, secondSymbol.length(), 0);
    		secondSymbolSpannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.currency_text_view_selector_blue)), 0, secondSymbol.length(), 0);
    		secondSymbolSpannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.currency_text_view_selector_blue)), secondSymbol.length() - 1, secondSymbol.length(), 0);
				
			// With second rates hidden, only the price and sign are joined. The empty third
			// argument adds nothing.
			if (!App.isCurrencySecondRatesShown()) {
				textView.setText(TextUtils.concat(priceSpannable, currSignSymbolSpannable, ""));
			} else {
				textView.setText(TextUtils.concat(priceSpannable, currSignSymbolSpannable, secondSymbolSpannable));
			}
		
		} catch (Exception e) {
			
			textView.setText(price + currSignSymbol + "/" + secondSymbol);
		}
	}
	
	

	/**
	 * A user who is not initialized gets a dialog whose handler holds the target cart item, and
	 * nothing else runs. Action 20 is the only one handled; any other value does nothing.
	 */
	public void handleAction(final int position, final boolean status, int action, DataCartItem target) {
		if (!App.isUserInitialized()) {
			AppUtils.showNotInitializedDialog((MainActivity) activity, new CartDialogHandler(this, target));
		} else {
		
	        switch (action) {
	    
	            // add item to cart
	            case 20:
	            	// With no valid session the target's quantity is reset to 0 and every row
	            	// redrawn, so the cart control shows no quantity.
	            	if (!loadUserSession()) {
		            	target.setQuantity(0);
		                notifyDataSetChanged();
		            	break;
	            	}
	            	
	            	if (status==false) {
		            	if (loadUserSession()) {
				            // Sends the cart item's itemId as a string, with quantity 1, for the
				            // row at position in the current list.
				            requestCartAdd(""+getItemBalance(position), 1, position);
		            	} else {
		            		items.get(position).getCartItem().quantity = 0;
			                notifyDataSetChanged();
		            	}
	            	}
	                
	                break;
		            
	            default:
	                break;
	        }
		}
    }
	
	
	/**
	 * Returns the itemId of the cart item for the row at position in the current, possibly
	 * filtered list.
	 */
	public int getItemBalance (int position) {
		InfoPageTabItem item = items.get(position);
		return item.getCartItem().itemId;
	}
	
	/**
	 * Filled only by a successful loadUserSession. They keep their last values until the next
	 * call.
	 */
	public User2 user;
	public Integer userId;
	public String authHash;
	
	/**
	 * 
	 * @return true if user session valid, false if not
	 */
	final boolean loadUserSession() {
		// Returns false at once when logged out. The dialog's answer does not change the result,
		// so a caller must run again after login.
		boolean internalData = false;
		if (!App.isLoggedIn()) {
			AppUtils.showAuthConfirmDialog((MainActivity) activity, null, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new LoginFragment();
					LoginFragment loginFragment = new LoginFragment();
					loginFragment.setBackEnabled(false);
					
					// Shows the login page through the host's page change, with the two flags set
					// to true. Back is disabled on that page.
					getHost().onPageChanged(loginFragment, true, true);
				}
			});
		} else {
			user = App.getUser2();
        	userId = user.getUserId();
            authHash = user.getAuthHash();
            Log.d("mylog", "USER_ID=" + userId);
			internalData = true;
		}
		
		return internalData;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty instead of throwing.
		return (items != null) ? items.size() : 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The view type is the item's type field, so it must be one of the constants above.
		return items.get(position).type;
	}

	
	// the add-to-cart step waiting for the account check (CatalogPopupListener / AddToCartAction)
	CartItemListener pendingRequest;

	// Other names the tabs use for redrawing the rows
	public void refresh() {
		notifyDataSetChanged();
	}

	public void refreshItems() {
		notifyDataSetChanged();
	}

	public void notifyDataChanged() {
		notifyDataSetChanged();
	}

	/**
	 * Stores the value and redraws all rows. No bind code shown reads selectedPosition.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		
		
		
		notifyDataSetChanged();
	}
	
	
	/**
	 * Always lowercase. An empty string turns off every highlight.
	 */
	String filterQuery = "";
	/**
	 * Keeps, in order, the items of allItems whose lowercased caption contains the lowercased
	 * query. For example, captions Apple, Pineapple and Pear with "APP" leave Apple and Pineapple.
	 * An empty query matches every item and restores the full list. A new list is built, so
	 * allItems is never changed.
	 */
	public void filter(String newText) {
		filterQuery = newText.toLowerCase();
		
		List<InfoPageTabItem> items = new ArrayList<InfoPageTabItem>();
		
		for (InfoPageTabItem item : allItems) {
			if (item.caption.toLowerCase().contains(filterQuery)) {
				items.add(item);
			}
		}
		
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Sends an add-to-cart event for the given id and quantity. On success, the clone of the row's
	 * cart item is added to the app cart list. Nothing is added or broadcast on error.
	 */
	private void requestCartAdd(String temp, int howMuch, final int position) {
            
            CartAddEvent event = new CartAddEvent(""+ temp, howMuch);
            event.setCallback(new ResponseCallback<String>() {
                @Override
                public void onSuccess(TypedApiRequest<String> tReq, String response) {
                    // The row is looked up when the response arrives, in whatever the current list
                    // is at that moment.
                    DataCartItem item = (DataCartItem) items.get(position).getCartItem().clone();
                    
                    App.cartItems.add(item);
                    
                    // The broadcast tells receivers listening for this action that the app cart
                    // list has changed.
                    Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
            		activity.sendBroadcast(intent);
                }

				@Override
				public void onError(TypedApiRequest<String> tReq) {
				}
            });

            App.getApiClient().execute(event);
  	
    }
    
}
