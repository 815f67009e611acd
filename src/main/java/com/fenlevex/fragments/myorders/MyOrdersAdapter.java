/*
 * Backs a list of the user's order groups. It inflates item_my_order rows, caches their views in a
 * ViewHolder, and fills each row with the order's date, place, delivery time, status, sum, up to
 * five preview images and an elapsed-time counter. Paddings, image widths and text sizes are
 * fractions of the screen width passed to the constructor. allOrders keeps the full list while
 * visibleOrders is what the list shows. filterOrders narrows visibleOrders and stores the
 * lowercase query that showText highlights, and setOrderStatuses supplies the records that turn a
 * row's status red on its next bind.
 */
package com.fenlevex.fragments.myorders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.AttachmentLayout;
import com.fenlevex.common.widget.FlowImageView;
import com.fenlevex.common.widget.FlowItem;
import com.fenlevex.common.widget.FlowLayout;
import com.fenlevex.data.Currency;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.chat.ImageItemBinder;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.order.OrderGroup;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyOrdersAdapter extends BaseAdapter {

	/**
	 * Records whose order ids mark orders as active; null until setOrderStatuses is called, and
	 * while null no order counts as active.
	 */
	private List<ChangeRecord> activeOrderStatuses;
	/**
	 * Full list given to setOrders; filterOrders searches this list, never visibleOrders.
	 */
	public List<OrderGroup> allOrders;
	/**
	 * Orders the list actually shows; getCount, getOrder and getView all index into it, so
	 * positions refer to the filtered list.
	 */
	public List<OrderGroup> visibleOrders;
	public Activity activity;
	public LayoutInflater inflater;
	int screenWidth;
	int bottomPadding = 0;
	int imageWidth = 0;
	int baseTextSize = 0;
	/**
	 * Static, so it accumulates across every adapter instance; getView adds the height of each
	 * newly inflated row.
	 */
	static int totalHeight = 0;
	/**
	 * Lowercase query from the last filterOrders call; while empty, showText highlights nothing.
	 */
	String searchQuery = "";
	SimpleDateFormat timeFormat;
	List<ChangeRecord> allOrderStatuses;
	PageFragmentListener parentFragment;

	@Override
	public Object getItem(int i) {
		return getOrder(i);
	}

	public MyOrdersAdapter(Activity activity, PageFragmentListener parentFragment,
			List<OrderGroup> allOrders, int screenWidth) {
		this.activity = activity;
		this.parentFragment = parentFragment;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.screenWidth = screenWidth;
		setOrders(allOrders);
		// Each size is a fraction of the screen width, truncated by the cast; for a 1080 px screen
		// this gives padding 10, image width 119 and base text size 25.
		bottomPadding = (int) (screenWidth * 0.01);
		imageWidth = (int) (screenWidth * 0.111);
		baseTextSize = (int) (screenWidth * 0.024);
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		allOrderStatuses = App.changeStore.getOrderStatuses();
	}

	/**
	 * Points both lists at the same reference, dropping any earlier filter result; searchQuery
	 * keeps its old value and notifyDataSetChanged is not called here.
	 */
	public void setOrders(List<OrderGroup> allOrders) {
		this.allOrders = allOrders;
		this.visibleOrders = allOrders;
	}

	public int getCount() {
		return visibleOrders.size();
	}

	public OrderGroup getOrder(int position) {
		return visibleOrders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Puts one FlowImageView per binder into the flow layout and starts loading each image by URL
	 * with loading and not-found placeholders, then re-applies binder layout when the width stored
	 * in the tag differs from imageWidth. Every item must be an ImageItemBinder or the casts fail.
	 */
	private void loadImages(FlowLayout imagesList,

	ArrayList<FlowItem> items, int imWidth) {

		// The tag holds the width last applied to this layout; it is read before being overwritten
		// so the width check below can see a change.
		int prevWidth = imagesList.getTag() == null ? 0 : (Integer) imagesList
				.getTag();
		imagesList.removeAllViews();
		imagesList.setTag(imageWidth);

		// After removeAllViews the child count is zero, so any non-empty list is rebuilt here.
		if (items.size() != imagesList.getChildCount()) {
			imagesList.removeAllViews();
			imagesList.setTag(imageWidth);
			for (int i = 0; i < items.size(); i++) {
				ImageItemBinder binder = (ImageItemBinder) items.get(i);

				FlowImageView iv = binder.createView(activity);
				ac.a(activity).a((binder.getUrl())).b(R.drawable.image_not_found).a(R.drawable.image_loading).a(iv);
				imagesList.addView(iv);
			}
		}
		if (imageWidth != prevWidth) {
			imagesList.setTag(imageWidth);
			// Children were added in item order, so child i pairs with items.get(i).
			for (int i = 0; i < imagesList.getChildCount(); i++) {
				FlowImageView imageView = (FlowImageView) imagesList
						.getChildAt(i);
				((ImageItemBinder) items.get(i)).applyLayout(imageView);
				imageView.requestLayout();
				imageView.invalidate();
			}
		}

	}

	public void setOrderStatuses(List<ChangeRecord> orders) {
		activeOrderStatuses = orders;
	}

	/**
	 * Reuses convertView and its ViewHolder when given; otherwise inflates a row, applies fonts
	 * and sizes, and sets the localized labels once. Per-position data, listeners and visibility
	 * are set on every call because a recycled row may have shown another order.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		View row = convertView;

		if (row == null) {
			viewHolder = new ViewHolder(this);
			row = inflater.inflate(R.layout.item_my_order, null);
			// Runs before the explicit setTextSize calls below, so those override baseTextSize for
			// the timer, sum and currency views.
			applyFonts(activity, row.findViewById(R.id.ll_item));

			viewHolder.itemLayout = (LinearLayout) row
					.findViewById(R.id.ll_item);
			viewHolder.itemLayout.setPadding(0, 0, 0, bottomPadding);

			viewHolder.numberLabel = (TextView) row
					.findViewById(R.id.txtTvNumber);
			viewHolder.numberLabel.setText(App
					.getLocalizedText(R.string.ordertable_ordernum)
					+ ":");
			viewHolder.dateLabel = (TextView) row.findViewById(R.id.txtTvDate);
			viewHolder.dateLabel.setText(App
					.getLocalizedText(R.string.order_data));
			viewHolder.placeLabel = (TextView) row
					.findViewById(R.id.txtTvPlace);
			viewHolder.placeLabel.setText(App
					.getLocalizedText(R.string.order_place));
			viewHolder.timeLabel = (TextView) row.findViewById(R.id.txtTvTime);
			viewHolder.timeLabel.setText(App
					.getLocalizedText(R.string.order_time_deliery));
			viewHolder.statusLabel = (TextView) row
					.findViewById(R.id.txtTvStatus);
			viewHolder.statusLabel.setText(App
					.getLocalizedText(R.string.order_status) + " ");

			viewHolder.numberValue = (TextView) row.findViewById(R.id.tv_number);
			viewHolder.dateValue = (TextView) row.findViewById(R.id.tv_date);
			viewHolder.placeValue = (TextView) row.findViewById(R.id.tv_place);
			viewHolder.timeValue = (TextView) row.findViewById(R.id.tv_time);
			viewHolder.statusValue = (TextView) row.findViewById(R.id.tv_status);
			viewHolder.timerView = (TextView) row.findViewById(R.id.tv_timer);
			viewHolder.prewImage = (ImageView) row.findViewById(R.id.img_prew);
			viewHolder.menuButton = (ImageView) row.findViewById(R.id.img_menu);
			viewHolder.clickLayout = (LinearLayout) row
					.findViewById(R.id.tv_rub_layout_for_click);

			viewHolder.dividerView = row
					.findViewById(R.id.top_order_divider);
			viewHolder.imagesLayout = (FlowLayout) row
					.findViewById(R.id.img_prew_assymetricLayoutFrame);
			viewHolder.timerView.setPadding(0, (int) (screenWidth * 0.005), 0,
					0);

			viewHolder.sumValue = (TextView) row.findViewById(R.id.tv_sum);
			viewHolder.sumValue.setText(App
					.getLocalizedText(R.string.order_summa));

			viewHolder.rubValue = (TextView) row.findViewById(R.id.tv_rub);
			viewHolder.bucksValue = (TextView) row.findViewById(R.id.tv_bucks);

			viewHolder.timerView
					.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(int) (screenWidth * 0.018));
			viewHolder.sumValue
					.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(int) (screenWidth * 0.03));
			viewHolder.rubValue
					.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(int) (screenWidth * 0.038));
			viewHolder.bucksValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) (screenWidth * 0.03));

			// Pins the preview and gallery width to imageWidth, the same width createImageItems
			// arranges images into.
			viewHolder.prewImage.getLayoutParams().width = imageWidth;
			viewHolder.imagesLayout.getLayoutParams().width = imageWidth;
			row.setTag(viewHolder);
			totalHeight += row.getHeight();
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		final View itemView = row;

		// Recreated on each bind; a tap on the sum area calls PreferenceScreenFragment.newInstance
		// with a new CurrencySettingsFragment.
		View.OnClickListener openCurrencySettings = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PreferenceScreenFragment.newInstance(
						new CurrencySettingsFragment(), parentFragment);
			}
		};
		viewHolder.clickLayout.setOnClickListener(openCurrencySettings);

		// The second-currency value shows only while the app setting enables it.
		if(!App.isCurrencySecondRatesShown()) {
			viewHolder.bucksValue.setVisibility(View.GONE);
		} else {
			viewHolder.bucksValue.setVisibility(View.VISIBLE);
		}

		// Looked up on every bind rather than cached when the row is inflated.
		viewHolder.bottomLine = (LinearLayout) row
				.findViewById(R.id.ll_bottom_line);
		// The first row hides the separator and shows the top divider; every other row does the
		// opposite.
		if (position == 0) {
			viewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		viewHolder.dividerView.setVisibility(position == 0 ? View.VISIBLE
				: View.GONE);
		// Popup with open and share entries titled from localized strings; both entries report the
		// click as handled and any other id as not handled.
		viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View iconsView) {
				final PopupMenu popup = new PopupMenu(itemView.getContext(),
						iconsView);
				// Inflating the Popup using xml file
				final Menu menu = popup.getMenu();
				popup.getMenuInflater().inflate(R.menu.my_orders_popup, menu);
				menu.findItem(R.id.menu_open).setTitle(
						App.getLocalizedText(R.string.my_orders_popup_menu_open));
				menu.findItem(R.id.menu_share).setTitle(
						App.getLocalizedText(R.string.menu_share));

				// registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						boolean result = true;
						switch (item.getItemId()) {
						case R.id.menu_share:

							break;
						case R.id.menu_open:
							break;
						default:
							result = false;
						}
						return result;
					}
				});
				popup.show(); // showing popup menu
			}
		});
		String date = "";
		String place = "";
		String time = "";
		String status = "";

		// Picks values by info block code; a later block with the same code replaces an earlier
		// value. STATUS is taken even when its value is null, the others only when non-null, and
		// missing codes leave empty strings.
		for (InfoBlock2 infoBlock : visibleOrders.get(position).infoBlocks) {
			if ("DATE_ADD".equals(infoBlock.getCode())
					&& infoBlock.getValue() != null) {
				date = InfoBlockRows.getDisplayValue(infoBlock);
			}
			if ("MESTO_DOSTAVKI".equals(infoBlock.getCode())
					&& infoBlock.getValue() != null) {
				place = InfoBlockRows.getDisplayValue(infoBlock);
			}
			if ("VREMYA_DOSTAVKI".equals(infoBlock.getCode())
					&& infoBlock.getValue() != null) {
				time = InfoBlockRows.getDisplayValue(infoBlock);
			}
			if ("STATUS".equals(infoBlock.getCode())) {
				status = InfoBlockRows.getDisplayValue(infoBlock);
			}
		}
		List<GalleryImage> assetImageNames = new ArrayList<GalleryImage>();
		// With several items, takes the first photo of each item that has a non-empty name and
		// gallery; with exactly one item, takes its whole gallery if its name is non-empty.
		if (visibleOrders.get(position).getItems() != null &&
				visibleOrders.get(position).getItems().size() > 0) {

			if (visibleOrders.get(position).getItems().size() > 1) {
				for (int j = 0; j < visibleOrders.get(position).getItems()
						.size(); j++) {
					if (!visibleOrders.get(position)
							.getItems().get(j).name.equals("")
							&& !visibleOrders.get(position)
									.getItems().get(j).photoGallery.isEmpty()) {
						assetImageNames
								.add(visibleOrders.get(position)
										.getItems().get(j).photoGallery
										.get(0));
					}
				}
			} else {
				if (!visibleOrders.get(position)
						.getItems().get(0).name.equals("")) {
					assetImageNames
							.addAll(visibleOrders.get(position)
									.getItems().get(0).photoGallery);
				}
			}
		}

		int imagesCount = assetImageNames.size();
		List<GalleryImage> assetImageNamesTmp = new ArrayList<GalleryImage>();

		// Caps the preview at five images: seven collected images keep the first five, three keep
		// all three.
		if (imagesCount < 5) {
			assetImageNamesTmp = assetImageNames.subList(0, imagesCount);
		} else {
			assetImageNamesTmp = assetImageNames.subList(0, 5);
		}

		// With no images, the single preview shows the not-found drawable and the gallery is
		// hidden.
		if (assetImageNamesTmp.size() == 0) {
			viewHolder.imagesLayout.setVisibility(View.GONE);
			viewHolder.prewImage.setVisibility(View.VISIBLE);
			ac.a(activity).a(R.drawable.image_not_found)
			.b(R.drawable.image_not_found).a(R.drawable.image_not_found)
			.a(viewHolder.prewImage);

		} else {
			viewHolder.imagesLayout.setVisibility(View.VISIBLE);
			viewHolder.prewImage.setVisibility(View.GONE);

			// measure the layout before reading its height
			viewHolder.imagesLayout.measure(-1,-1);
			// Items are arranged with a height equal to imageWidth.
			int height = imageWidth;
			
			final ArrayList<FlowItem> items = createImageItems(
					assetImageNamesTmp, height);

			loadImages(viewHolder.imagesLayout, items, height);

		}
		// The leading space separates value from label; these fields get search highlighting,
		// while the status is set as plain text.
		showText(viewHolder.numberValue, (" " + visibleOrders.get(position).groupId));
		showText(viewHolder.dateValue, (" " + date));
		showText(viewHolder.placeValue, (" " + place));
		showText(viewHolder.timeValue, (" " + time));
		viewHolder.statusValue.setText(" " + status);

		String str_suf = "";
		final App app = App.getInstance2();
		// The suffix is the default hotel currency's symbol, or its code when the symbol is empty;
		// with no currency the sum has no suffix.
		if (App.getDefaultHotel().getCurrency() != null) {

			str_suf = App.getDefaultHotel().getCurrency().getSymbol();

			if (str_suf.equals("")) {
				str_suf = App.getDefaultHotel().getCurrency().getCode();
			}

		}
		// Falls back to USD when no selection is stored in the package preferences.
		String selectedCurrencyName = app.getPackagePrefs()
				.getString("user_selected_currency", "USD");

		final Map<String, Currency> currencies = app.getCurrencies();

		if (currencies.containsKey(selectedCurrencyName)
				&& currencies.get(selectedCurrencyName).getSymbol()
						.equals("")) {

			currencies.get(selectedCurrencyName).getCode();
		}
		showText(viewHolder.rubValue,
				(" " + App.formatNumber(visibleOrders.get(position).totalSum) + str_suf));

		// Second value is prefixed with a slash and formatted by App.formatPrice from the total's
		// string form.
		showText(viewHolder.bucksValue,
				("/" + App.formatPrice(visibleOrders.get(position).totalSum + "")));
		

		viewHolder.timerView.setText(timeFormat.format(new Date()));
		// The timer ends up showing the distance between now and the order's DATE_ADD value.
		showElapsedTime(viewHolder.timerView, date);

		boolean isOrderActive = false;
		// Active when any record's order id equals this group's id; active status is red,
		// otherwise green.
		if (activeOrderStatuses != null) {
			for (int i = 0; i < activeOrderStatuses.size(); i++) {
				if (activeOrderStatuses.get(i).getOrderId() == visibleOrders.get(position).groupId) {
					isOrderActive = true;
				}
			}
		}

		if (isOrderActive) {

			viewHolder.statusValue.setTextColor(App.getInstance2()
					.getResources().getColor(R.color.material_red_500));
		} else {
			viewHolder.statusValue.setTextColor(App.getInstance2()
					.getResources().getColor(R.color.order_status_green));

		}

		return row;
	}

	/**
	 * Highlights the first occurrence of searchQuery in the lowercased text with a background
	 * span; for text " 1042" and query "04", start is 2 and the span covers 2 to 4. Text with no
	 * match, or an empty query, is shown plain.
	 */
	private void showText(TextView tv, String str) {
		SpannableString styledString = new SpannableString(str);
		if (!searchQuery.equals("")) {
			int start = str.toLowerCase().indexOf(searchQuery);
			if (start != -1) {
				styledString
						.setSpan(new BackgroundColorSpan(activity
								.getResources().getColor(
										R.color.search_allocation)), start,
								start + searchQuery.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		tv.setText(styledString);
	}

	/**
	 * Builds a ThumbnailConfig per gallery image from its preview URL and zoom, wraps each config
	 * with a non-null path in an ImageItemBinder, and lets AttachmentLayout.arrangeItems fit them
	 * into imageWidth by heightOfView with 2 dp gaps. Images without a preview URL are dropped, so
	 * the result can be shorter than names.
	 */
	public ArrayList<FlowItem> createImageItems(List<GalleryImage> names,
			int heightOfView) {


		int previewWidth = imageWidth;

		List<ThumbnailConfig> thumbnails = new ArrayList<ThumbnailConfig>();
		final ArrayList<FlowItem> items1 = new ArrayList<FlowItem>();
		for (int i = 0; i < names.size(); i++) {
			GalleryImage imgData = names.get(i);
			ThumbnailConfig thumbnail = new ThumbnailConfig();
			thumbnail.setPath(imgData.previewUrl);
			thumbnail.setCropped(false);
			thumbnail.setScale(imgData.zoom);
			thumbnails.add(thumbnail);
		}

		boolean isRechanged = names.size() != items1.size();

		if (isRechanged && names.size() != items1.size()) {
			items1.clear();
			for (ThumbnailConfig config : thumbnails) {
				if (config.getPath() != null) {
					items1.add(new ImageItemBinder(activity, parentFragment, config,
							config.getScale()));
				}
			}
		}

		AttachmentLayout.arrangeItems(items1, previewWidth, heightOfView,
				AppUtils.dpToPx(2), AppUtils.dpToPx(2));

		return items1;
	}

	/**
	 * Shows the absolute distance between now and the order date. If dt cannot be parsed, for
	 * example when empty, date keeps the moment it was created, so the difference is close to
	 * zero.
	 */
	private void showElapsedTime(final TextView tv, String dt) {
		Date currentDate = new Date();
		Date date = new Date();
		boolean isFuture = false;
		try {
			date = new SimpleDateFormat("dd.MM.yyy HH:mm:ss").parse(dt);
		} catch (ParseException e) {
		}
		// True when the parsed date lies before now; both branches below give a non-negative
		// difference.
		isFuture = currentDate.after(date);

		long difference = 0;
		if (isFuture) {
			difference = currentDate.getTime() - date.getTime();
		} else {
			difference = date.getTime() - currentDate.getTime();
		}

		// Splits the difference into whole hours, then the minutes and seconds left over within
		// the hour and the minute.
		long hour = TimeUnit.MILLISECONDS.toHours(difference);
		long min = TimeUnit.MILLISECONDS.toMinutes(difference)
				- TimeUnit.MILLISECONDS.toHours(difference) * 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(difference)
				- TimeUnit.MILLISECONDS.toMinutes(difference) * 60;

		String elapsedTime;
		// For 3,725,000 ms this gives 01h:02m:05s, for 125,000 ms 02m:05s, and for 45,000 ms
		// 00h:00m:45s; hours above 99 show as 99 while minutes and seconds stay as computed.
		if (hour > 0) {
			if (hour > 99) {
				hour = 99;
			}
			elapsedTime = String.format("%02dh:%02dm:%02ds", hour, min, sec);
		} else if (min != 0) {
			elapsedTime = String.format("%02dm:%02ds", min, sec);
		} else {
			elapsedTime = String.format("%02dh:%02dm:%02ds", hour, min, sec);
		}
		tv.setText(elapsedTime);
		if (isFuture) {
			tv.setTextColor(activity.getResources().getColor(R.color.light_gray));
		} else {
			tv.setTextColor(activity.getResources().getColor(R.color.light_gray));
		}
	}

	/**
	 * Walks the view tree recursively, giving each TextView the typeface loaded from the app's
	 * font asset and baseTextSize in pixels. An exception in one view is caught in that view's own
	 * call, so its siblings are still processed.
	 */
	private void applyFonts(Context ctx, View root) {

		try {

			if (root instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) root;
				for (int i = 0; i < vg.getChildCount(); i++) {
					applyFonts(ctx, vg.getChildAt(i));
				}

			} else if (root instanceof TextView) {

				((TextView) root).setTypeface(Typeface.createFromAsset(
						ctx.getAssets(), "fonts/Zoe2ePSU.ttf"));
				((TextView) root).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						baseTextSize);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Keeps orders whose group id, delivery place, date or time, total sum or amount contains the
	 * lowercased query, stores that query for highlighting and refreshes the list. An empty query
	 * keeps every order, since every string contains the empty string.
	 */
	public void filterOrders(String query) {

		String q = query.toLowerCase();
		searchQuery = q;

		List<OrderGroup> results = new ArrayList<OrderGroup>();
		for (OrderGroup order : allOrders) {
			if (("" + order.groupId).contains(q)
					|| order.deliveryPlace.toLowerCase().contains(q)
					|| order.deliveryDate.toLowerCase().contains(q)
					|| order.deliveryTime.toLowerCase().contains(q)
					|| ("" + order.totalSum).contains(q)
					|| ("" + order.amount).contains(q)) {
				results.add(order);
			}
		}
		visibleOrders = results;
		notifyDataSetChanged();
	}

}
