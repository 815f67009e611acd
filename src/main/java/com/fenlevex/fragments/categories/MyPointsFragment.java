/*
 * Inflates a screen with a tab header, a pager and a tab strip, hides its toolbar and fills the
 * pager through MyWorldPagerAdapter. The host must call setTabsVisible, setInfoBlocks and
 * setShowBadge before the view is created, because onCreateView and setupTabs read those fields
 * only once, at that point. tabsVisible decides both whether the header shows and how many pages
 * the adapter offers.
 */
package com.fenlevex.fragments.categories;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.TabFragment;

import java.util.List;

public class MyPointsFragment extends TabFragment {

    private Toolbar toolbar;
    private List<InfoBlock> infoBlocks;
    /**
     * Read in three places: header visibility, extra pager padding and the adapter's hasIndustries
     * flag.
     */
    private boolean tabsVisible;
    private boolean showBadge;

    private View rootView;

    public void setTabsVisible(boolean tabsVisible) {
        this.tabsVisible = tabsVisible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because setupTabs looks up its views from it, so setupTabs must run only
        // after this inflation.
        rootView = inflater.inflate(R.layout.fragment_my_points, container, false);
        LinearLayout tabsHeader = (LinearLayout) rootView.findViewById(R.id.tabs_profile_layout);

        if (tabsVisible) {
            tabsHeader.setVisibility(View.VISIBLE);
        } else {
            tabsHeader.setVisibility(View.GONE);
        }

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        // The null check lets this fragment work with a layout that has no toolbar.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        setupTabs();

        return rootView;
    }

    private void setupTabs() {
        MyWorldPagerAdapter mMyWorldPagerAdapter = new MyWorldPagerAdapter(
                getChildFragmentManager(), getListener());
        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_profile_viewpager);

        if (!tabsVisible) {
            // With the header gone, the pager gets 10 dp of top padding instead.
            mViewPager.setPadding(0, AppUtils.dpToPx(10), 0, 0);
        }

        mMyWorldPagerAdapter.setInfoBlocks(infoBlocks);
        // tabsVisible goes through as hasIndustries, so the pager shows three pages when true and
        // one page when false.
        mMyWorldPagerAdapter.setHasIndustries(tabsVisible);
        mMyWorldPagerAdapter.setShowBadge(showBadge);

        mViewPager.setAdapter(mMyWorldPagerAdapter);
        // A limit of 3 is at least the adapter's page count, so every page stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(3);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.profile_tabs);
        tabStrip.setViewPager(mViewPager);
        tabStrip.setIndicatorColor(0xff3f9fe0);
        // The 4 dp indicator is scaled by screen density and truncated, e.g. density 2.0 gives 8
        // px and 1.5 gives 6 px.
        tabStrip.setIndicatorHeight((int) (App.getInstance2().getDensity() * 4f));

        tabStrip.setBackgroundColor(0xffffffff);
        tabStrip.setAllCaps(true);
    }


    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
