/*
 * Supplies the five staff-page tabs to the view pager. The constructor builds each tab fragment
 * and its localized title in matching order, and the overridden methods answer by index from these
 * two parallel lists. Only the main tab gets data: the room list and display items read from the
 * owning StaffPageInfoFragment. The owner's child fragment manager is handed to the superclass.
 */
package com.fenlevex.fragments.staff;

import android.support.v4.app.Fragment;
import android.support.v4.app.ay;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.staff.tabs.HistoryTabFragment;
import com.fenlevex.fragments.staff.tabs.InventoryTabFragment;
import com.fenlevex.fragments.staff.tabs.MainTabFragment;
import com.fenlevex.fragments.staff.tabs.ScheduleTabFragment;
import com.fenlevex.fragments.staff.tabs.ServicesTabFragment;

import java.util.ArrayList;
import java.util.List;

public class PageInfoPagerAdapter extends ay {
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so a new tab must be
     * added to both at the same point.
     */
    public List<TabFragment> tabFragments = new ArrayList<TabFragment>();
    public List<String> tabTitles = new ArrayList<String>();
    final StaffPageInfoFragment owner;
	public PageInfoPagerAdapter(StaffPageInfoFragment owner, PageFragmentListener listener) {
		super(owner.getChildFragmentManager());
        this.owner = owner;
        MainTabFragment mainFargment = new MainTabFragment();
        // The owner's lists are read at construction time, so setItems2 and setPageItems must be
        // called on StaffPageInfoFragment before its setupViews builds this adapter.
        mainFargment.setRooms(owner.items5);
        mainFargment.setDisplayItems(owner.pageItems);
        tabTitles.add(App.getLocalizedText(R.string.staff_page_title_main));
        tabFragments.add(mainFargment);
        InventoryTabFragment inventoryFragment = new InventoryTabFragment();
        tabTitles.add(App.getLocalizedText(R.string.staff_page_title_inventory));
        tabFragments.add(inventoryFragment);
        ServicesTabFragment servicesFragment = new ServicesTabFragment();
        tabTitles.add(App.getLocalizedText(R.string.staff_page_title_services));
        tabFragments.add(servicesFragment);
        ScheduleTabFragment sheduleFragment = new ScheduleTabFragment();
        tabTitles.add(App.getLocalizedText(R.string.staff_page_title_schedule));
        tabFragments.add(sheduleFragment);
        HistoryTabFragment historyFragment = new HistoryTabFragment();
        tabTitles.add(App.getLocalizedText(R.string.staff_page_title_history));
        tabFragments.add(historyFragment);
	}

	// number of pages
	@Override
	public int b() {
		// Always five, the count the constructor adds.
		return tabFragments.size();
	}
    // page title
    @Override
    public CharSequence c(int position) {
        // Valid positions run from 0 to 4; any other index makes the list throw
        // IndexOutOfBoundsException.
        return tabTitles.get(position);
    }

    // page fragment
    @Override
    public Fragment a(int position) {
        // The same instances come back on every call, since each tab fragment is created only
        // once, in the constructor.
        return tabFragments.get(position);
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int a(Object object) {
        return -2;
    }


}
