/*
 * Shows a tabbed page made of a toolbar, a tab strip and a view pager, and configures the pager's
 * TabsPagerAdapter from this fragment's fields. setupViews and inflateContent read those fields
 * only once, so the setters and the public fields must be set before the view is built, and later
 * changes do not reach the pager. The toolbar handlers cast the host activity to MainActivity, so
 * the fragment must be hosted there.
 */
package com.fenlevex.fragments.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.List;

public class MyPointsFragment extends PageContainerFragment {
	private Toolbar toolbar3;
	private View rootView;
	
	private boolean showAll;
	private boolean showPricing;
	private boolean showRating;
	private boolean showReviews;
	private int layoutMode;
	/**
	 * Callers set this field directly. The adapter receives it as the editable flag, and it
	 * receives multiSelect below as the own-profile flag.
	 */
	public boolean showClosed;
	public boolean multiSelect;
	private List<InfoBlock> infoBlocks;
	private InfoPageTabItem tabInfo;
	/**
	 * Defaults to true. Calling setShowTabs(false) before setupViews hides the tab strip with
	 * GONE.
	 */
	private boolean showTabs = true;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_points, container, false);
	}
	
	
	@Override
	protected void setupViews(View contentView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(contentView, inflater, container, savedInstanceState);

		rootView=contentView;
		
		toolbar3 = (Toolbar) contentView.findViewById(R.id.toolbar_actionbar);

		LinearLayout tabs_profile_layout=(LinearLayout) contentView.findViewById(R.id.tabs_profile_layout);
		tabs_profile_layout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
		
		// If the layout has no toolbar, the title, navigation and menu setup are all skipped.
		if (toolbar3 != null) {
			// The fragment's own title wins, then the tab item's caption. If neither is set, the
			// toolbar keeps its existing title.
			if (getTitle() != null) {
				toolbar3.setTitle(getTitle());
			} else {
				
				if (tabInfo != null
						&& tabInfo.getCaption() != null) {

					toolbar3.setTitle(tabInfo.getCaption());
					
				} 
			}

			// In menu-icon mode the navigation button opens the activity's menu. Otherwise a back
			// arrow calls dispatchBack, and the toolbar also gets the overflow menu.
			if (showMenuIcon) {
				toolbar3.setNavigationIcon(R.drawable.ic_menu_white_24dp);
				toolbar3.setNavigationOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) getActivity()).showMenu(true);
					}
				});
			} else {

				toolbar3.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
				toolbar3.setNavigationOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dispatchBack();
					}
				});

				toolbar3.inflateMenu(R.menu.menu_info_page_fragment);

				toolbar3.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						// Every item, known or not, is reported as handled, but only action_menu
						// does anything.
						switch (menuItem.getItemId()) {
						case R.id.action_menu:
							((MainActivity) getActivity()).showMenu(true);
							return true;
						default:
							return true;
						}
					}
				});
			}
		}
		
		inflateContent();
	}
	
	@Override
	public void attachPage() {
		super.attachPage();
	}
	
	private void inflateContent() {
		
		TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager(), getListener());
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.fragment_profile_viewpager);

		// Fields map to adapter options by this list, not by name: showAll sets the header,
		// showPricing the search, showRating the map, showReviews the list and layoutMode the
		// column count.
		adapter.setBlocks(infoBlocks);
		adapter.setHasHeader(showAll);
		adapter.setShowSearch(showPricing);
		adapter.setPage(tabInfo);
		adapter.setShowMap(showRating);
		adapter.setShowList(showReviews);
		adapter.setColumns(layoutMode);
		adapter.setIsEditable(showClosed);
		adapter.setIsOwnProfile(multiSelect);
		adapter.setSubtitle(getSubtitle());
		
		
		pager.setAdapter(adapter);
		// Keeps up to three pages on each side of the current one alive instead of rebuilding
		// them.
		pager.setOffscreenPageLimit(3);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.profile_tabs);

		tabs.setViewPager(pager);

		tabs.setIndicatorColor(0xFF3F9FE0);
		// This is 4 dp in pixels, so a density of 2.0 gives 8 px. The cast drops any fraction.
		tabs.setIndicatorHeight((int) (App.getInstance2().getDensity() * 4));
		tabs.setBackgroundColor(0xFFFFFFFF);
		tabs.setAllCaps(true);

	}
	
	public void setMultiSelect(boolean multiSelect) {
		this.showAll = multiSelect;
	}

	public void setShowPricing(boolean showPricing) {
		this.showPricing = showPricing;
	}

	public void setShowRating(boolean showRating) {
		this.showRating = showRating;
	}

	public void setShowReviews(boolean showReviews) {
		this.showReviews = showReviews;
	}

	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public void setTabInfo(InfoPageTabItem tabInfo) {
		this.tabInfo = tabInfo;
	}

	public void setShowTabs(boolean showTabs) {
		this.showTabs = showTabs;
	}
}
