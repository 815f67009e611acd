/*
 * Shows the points and discounts profile page: a toolbar with back navigation and a menu, an
 * optional tab strip, and a ViewPager whose MyWorldPagerAdapter receives this fragment's flags.
 * The setters for profile mode, tab visibility and info blocks must be called before the views are
 * set up. setupViews and inflateContent read those values once, so later changes do not rebuild
 * the pager.
 */
package com.fenlevex.fragments.categories;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.List;

public class PointsProfileFragment extends PageContainerFragment {

    public boolean profileMode;
    public boolean tabsVisible;
    private View rootView;
    private Toolbar toolbar12;
    private List<InfoBlock> infoBlocks;
    /**
     * defaultTab becomes the adapter's page argument; the four show flags are mapped to adapter
     * switches in inflateContent.
     */
    private int defaultTab;
    private boolean showDetails;
    private boolean showInfo;
    private boolean showCounts;
    private boolean showHistory;

    public void setProfileMode(boolean profileMode) {
        this.profileMode = profileMode;
    }

    public void setTabsVisible(boolean tabsVisible) {
        this.tabsVisible = tabsVisible;
    }

    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_points, container, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;

        toolbar12 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        LinearLayout tab_profile_layout = (LinearLayout) view.findViewById(R.id.tabs_profile_layout);
        // tabsVisible controls three things: this layout's visibility, the pager's top padding,
        // and the adapter's setHasIndustries flag.
        if (tabsVisible) {
            tab_profile_layout.setVisibility(View.VISIBLE);
        } else {
            tab_profile_layout.setVisibility(View.GONE);
        }

        if (toolbar12 != null) {

            // A title supplied through getTitle takes precedence. The localized
            // points-and-discounts title is only a fallback.
            if (getTitle() != null) {

                toolbar12.setTitle(getTitle());
            } else {
                toolbar12.setTitle(App.getLocalizedText(R.string.my_world_my_points_discounts));
            }

            toolbar12.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar12.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });
            toolbar12.inflateMenu(R.menu.menu_info_page_fragment);
            toolbar12.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    // Only action_menu acts, by casting the host to MainActivity. Every item is
                    // still reported as handled by returning true.
                    switch (menuItem.getItemId()) {

                        case R.id.action_menu:
                            ((MainActivity) getActivity()).showMenu(true);
                            break;
                    }

                    return true;

                }
            });
        }
        inflateContent();
    }

    @Override
    public void attachPage() {
        super.attachPage();
    }

    private void inflateContent() {

        MyWorldPagerAdapter pagerAdapter = new MyWorldPagerAdapter(getChildFragmentManager(), getListener());

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.fragment_profile_viewpager);

        if (!tabsVisible) {
            // Without the tab strip, the pager instead gets 10dp of top padding.
            pager.setPadding(0, AppUtils.dpToPx(10), 0, 0);
        }

        pagerAdapter.setInfoBlocks(infoBlocks);
        // The adapter setters do not match the field names. showDetails feeds setShowTeam,
        // showInfo feeds setShowHistory, showCounts feeds setShowDiscounts, and showHistory feeds
        // setShowFooter.
        pagerAdapter.setShowTeam(showDetails);
        pagerAdapter.setShowHistory(showInfo);
        pagerAdapter.setShowDiscounts(showCounts);
        pagerAdapter.setShowFooter(showHistory);
        pagerAdapter.setPageArg(defaultTab);
        pagerAdapter.setHasIndustries(tabsVisible);
        pagerAdapter.setShowBadge(profileMode);
        pagerAdapter.setTabTitle(getSubtitle());

        pager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so their fragments are not
        // recreated while swiping.
        pager.setOffscreenPageLimit(3);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.profile_tabs);
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(0xff3f9fe0);
        // The 4dp height is converted to pixels by hand, and the int cast truncates. At density
        // 2.0 it is 8 pixels; at 1.33 it is 5.32, which becomes 5.
        tabs.setIndicatorHeight((int) (4f * App.getInstance2().getDensity()));
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setAllCaps(true);

    }

}
