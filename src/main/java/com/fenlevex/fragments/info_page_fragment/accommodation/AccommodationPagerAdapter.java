/*
 * Supplies the accommodation pager with its three tab fragments and their titles, built in the
 * constructor from the owning page's order group and title fields. The pages list serves both as
 * the position-indexed source for the pager and as the search space for findPageByTitle, which the
 * owner uses to reach the services and summary tabs.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.support.v4.app.Fragment;
import android.support.v4.app.ay;

import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccommodationPagerAdapter
  extends ay
{
  final AccommodationPageFragment owner;
  public List<TabFragment> pages = new ArrayList();
  public List<String> titles = new ArrayList();
  
  public AccommodationPagerAdapter(AccommodationPageFragment owner, PageFragmentListener listener)
  {
    super(owner.getChildFragmentManager());
    this.owner = owner;
    buildPages(listener);
  }
  
  // -2 forces the pager to recreate pages whenever the data set changes
  public int a(Object object)
  {
    return -2;
  }
  
  /**
   * Returns the tab at this position in pages: 0 is the summary, 1 the services and 2 the question
   * tab.
   */
  public Fragment a(int position)
  {
    return this.pages.get(position);
  }
  
  /**
   * The count equals the size of pages, three after buildPages.
   */
  public int b()
  {
    return this.pages.size();
  }
  
  /**
   * Clears and refills both lists in step, so titles.get(i) names pages.get(i). The summary tab
   * gets the owner's priceDetails list, and every tab gets the same listener and order group.
   */
  public void buildPages(PageFragmentListener listener)
  {
    this.pages.clear();
    this.titles.clear();
    AccommodationSummaryTabFragment summaryFragment = new AccommodationSummaryTabFragment();
    summaryFragment.setOrderGroup(this.owner.orderGroup);
    summaryFragment.setListener(listener);
    this.pages.add(summaryFragment);
    summaryFragment.setPriceDetails(this.owner.priceDetails);
    summaryFragment.setTabTitle(this.owner.roomTitle);
    this.titles.add(this.owner.roomTitle);
    AccommodationServicesFragment servicesFragment = new AccommodationServicesFragment();
    servicesFragment.setListener(listener);
    servicesFragment.setOrderGroup(this.owner.orderGroup);
    this.pages.add(servicesFragment);
    servicesFragment.setTabTitle(this.owner.servicesTitle);
    this.titles.add(this.owner.servicesTitle);
    AccommodationAskTabFragment askFragment = new AccommodationAskTabFragment();
    askFragment.setListener(listener);
    askFragment.setOrderGroup(this.owner.orderGroup);
    askFragment.setTabTitle(this.owner.questionTitle);
    this.pages.add(askFragment);
    this.titles.add(this.owner.questionTitle);
  }
  
  /**
   * Returns the title at this position, or an empty string when the index is out of range.
   */
  public CharSequence c(int position)
  {
    try
    {
      String title = this.titles.get(position);
      return title;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  public List<TabFragment> getPages()
  {
    return this.pages;
  }
  
  /**
   * Returns the first tab whose title matches, ignoring case, or null when none match.
   */
  public TabFragment findPageByTitle(String title)
  {
    Iterator<TabFragment> iterator = getPages().iterator();
    TabFragment page;
    do
    {
      if (!iterator.hasNext()) {
        return null;
      }
      page = iterator.next();
    } while (!title.equalsIgnoreCase(page.getTabTitle()));
    return page;
  }
}
