/*
 * Builds the ordered list of tab fragments shown in a host page's ViewPager, reading every setting
 * from the host fragment's fields. setupTabs empties and refills two parallel lists, fragments and
 * titles. The constructor calls it first, and refresh calls it again. Apart from the discounts
 * tab, each call makes new fragment instances. getCount, getItem and getPageTitle read straight
 * from those lists. getItemId is keyed on object identity and getItemPosition returns
 * POSITION_NONE, so after notifyDataSetChanged the pager drops the old pages and asks for the new
 * instances. setupTabs also rebuilds host.eventBlocks through the recursive selectEventBlock
 * search.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.crop.LevelAvatarsFragment;
import com.fenlevex.fragments.info_page_fragment.accommodation.RoomReservationFragment;
import com.fenlevex.fragments.info_page_fragment.discount.DiscountTabFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.MainTabFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.ProductPageFragment;
import com.fenlevex.fragments.info_page_fragment.reviews.ReviewsFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CatalogFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CategoryTabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.ReservationTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  InfoPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Source of all tab settings; setupTabs dereferences host.infoBlock on every path, so it must
	 * be non-null before the adapter is built or refreshed.
	 */
	final InfoPageFragment host;

	/**
	 * Kept in step with titles: every branch of setupTabs adds one fragment and one title, so
	 * titles.get(i) labels fragments.get(i).
	 */
	public List<TabFragment> fragments = new ArrayList<>();
	public List<String> titles = new ArrayList<>();

	/**
	 * These initial instances are replaced inside setupTabs before use, except discountsTab and
	 * discountsCallbacks, which are never reassigned and so are reused on every rebuild.
	 */
	ProductPageFragment detailsTab = new ProductPageFragment();
	MainTabFragment listTab = new MainTabFragment();
	CatalogFragment catalogTab = new CatalogFragment();
	ReviewsFragment formTab = new ReviewsFragment();
	CategoryTabFragment firstCategoryTab = new CategoryTabFragment();
	CategoryTabFragment secondCategoryTab = new CategoryTabFragment();
	ReservationTabFragment reservationCategoriesTab = new ReservationTabFragment();
	CategoryTabFragment eventsTab = new CategoryTabFragment();
	OrderTransferFragment serviceTab = new OrderTransferFragment();
	RoomReservationFragment reservationTab = new RoomReservationFragment();
	DiscountTabFragment discountsTab = new DiscountTabFragment();
	LevelAvatarsFragment discountsCallbacks = new LevelAvatarsFragment();

	/**
	 * Child fragment manager nests the tabs under the host; listener is stored before setupTabs
	 * runs because the tabs receive it during construction, so the host's fields must already be
	 * filled.
	 */
	public InfoPagerAdapter(InfoPageFragment parentFragment, PageFragmentListener listener) {
		super(parentFragment.getChildFragmentManager());
		host = parentFragment;
		this.listener = listener;
		setupTabs(listener);
	}

	PageFragmentListener listener;

	/**
	 * Only stores the listener; tabs that already exist keep the old one until the next refresh or
	 * setupTabs call.
	 */
	public void setListener(PageFragmentListener listener) {
		this.listener = listener;
	}

	public List<TabFragment> getTabs() {
		return fragments;
	}

	public TabFragment findTab(String title) {
		return getFragmentByTitle(title);
	}

	// the page's data changed (catalogue loaded, notifications cleared): build the tabs again
	public void refresh() {
		setupTabs(listener);
		notifyDataSetChanged();
	}

	public List<TabFragment> getFragments() {
		return fragments;
	}

	/**
	 * Returns the first tab whose title matches ignoring case, or null when none does; title
	 * itself must be non-null, while a tab with a null title simply never matches.
	 */
	public TabFragment getFragmentByTitle(String title) {
		for (TabFragment tab : getFragments()) {
			if (title.equalsIgnoreCase(tab.getTabTitle())) {
				return tab;
			}
		}
		return null;
	}

	public void setupTabs(PageFragmentListener listener) {
		// selectEventBlock appends and only skips items already in host.eventBlocks, so the list
		// is emptied first to stop entries from earlier builds from piling up.
		host.eventBlocks.clear();
		host.eventItems.clear();

		fragments.clear();
		titles.clear();
		// The description tab is always first: a ProductPageFragment with its header shown in
		// overflow mode, otherwise a MainTabFragment.
		if (host.isOverflowMode) {
			detailsTab = new ProductPageFragment();
			detailsTab.setListener(listener);
			detailsTab.setHeaderShown(true);
			detailsTab.setPageListener(host.pageListener);
			detailsTab.setInfoBlock(host.infoBlock);
			detailsTab.setItems(host.descriptionChanges);
			detailsTab.setTabTitle(host.descriptionTabTitle);
			fragments.add(detailsTab);
			titles.add(host.descriptionTabTitle);
		}
		else {

			listTab = new MainTabFragment();
			listTab.setListener(listener);
			listTab.setInfoBlock(host.infoBlock);
			listTab.setItems(host.descriptionChanges);
			listTab.setPageListener(host.pageListener);
			listTab.setTabTitle(host.descriptionTabTitle);
			fragments.add(listTab);
			titles.add(host.descriptionTabTitle);

		}

		// The price tab is added only when packs are flagged and the pack list is also non-empty.
		if (host.infoBlock.getHasPacks()) {

			if (host.infoBlock.getPackList().length() != 0) {


				HashMap<Integer, Integer> checkedMap = null;
				// The checked map stays null unless the host's arguments carry a CHECKED_MAP
				// entry; the cast is unchecked.
				if ((host.getArguments()!= null)&&(host.getArguments().getSerializable("CHECKED_MAP") != null)) {
					checkedMap = (HashMap<Integer, Integer>) host.getArguments().getSerializable("CHECKED_MAP");
				}
				catalogTab = new CatalogFragment();
				catalogTab.setCatalogFlag(host.catalogFlag);
				catalogTab.setEnabled(host.isBlockEnabled);
				catalogTab.setItems(host.catalogChanges);
				catalogTab.setExtras(host.checkedItems);
				catalogTab.setInfoBlock(host.infoBlock);
				catalogTab.setVariant("" + host.infoBlock.getModelId());
				catalogTab.setListener(listener);

				// Without host arguments the catalog tab gets no arguments at all; with them it
				// receives the CATALOG string and the checked map, which may be null.
				if (host.getArguments() != null) {
					String cmd = host.getArguments().getString("CATALOG");
					Bundle bundle = new Bundle();
					bundle.putString("CATALOG", cmd);
					bundle.putSerializable("CHECKED_MAP", checkedMap);
					catalogTab.setArguments(bundle);
				}
				catalogTab.setTabTitle(host.priceTabTitle);
				fragments.add(catalogTab);
				titles.add(host.priceTabTitle);
			}
		}

		// The reviews tab is added on every build; setHotel is true only when this block's model
		// id equals the default hotel id.
		formTab = new ReviewsFragment();
		formTab.setInfoList(host.getInfoList());
		formTab.setHotel(host.infoBlock.getModelId() == App.getDefaultHotelId());
		formTab.setScrollToId(host.toolbarMode);
		formTab.setInfoBlock(host.infoBlock);
		formTab.setRatingBlock(host.ratingBlock);
		formTab.setTabTitle(host.commentsTabTitle);
		formTab.setMenuItem(host.searchMenuItem);
		formTab.setListener(listener);
		formTab.setTabTag(host.getSubtitle());
		// In overflow mode no toolbar actions are attached, so the reviews tab cannot switch the
		// host toolbar into edit mode.
		if (formTab.getActions() == null&&!host.isOverflowMode){
			formTab.setActions(new ToolbarStateListener(this));
		}
		fragments.add(formTab);
		titles.add(host.commentsTabTitle);


		Log.d("mylog", "_infoBlock.getIsShop()=" + host.infoBlock.getSpecial());
		Log.d("mylog", "_infoBlock.getCmd()=" + host.infoBlock.getCmd());
		Log.d("mylog", "isCatalog "+host.isCatalog);
		if (host.isCatalog) {
			// Tabs follow the order of getTypeCatalog; "1", "2" and "3" each add a tab, a repeated
			// type adds another copy, and any other value is ignored.
			for (String type : host.infoBlock.getTypeCatalog()) {
				switch (type) {
					case "1":
						firstCategoryTab = new CategoryTabFragment();
						firstCategoryTab.setVariant("1");
						firstCategoryTab.setCategories(host.catalogCategories);
						firstCategoryTab.setShowHeader(host.isBlockEnabled);
						firstCategoryTab.replaceItems(host.getInfoList());
						if (host.pageOpener != null) firstCategoryTab.openInfoPage(host.pageOpener);
						firstCategoryTab.setListener(listener);
						firstCategoryTab.setTabTitle(host.catalogTabTitle);
						firstCategoryTab.setHeaderImage(host.cardImage);
						fragments.add(firstCategoryTab);
						titles.add(host.catalogTabTitle);
						break;

					case "2":
						secondCategoryTab = new CategoryTabFragment();
						secondCategoryTab.setShowHeader(host.isBlockEnabled);
						secondCategoryTab.replaceItems(host.getInfoList());
						secondCategoryTab.setVariant("2");
						secondCategoryTab.setCategories(host.serviceCategories);
						secondCategoryTab.setHeaderImage(host.secondHeaderImage);
						secondCategoryTab.setListener(listener);
						secondCategoryTab.setTabTitle(host.servicesTabTitle);
						fragments.add(secondCategoryTab);
						titles.add(host.servicesTabTitle);
						break;

					case "3":
						Log.d("mylog", "reservationCategoriesArray");
						reservationCategoriesTab = new ReservationTabFragment();
						reservationCategoriesTab.setListener(listener);
						reservationCategoriesTab.setInfoBlock(host.infoBlock);
						reservationCategoriesTab.setItems(host.reservationCategories);
						reservationCategoriesTab.setExtrasOnly(host.checkedItems);
						reservationCategoriesTab.replaceItems(host.getInfoList());
						reservationCategoriesTab.setJsonData(host.infoJson);
						reservationCategoriesTab.setExtras(host.extras);
						reservationCategoriesTab.setTabTitle(host.orderTableTabTitle);
						fragments.add(reservationCategoriesTab);
						titles.add(host.orderTableTabTitle);
						break;

				}
			}
		}

		if(host.infoBlock.getEvents() != null) {
			InfoBlock eventsBlock = new InfoBlock();
			for (int i=0; i < host.infoBlock.getEvents().size(); i++) {
				// Each event entry must be a HashMap whose LVL value is a String and whose ID
				// value is an Integer, or the casts throw.
				String level = (String) ((HashMap) host.infoBlock.getEvents().get(i)).get("LVL");
				int id = (Integer) ((HashMap) host.infoBlock.getEvents().get(i)).get("ID");
				// Searches the default hotel's whole block tree and collects the matching items
				// into host.eventBlocks, which the loop below turns into rows for the events tab.
				selectEventBlock(id, level, App.getDefaultHotel().getInfoBlocks());
			}
			eventsBlock.setSubItems(host.eventBlocks);
			eventsBlock.setEvents(host.infoBlock.getEvents());
			ArrayList singleEventCategoriesArray = new ArrayList();
			for (int i = 0; i < host.eventBlocks.size(); i++) {
				singleEventCategoriesArray.add(InfoBlockParser.createRow(host.eventBlocks.get(i), 5));
			}
			Log.d("mylog45", "eventsCategoriesArray= " + singleEventCategoriesArray);

			eventsTab = new CategoryTabFragment();
			eventsTab.setVariant("3");
			eventsTab.setCategories(host.categories);
			eventsTab.setShowHeader(host.isBlockEnabled);
			eventsTab.setInfoBlock(eventsBlock);
			eventsTab.replaceItems(host.getInfoList());
			eventsTab.setCategories(singleEventCategoriesArray);
			eventsTab.setListener(listener);
			eventsTab.setHeaderImage(host.cardImage);
			eventsTab.setTabTitle(host.newsTabTitle);
			titles.add(host.newsTabTitle);
			fragments.add(eventsTab);
		}

		// The transfer tab appears only when the info block reports isExpanded.
		if (host.infoBlock.isExpanded()) {
			serviceTab = new OrderTransferFragment();
			serviceTab.setListener(listener);
			serviceTab.setPageListener(host.pageListener);
			serviceTab.setInfoBlock(host.infoBlock);
			serviceTab.setTabTitle(host.transferTabTitle);
			titles.add(host.transferTabTitle);
			fragments.add(serviceTab);

		}
		Log.d("mylog", "isReservation "+host.infoBlock.getHasReservation());

		// The booking tab needs both the room loop flag and membership of group "22".
		if (host.isRoomLoop && App.getUserGroups().contains("22")) {
			reservationTab = new RoomReservationFragment();
			reservationTab.setListener(listener);
			reservationTab.setPageListener(host.pageListener);
			reservationTab.setInfoBlock(host.infoBlock);
			reservationTab.setTabTitle(host.bookingTabTitle);
			titles.add(host.bookingTabTitle);
			fragments.add(reservationTab);

		}

		// Either group "22" or App.initialized opens the check; the tab is then added only if
		// marketing items exist or discounts are enabled, and getMarketingItems must not return
		// null.
		if (App.getUserGroups().contains("22") || App.initialized) {


			Log.d("mylog678", "_infoBlock.getMarketingPlanList()=" + host.infoBlock.getMarketingItems());
			boolean hasMarketingItems = host.infoBlock.getMarketingItems().size() > 0;
			if (hasMarketingItems || host.discountEnabled) {
				Log.d("mylog679", "setPageForAdapter discountsTabFragment=" + discountsTab);
				discountsTab.setListener(listener);
				discountsTab.setLevelAvatarsFragment(discountsCallbacks);
				discountsTab.setDiscountEnabled(host.discountEnabled);
				discountsTab.setInfoBlock(host.infoBlock);
				discountsTab.setFloatingMenu(host.floatingMenu);
				discountsTab.setTabTitle(host.discountsTabTitle);
				fragments.add(discountsTab);
				titles.add(host.discountsTabTitle);
			}
		}
	}



	/**
	 * Depth-first search. Blocks whose level code differs are searched through their sub-items. A
	 * block with the matching level is not descended into, but its direct sub-items are scanned
	 * for one whose model id equals id. Example with id 7 and level "B": root A has level "A", so
	 * the search recurses into its children. Child B1 has level "B", so its item with id 7 is
	 * added and that frame's loop stops. The root frame then carries on with the next root block.
	 */
	private void selectEventBlock(int id, String level, List<InfoBlock> eventBlocks){
		searchLoop:
		for (InfoBlock eventBlock : eventBlocks){
			// level must be non-null, since equals is called on it.
			if (!level.equals(eventBlock.getLevelCode())) {
				if (eventBlock.getSubItems() != null) selectEventBlock(id, level, eventBlock.getSubItems());
			}
			else {
				// A block at the right level without sub-items is skipped and the scan moves to
				// its next sibling.
				if (eventBlock.getSubItems() == null) continue;
				for (InfoBlock eventItem : eventBlock.getSubItems()){
					if (eventItem.getModelId() == id && !host.eventBlocks.contains(eventItem)){
						host.eventBlocks.add(eventItem);
						// the first newly added item ends the search at this level
						break searchLoop;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// A position outside titles is logged and answered with an empty title instead of
		// throwing.
		try
		{
			return titles.get(position);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return "";
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter names stored fragments by this id, so each newly built instance
		// gets a fresh tag and is not mistaken for an earlier one; the reused discountsTab keeps
		// the same id across refreshes.
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public int getItemPosition(Object o) {
		// Marks every page as gone on each notifyDataSetChanged, so the pager reloads all
		// positions from the rebuilt lists.
		return POSITION_NONE;
	}
}
