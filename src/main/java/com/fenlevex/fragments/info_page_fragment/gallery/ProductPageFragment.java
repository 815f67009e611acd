/*
 * Builds the main tab of a product page: a ListView whose header holds the photo gallery and
 * prices, whose footer holds gift and cart buttons plus a reserve toggle with an emoji edit box,
 * and whose rows come from the info block's child blocks through InfoPageRowAdapter. Change
 * records from the base tab are applied to the info block, which then redraws prices, rebuilds the
 * gallery and refreshes the rows. The package's listener classes keep a reference to this fragment
 * and read its package-private view fields directly. Footer views exist only when
 * setHeaderShown(true) ran before onCreateView, and pixel sizes scale with the screen's longer
 * side.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.User2;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.crop.EmojiEditFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductPageFragment extends TabFragment {



	/**
	 * Created near the end of onCreateView. applyChanges already runs earlier in that method, so
	 * it must keep its null check.
	 */
	InfoPageRowAdapter adapter;

	/**
	 * Cached by checkLogin and refreshAccount from App.getUser2. checkLogin also copies its id and
	 * auth hash into the two fields below.
	 */
	public User2 account;
	public Integer accountId;

	public String userId;

	private View rootView;
	private boolean loaded = false;
	/**
	 * Change ids the user has seen. onItemChanged adds them without duplicates and onTabRefresh
	 * adds them without a duplicate check. The list is never cleared here, so each tab refresh
	 * marks every id gathered so far.
	 */
	List<String> lookedChanges = new ArrayList<>();
	private ExpandableListView expandableList;
	private ProductGalleryFragment galleryFragment;

	/**
	 * Must be called before onCreateView, because the flag is read only there to decide whether
	 * the price header and footer are built.
	 */
	public void setHeaderShown(boolean headerShown) {
		this.headerShown = headerShown;
	}

	private boolean headerShown = false;

	/**
	 * Header view of listView; HeightSyncTask sets its height to dummyLayout's measured height.
	 */
	ViewGroup headerContainer;

	ListView listView;

	ToggleButton reserveToggle;
	TextView qualificationText, rubPriceText, bucsText, rubLowerText, oldPriceView, bucsLowerText;

	Button giftButton;
	Button sendButton;
	/**
	 * Static, so every instance shares one reference. Each onCreateView overwrites it, and
	 * EditBoxCheckListener reads it through the class.
	 */
	public static LinearLayout bottomBar;
	LinearLayout topMarginLayout, contLayout2, contLayout3, contLayout4, dividerLayout, lowerRubLayout, rubLayout;

	EmojiEditFragment emojiFragment;

	FrameLayout editBox;
	/**
	 * The screen's shorter and longer sides in pixels. maxScreenSize feeds scaleByLongSide and
	 * every text size, and it is set in onCreateView before any scaling.
	 */
	int minScreenSize;
	int maxScreenSize;

	ImageView starImage, bagImage;


	@Override
	public void onTabRefresh() {


		Log.d("mylog33", "lookedchangesList=" + lookedChanges);

		// Collects the ids of PRICE and NAME changes from the current items, then marks every
		// collected id as looked in App.changeStore. Example: items with fields PRICE, PHOTO and
		// NAME add two ids, while a null item list only re-marks the earlier ids.
		if (getItems() != null) {
			for (ChangeRecord record : getItems()) {
				if ("PRICE".equals(record.fieldName) || "NAME".equals(record.fieldName)) {
					lookedChanges.add(record.getChangeId());
				}
			}
		}


		for (String looked : lookedChanges) {
			App.changeStore.markLooked(looked);
		}
	}

	@Override
	public void onRestoreTabState(Bundle extras) {
		super.onRestoreTabState(extras);
		Log.d("mylog", "onRESUMEFRAGMENT TovarPageMainTab TAB");
	}


	/**
	 * Redraws the current and crossed-out prices and reinstalls the touch listener. animation true
	 * paints both orange; otherwise they get the with-sale and without-sale colours. Example: a
	 * value of 150.0 shows 150.0 formatted as the current price and 300.0 formatted as the old
	 * one.
	 */
	public void updatePrices(boolean animation) {
		String priceValue = App.formatNumber(infoBlock.getPrice().value);
		// the crossed-out price is shown as twice the current one
		String oldPValue = App.formatNumber(infoBlock.getPrice().value * 2.0);
		String priceSuffix = infoBlock.getPrice().getCurrency();
		int priceColor = animation ? R.color.changes_orange : R.color.catalog_price_with_sale;
		int oldColor = animation ? R.color.changes_orange : R.color.catalog_price_without_sale;

		// Arguments map to setPriceTextColored's parameters by position. The formatted number
		// renders first and the currency string second, and the formatPrice string forms the '/'
		// part, which shows only when second rates are on.
		setPriceTextColored(rubPriceText, priceValue, priceSuffix, App.formatPrice("" + infoBlock.getPrice().value), priceColor, animation);
		setPriceTextColored(oldPriceView, oldPValue, priceSuffix, App.formatPrice("" + infoBlock.getPrice().value * 2.0), oldColor, animation);

		// A new PriceTouchListener replaces the previous one on every call, so it always carries
		// the latest number and currency.
		rubPriceText.setOnTouchListener(new PriceTouchListener(this, priceValue, priceSuffix));
	}

	public void applyChanges(List<ChangeRecord> changes) {
		// The changes are written into the info block first, so the price that updatePrices reads
		// below already reflects them.
		InfoBlockParser.applyChanges(this.infoBlock, changes, true);

		// The boolean from ChangeProcessor.applyPriceAndName becomes updatePrices' animation flag,
		// which chooses the orange highlighting.
		this.updatePrices(ChangeProcessor.applyPriceAndName(this.infoBlock, changes));

		showGallery(changes);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void replaceItems(List<ChangeRecord> changes) {
		// The base implementation runs first, and then the same list is applied to this page's
		// block, prices, gallery and rows.
		super.replaceItems(changes);
		Log.d("mylog11", "notifyChangeHappens InfoPageMainTab TAB");

		applyChanges(changes);

	}

	public void showGallery(List<ChangeRecord> changes) {
		// Does nothing without an info block. Otherwise a new gallery fragment gets the block's
		// images, the change list and the block's photos, in that order.
		if (this.getInfoBlock() != null) {
			galleryFragment = new ProductGalleryFragment();
			galleryFragment.setPhotos(infoBlock.getImages());
			galleryFragment.setAttributes(changes);
			galleryFragment.setPhotos(this.infoBlock.getPhotos());

			headerContainer.findViewById(R.id.block_galleryslider);
			// Any exception from the child fragment manager calls is printed and swallowed, so
			// applyChanges still goes on to refresh the adapter.
			try {
				getChildFragmentManager().a().b(R.id.block_galleryslider, galleryFragment).c();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the user is logged in and initialized, caching account, accountId and
	 * userId on the way. Otherwise it shows either the auth confirm dialog, whose
	 * LoginDialogListener opens login, or the not-initialized dialog, and returns false.
	 */
	final boolean checkLogin() {
		if (!App.isLoggedIn()) {
			AppUtils.showAuthConfirmDialog(getActivity(), null, new LoginDialogListener(this));

		} else {
			if (App.isUserInitialized()) {
				account = App.getUser2();
				accountId = account.getId();
				userId = account.getAuthHash();
				return true;
			} else {
				AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);
			}
		}
		return false;
	}


	private void bindClickListeners() {
		// Must run after initViews, because reserveToggle, qualificationText and bagImage are only
		// found there; giftButton and sendButton are found in onCreateView.
		giftButton.setOnClickListener(new GiftButtonListener(this));
		sendButton.setOnClickListener(new CartButtonListener(this));
		qualificationText.setOnClickListener(new CheckToggleListener(this));
		reserveToggle.setOnCheckedChangeListener(new EditBoxCheckListener(this));
		bagImage.setOnClickListener(new GiftImageListener(this));
	}

	/**
	 * Binds the footer views found in the given layout and sizes them. giftButton, sendButton and
	 * rubPriceText must already be set by onCreateView, since their text, size or listener are set
	 * here.
	 */
	private void initViews(View view) {
		dividerLayout = (LinearLayout) view.findViewById(R.id.divider8);
		editBox = (FrameLayout) view.findViewById(R.id.edit_box);
		editBox.setVisibility(View.GONE);

		reserveToggle = (ToggleButton) view.findViewById(R.id.create_reserve_button_update_reserve);


		qualificationText = (TextView) view.findViewById(R.id.tv_uto4);
		qualificationText.setText(App.getLocalizedText(R.string.lastStageOrderPage_qualification));

		//price part view creation
		lowerRubLayout = (LinearLayout) view.findViewById(R.id.layout_tv_rub_lower);
		rubLayout = (LinearLayout) view.findViewById(R.id.tv_rub_layout);
		bucsText = (TextView) view.findViewById(R.id.tv_bucs);
		bucsText.setOnClickListener(new CurrencyTextListener(this));

		rubLowerText = (TextView) view.findViewById(R.id.tv_rub_lower);
		bucsLowerText = (TextView) view.findViewById(R.id.tv_bucs_lower);




		bucsLowerText.setOnClickListener(new CurrencyLowerListener(this));

		bagImage = (ImageView) view.findViewById(R.id.img_bag);

		topMarginLayout = (LinearLayout) view.findViewById(R.id.ll_uto4);
		contLayout2 = (LinearLayout) view.findViewById(R.id.ll_cont2);
		contLayout3 = (LinearLayout) view.findViewById(R.id.ll_cont3);
		contLayout4 = (LinearLayout) view.findViewById(R.id.ll_cont4);

		giftButton.setText(App.getLocalizedText(R.string.map_gift));
		sendButton.setText(App.getLocalizedText(R.string.v_korziny));
		// Tag 0 is CartButtonListener's add state. It switches to 1 below when the block already
		// has a cartCount above zero.
		sendButton.setTag(0);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		minScreenSize = Math.min(display.getHeight(), display.getWidth());
		maxScreenSize = Math.max(display.getHeight(), display.getWidth());
		// Sizes are fractions of the longer side in pixels. On a 1920 px long side the
		// qualification text is 1920 × 0.029 ≈ 55.7 px and bucsText is about 82.6 px.
		qualificationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.029F);
		bucsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.043F);
		rubLowerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.050F);
		bucsLowerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.043F);
		bucsText.setPadding(0, 0, scaleByLongSide(0.029), 0);
		rubPriceText.setOnClickListener(new CurrencyPriceListener(this));
		rubLowerText.setOnClickListener(new CurrencyLowerPriceListener(this));


		starImage = (ImageView) view.findViewById(R.id.img_star);

		LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Margins come from scaleByLongSide. On a 1920 px side the left margin is round(74.88) =
		// 75 px and the right one is round(36.48) = 36 px.
		sl.setMargins(scaleByLongSide(0.039), 0, scaleByLongSide(0.019), 0);
		starImage.setLayoutParams(sl);
		starImage.getLayoutParams().height = scaleByLongSide(0.038);
		starImage.setTag(false);
		bagImage.getLayoutParams().height = scaleByLongSide(0.038);
		bagImage.setTag(false);
		topMarginLayout.setPadding(scaleByLongSide(0.010), scaleByLongSide(0.010), scaleByLongSide(0.005), 0);
		contLayout2.setPadding(scaleByLongSide(0.009), scaleByLongSide(0.005), scaleByLongSide(0.009), 0);
		contLayout3.setPadding(scaleByLongSide(0.010), scaleByLongSide(0.010), scaleByLongSide(0.010), scaleByLongSide(0.010));
		lowerRubLayout.setPadding(scaleByLongSide(0.010), 0, scaleByLongSide(0.010), scaleByLongSide(0.010));
		contLayout4.setPadding(0, 0, 0, scaleByLongSide(0.010));
		giftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.030F);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxScreenSize * 0.030F);
		// Products already in the cart start in the go-to-cart state, matching what
		// refreshCartButton sets.
		if (this.infoBlock.cartCount > 0) {


			sendButton.setTag(1);
			sendButton.setBackgroundColor(getResources().getColor(R.color.darkerer_orange));
			sendButton.setText(App.getLocalizedText(R.string.v_korzine));


		}

	}

	/**
	 * Sets a grey price text: the first text argument, then the second, then '/' plus the third at
	 * 78% size. The '/' part is appended only when App reports that second currency rates are
	 * shown. Example: arguments "100", "RUB" and "x" give "100RUB" or "100RUB/x".
	 */
	protected void setPriceText(TextView textView, String currency, String price, String suffix) {
		try {
			suffix = "/" + suffix;
			SpannableString priceSpanString = new SpannableString(price);
			SpannableString suffixSpan = new SpannableString(suffix);
			SpannableString currencySpanString = new SpannableString(currency);


			currencySpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkererrr_gray)), 0, currency.length(), 0);
			priceSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkererrr_gray)), 0, price.length(), 0);
			suffixSpan.setSpan(new RelativeSizeSpan(0.78f), 0, suffix.length(), 0);
			suffixSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkererrr_gray)), 0, suffix.length(), 0);
			suffixSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkererrr_gray)), suffix.length() - 1, suffix.length(), 0);

			if (!App.isCurrencySecondRatesShown()) {
				textView.setText(TextUtils.concat(currencySpanString, priceSpanString, ""));
			} else {
				textView.setText(TextUtils.concat(currencySpanString, priceSpanString, suffixSpan));
			}
		} catch (Exception e) {
			// On any exception the text falls back to a plain concatenation without spans.
			textView.setText(currency + price  + "/" + suffix);
		}
	}

	/**
	 * Uses the same layout as setPriceText, but the first two parts take the given colour
	 * resource. The '/' part is orange when fromHintClick is true and selector blue otherwise.
	 */
	protected void setPriceTextColored(TextView textView, String currency, String price, String suffix, int color, boolean fromHintClick) {
		try {
			suffix = "/" + suffix;
			SpannableString priceSpanString = new SpannableString(price);
			SpannableString suffixSpan = new SpannableString(suffix);
			SpannableString currencySpanString = new SpannableString(currency);


			currencySpanString.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, currency.length(), 0);
			priceSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, price.length(), 0);
			suffixSpan.setSpan(new RelativeSizeSpan(0.78f), 0, suffix.length(), 0);
			int color2 = fromHintClick ? R.color.changes_orange : R.color.currency_text_view_selector_blue;
			suffixSpan.setSpan(new ForegroundColorSpan(getResources().getColor(color2)), 0, suffix.length(), 0);
			suffixSpan.setSpan(new ForegroundColorSpan(getResources().getColor(color2)), suffix.length() - 1, suffix.length(), 0);


			if (!App.isCurrencySecondRatesShown()) {
				textView.setText(TextUtils.concat(currencySpanString, priceSpanString, ""));
			} else {
				textView.setText(TextUtils.concat(currencySpanString, priceSpanString, suffixSpan));
			}
		} catch (Exception e) {
			textView.setText(currency + price  + "/" + suffix);
		}
	}


	/**
	 * Sends the add request with no callback. The caller updates the local cart list and button
	 * state, as CartButtonListener does.
	 */
	void sendAddToCart(String id, int count ) {
		final com.fenlevex.api.CartAddEvent event = new com.fenlevex.api.CartAddEvent(id, count);
		App.getApiClient().send(event);
	}

	private void requestAccount() {
		com.fenlevex.api.AccountRequestEvent event =
				new com.fenlevex.api.AccountRequestEvent();
		// AccountResponseListener, which receives this fragment, handles the response.
		event.setCallback(new AccountResponseListener(ProductPageFragment.this));
		App.getApiClient().send(event);

	}

	/**
	 * Re-syncs infoBlock.cartCount and the cart button from App.cartItems by matching the item id.
	 * Example: an entry with quantity 2 sets tag 1 and an orange background, while quantity 0 or
	 * no entry sets tag 0 and a transparent background. If several entries match, the last one
	 * wins.
	 */
	final void refreshCartButton() {
		boolean found = false;
		for (int i = 0; i < App.cartItems.size(); i++) {
			if (infoBlock.getId() == App.cartItems.get(i).getItemId()) {
				found = true;
				infoBlock.cartCount = App.cartItems.get(i).getQuantity();
				// sendButton is null until onCreateView runs, and then only the count is updated.
				if (sendButton != null) {
					if (this.infoBlock.cartCount > 0) {


						sendButton.setTag(1);
						// App.getInstance2 supplies the resources here and the broadcast below, so
						// neither depends on this fragment having an activity.
						sendButton.setBackgroundColor(App.getInstance2().getResources().getColor(R.color.darkerer_orange));
						sendButton.setText(App.getLocalizedText(R.string.v_korzine));

					} else {
						sendButton.setTag(0);
						sendButton.setBackgroundColor(Color.TRANSPARENT);
						sendButton.setText(App.getLocalizedText(R.string.v_korziny));
					}
				}

			}
		}
		if (!found) {
			infoBlock.cartCount = 0;

			if (sendButton != null) {
				sendButton.setTag(0);
				sendButton.setBackgroundColor(Color.TRANSPARENT);
				sendButton.setText(App.getLocalizedText(R.string.v_korziny));
			}

		}

		// The cart broadcast goes out on every call, whether or not anything changed.
		Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
		App.getInstance2().sendBroadcast(intent);
	}

	@Override
	public void onDestroyView() {
		// The cast requires the host activity to be a BaseActivity. The back handler is cleared
		// when the view goes away.
		super.onDestroyView();
		((BaseActivity) getActivity()).setBackHandler(null, "TovarPageMainTab onDestroyView");
	}

	/**
	 * Records a visible block's change id, and those of its visible united child blocks, in
	 * lookedChanges, skipping ids already present. A hidden block's children are not checked.
	 */
	public void onItemChanged(InfoBlock2 record) {
		if (record.visible) {
			Log.d("mylog33", "adapter.getItem(i)isChanged=" + record.toString());
			if (!lookedChanges.contains(record.changedIdFields)) {
				lookedChanges.add(record.changedIdFields);
			}

			if (record.unitedBlocks != null) {


				for (int i = 0; i < record.unitedBlocks.size(); i++) {
					final InfoBlock2 unitedChildBlock = record.unitedBlocks.get(i);
					if (unitedChildBlock.visible) {


						if (!lookedChanges.contains(unitedChildBlock.changedIdFields)) {
							lookedChanges.add(unitedChildBlock.changedIdFields);
						}
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);



		// maxScreenSize is needed before the header branch's scaleByLongSide calls, which run
		// before initViews recomputes it.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		maxScreenSize = Math.max(display.getHeight(), display.getWidth());


		// Inflated with a null parent, so the root's layout params are not generated from
		// container.
		rootView = inflater.inflate(R.layout.fragment_pageinfo_tabmain, null, false);


		listView = (ListView) rootView.findViewById(R.id.main_page_list);
		LinearLayout dummyLayout = (LinearLayout) rootView.findViewById(R.id.dummyLayoutForSize);
		giftButton = (Button) rootView.findViewById(R.id.btn_gift);
		sendButton = (Button) rootView.findViewById(R.id.btn_send);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_botton);
		expandableList = (ExpandableListView) rootView.findViewById(R.id.main_page_list_view);


		rootView.addOnLayoutChangeListener(new LayoutChangeListener(this));

		// headerContainer survives view recreation, so the old header is removed before a new one
		// is inflated and added.
		if (headerContainer != null) {
			listView.removeHeaderView(headerContainer);
		}
		if (InfoPageFragment.searchButton != null) {
			InfoPageFragment.searchButton.setVisibility(View.GONE);
		}
		((InfoPageFragment) getParentFragment()).setInfoPageListener(new InfoPageListener(this));

		headerContainer = (ViewGroup) View.inflate(getActivity(), R.layout.gallery_placeholder_tovar, null);
		// Added before setAdapter, which older Android versions require for list headers.
		listView.addHeaderView(headerContainer);
		listView.setDivider(null);
		listView.setDividerHeight(0);

		listView.setOnScrollListener(new ScrollListener(this));


		// footer and bottom bar are built only when the header is shown
		if (headerShown) {
			// rubPriceText and oldPriceView come from the header; updatePrices writes to them
			// later.
			View header = headerContainer;
			TextView saleView = (TextView) header.findViewById(R.id.sale_percent);
			oldPriceView = (TextView) header.findViewById(R.id.tv_rub_without_sale);
			rubPriceText = (TextView) header.findViewById(R.id.tv_rub);
			LinearLayout topMarginHeader = (LinearLayout) header.findViewById(R.id.header_top_margin);


			//price part view creation


			rubPriceText.setOnClickListener(new RubPriceClickListener(this));







			refreshAccount();
			LinearLayout orderLine = (LinearLayout) rootView.findViewById(R.id.ll_order_line);
			orderLine.getLayoutParams().height = scaleByLongSide(0.067);
			orderLine.getLayoutParams().width = scaleByLongSide(0.002);

			// On a 1920 px long side the bar is round(168.96) = 169 px tall, with a 19 px top
			// margin.
			bottomBar.getLayoutParams().height = scaleByLongSide(0.088);
			((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).setMargins(0, scaleByLongSide(0.010), 0, 0);
			bottomBar.setVisibility(View.VISIBLE);
			View inflatedLayout = getActivity().getLayoutInflater().inflate(R.layout.footer_layout_tovar, null);
			emojiFragment = new EmojiEditFragment();
			emojiFragment.setSendListener(new EmojiSendListener(this));
			// FooterCallback casts the parent fragment to InfoPageFragment in its constructor, as
			// the earlier setInfoPageListener cast also assumes.
			emojiFragment.setOverlayListener(new FooterCallback(this));
			getChildFragmentManager().a().b(R.id.edit_box, emojiFragment, "emoji").c();

			// The footer is added to the list before initViews binds its views.
			listView.addFooterView(inflatedLayout);
			initViews(inflatedLayout);
			bindClickListeners();
		}
		List<InfoBlock2> itemList = new ArrayList<>();
		if (this.getInfoBlock() != null) {
			itemList = this.getInfoBlock().getInfoBlocks();
		}

		// SECTION blocks are gathered first and removed after the loop, since removing inside the
		// for-each loop would break the iteration.
		List<InfoBlock2> toRemove = new ArrayList<>();
		for (InfoBlock2 block : itemList) {
			if ("SECTION".equals(block.fieldId)) {
				toRemove.add(block);
			}
		}
		itemList.removeAll(toRemove);
		// This runs while adapter is still null, so only the block, prices and gallery are updated
		// here.
		applyChanges(getItems());
		// Posted so the height is read after dummyLayout has been measured; read earlier, it would
		// be 0.
		dummyLayout.post(new HeightSyncTask(this, dummyLayout));
		adapter = new InfoPageRowAdapter(itemList, getActivity(), listView, getInfoBlock());
		adapter.setFragment(getListener());
		// The adapter receives the page listener and the same change list, passed to setFilters.
		adapter.setFilters(getItems());
		listView.setAdapter(adapter);
		// The selection and scroll position are reset so the list opens at the header.
		listView.setSelection(0);
		listView.scrollTo(0, 0);
		return rootView;
	}

	public void refreshAccount() {
		// When the user is both logged in and initialized, this caches the user and requests fresh
		// account data. Otherwise only the cart update broadcast is sent.
		if (App.isLoggedIn() && App.isUserInitialized()) {
			account = App.getUser2();
			requestAccount();
		} else {
			Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * Rounds a fraction of the longer screen side to pixels. Example: a 1080×1920 screen with
	 * ratio 0.038 gives round(72.96) = 73.
	 */
	@Override
	public int scaleByLongSide(double ratio) {
		return (int) Math.round(maxScreenSize * ratio);
	}
}
