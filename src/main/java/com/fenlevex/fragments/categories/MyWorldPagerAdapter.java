/*
 * Supplies the pages of the points screen. Position 0 is a CategorySubFragment built from a
 * wrapper InfoBlock that holds the supplied blocks, position 1 is MyTeamTabFragment and position 2
 * is PointsHistoryTabFragment. c gives the matching localized titles. The page count depends on
 * hasIndustries, so setHasIndustries and setInfoBlocks must be called before pages are requested.
 * Every page gets the listener passed to the constructor.
 */
package com.fenlevex.fragments.categories;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq;
import android.support.v4.app.ay;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.List;

public class MyWorldPagerAdapter extends ay {

    private List<InfoBlock> infoBlocks;
    /**
     * Handed to every page fragment created in a.
     */
    PageFragmentListener profile;
    private boolean showTeam;
    private boolean showHistory;
    private boolean showDiscounts;
    private boolean showFooter;
    private int pageArg;
    private boolean showBadge;
    private String tabTitle;
    private boolean hasIndustries;

    public MyWorldPagerAdapter(aq fragmentManager, PageFragmentListener profileFragment) {
        super(fragmentManager);
        this.profile = profileFragment;
    }

    // Page count: all three tabs only when industries are enabled
    @Override
    public int b() {
        // With hasIndustries false only position 0, the discounts page, is counted, so the team
        // and history pages are not reached.
        return hasIndustries ? 3 : 1;
    }


    // Creates the fragment for the given page
    @Override
    public Fragment a(int position) {
        TabFragment tabFragment = null;

        switch (position) {
            case 0:
                CategorySubFragment categorySubFragment = new CategorySubFragment();
                categorySubFragment.setListener(profile);
                // This wrapper block is never shown itself: its sub items are the supplied list,
                // and InfoBlockParser.createRow turns it into the single category row for the
                // page.
                InfoBlock infoBlock = new InfoBlock();
                // The same flag that sets the page count also decides whether this page shows
                // history.
                categorySubFragment.setShowHistory(hasIndustries);
                categorySubFragment.setHasGifts(showBadge);

                infoBlock.setSubItems(infoBlocks);
                boolean isIndustries = false;
                // The wrapper takes its active flag from the first block. An empty list gives
                // false. A null list throws NullPointerException at size, so setInfoBlocks needs a
                // non-null list before page 0 is built.
                if(infoBlocks.size()>0){
                    isIndustries = infoBlocks.get(0).active;
                }
                Log.d("mylog657"," Fragment getItem(int position) isIndustries="+isIndustries);
                infoBlock.setModelId(1);
                infoBlock.setActive(isIndustries);
                infoBlock.setTitle(App.getLocalizedText(R.string.my_world_my_discounts));
                infoBlock.imagePreview = "";
                InfoPageTabItem item = InfoBlockParser.createRow(infoBlock, 5);
                Log.d("mylog657","item="+item);
                categorySubFragment.setCategory(item);

                categorySubFragment.setHasDiscountMenu(true);
                categorySubFragment.setShowPrices(true);
                categorySubFragment.setPosition(662);
                categorySubFragment.setShowDiscountsTitle(true);
                tabFragment = categorySubFragment;
                break;
            case 1:
                MyTeamTabFragment myTeamTabFragment = new MyTeamTabFragment();
                myTeamTabFragment.setListener(profile);
                tabFragment = myTeamTabFragment;
                break;
            case 2:
                PointsHistoryTabFragment pointsHistoryTab = new PointsHistoryTabFragment();
                pointsHistoryTab.setListener(profile);
                tabFragment = pointsHistoryTab;
                break;
            default:
                MyPointsTabFragment myPointsTabFragment = new MyPointsTabFragment();
                myPointsTabFragment.setListener(profile);
                tabFragment = myPointsTabFragment;
                break;
        }

        return tabFragment;
    }

    // Page title for the given page
    @Override
    public CharSequence c(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = App.getLocalizedText(R.string.my_world_my_points);
                break;
            case 1:
                title = App.getLocalizedText(R.string.my_world_my_team);
                break;
            case 2:
                title = App.getLocalizedText(R.string.staff_page_title_history);
                break;
            // Any position beyond 2 reuses the position 0 title, matching the fallback page in a.
            default:
                title = App.getLocalizedText(R.string.my_world_my_points);
                break;
        }
        return title;
    }

    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    public void setShowTeam(boolean showTeam) {
        this.showTeam = showTeam;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void setShowDiscounts(boolean showDiscounts) {
        this.showDiscounts = showDiscounts;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setPageArg(int pageArg) {
        this.pageArg = pageArg;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Sets both the page count in b and the history flag of page 0.
     */
    public void setHasIndustries(boolean hasIndustries) {
        this.hasIndustries = hasIndustries;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
