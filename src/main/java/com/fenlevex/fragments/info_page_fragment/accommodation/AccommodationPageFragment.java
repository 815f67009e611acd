/*
 * Hosts the accommodation booking page: a toolbar, a three-tab pager (summary, services, question)
 * and a floating action menu that is visible only while the services tab is selected. onCreate
 * loads the localized tab titles, and setOrderGroup must be called before the view is set up,
 * because setupViews builds the toolbar title and the pager adapter from those fields. The
 * services menu button starts ActivityForResult with request code 1000. onActivityResult then adds
 * the returned row and price package to the services tab, and refreshSummary hands the services
 * price list to the summary tab so it can recompute its total.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.ActivityForResult;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.ActivityResultListener;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.order.PriceDetails;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.order.OrderGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccommodationPageFragment
  extends PageContainerFragment
  implements ActivityResultListener
{
  public AccommodationPagerAdapter pagerAdapter;
  public PagerSlidingTabStrip tabStrip;
  private Toolbar toolbar;
  ViewPager viewPager;
  /**
   * The tab titles double as lookup keys: findPageByTitle matches them case-insensitively, so the
   * tabs and the searches must both use these same fields.
   */
  String roomTitle = "";
  String servicesTitle = "";
  String questionTitle = "";
  OrderGroup orderGroup;
  /**
   * The pager hands this empty list to the summary tab when it is built, so the tab's first total
   * is the order sum alone.
   */
  List<PriceDetails> priceDetails = new ArrayList();
  
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_pageinfo, container, false);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The titles must be set here, before setupViews creates the pager adapter, because buildPages
    // reads these fields.
    this.roomTitle = App.getLocalizedText(R.string.booking_setings_room_titile);
    this.servicesTitle = App.getLocalizedText(R.string.services);
    this.questionTitle = App.getLocalizedText(R.string.btn_ask_question);
  }
  
  /**
   * Each time the page is attached again, every existing tab restores its state from this
   * fragment's arguments; null entries in the page list are skipped.
   */
  public void attachPage()
  {
    super.attachPage();
    if (this.pagerAdapter != null)
    {
      for (int i = 0; i < this.pagerAdapter.getPages().size(); i++) {
        if (this.pagerAdapter.getPages().get(i) != null) {
          this.pagerAdapter.getPages().get(i).onRestoreTabState(getArguments());
        }
      }
    }
  }
  
  public void initToolbar(View view)
  {
    this.toolbar = ((Toolbar)view.findViewById(R.id.toolbar_actionbar));
    this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    this.toolbar.inflateMenu(R.menu.menu_infos_page_fragment);
    this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
    {
      public boolean onMenuItemClick(MenuItem item)
      {
        // The menu's back item navigates through the host, which must be a MainActivity. Returning
        // false reports the click as not consumed.
        if (item.getItemId() == R.id.action_back_menu) {
          ((MainActivity)AccommodationPageFragment.this.getActivity()).navigateBack(true);
        }
        return false;
      }
    });
    this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        dispatchBack();
      }
    });
    // The title appends orderGroup.groupId, so orderGroup must already be set when setupViews
    // runs.
    this.toolbar.setTitle(App.getLocalizedText(R.string.my_booking_accomodation_title) + " " + this.orderGroup.groupId);
  }
  
  protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.setupViews(view, inflater, container, savedInstanceState);
    initToolbar(view);
    this.viewPager = ((ViewPager)view.findViewById(R.id.fragment_pageinfo_viewpager));
    // Constructing the adapter builds all three tab fragments at once, reading orderGroup and the
    // titles from this fragment.
    this.pagerAdapter = new AccommodationPagerAdapter(this, getListener());
    this.viewPager.setAdapter(this.pagerAdapter);
    // With only three tabs, a limit of 4 keeps every tab's view alive while the user switches
    // between them.
    this.viewPager.setOffscreenPageLimit(4);
    this.tabStrip = ((PagerSlidingTabStrip)view.findViewById(R.id.fragment_pageinfo_top_tabs));
    this.tabStrip.setIndicatorColor(-12607520);
    // The indicator height is the density factor times 4, in pixels; for example, a factor of 2.0
    // gives 8 px.
    this.tabStrip.setIndicatorHeight((int)(App.getInstance2().getDensity() * 4.0F));
    this.tabStrip.setBackgroundColor(-1);
    this.tabStrip.setShouldExpand(true);
    this.tabStrip.setViewPager(this.viewPager);
    final FloatingActionMenu menu = (FloatingActionMenu)view.findViewById(R.id.menu);
    FloatingActionMenu sameMenu = (FloatingActionMenu)view.findViewById(R.id.menu);
    // The menu stays hidden until the services tab is selected; the get-discount and accumulate
    // buttons are hidden permanently here.
    menu.setVisibility(View.GONE);
    menu.setClosedOnTouchOutside(true);
    final FloatingActionButton shareDiscountNew = (FloatingActionButton)menu.findViewById(R.id.menu_item_share_discount_new);
    final FloatingActionButton shareDiscount = (FloatingActionButton)menu.findViewById(R.id.menu_item_share_discount);
    FloatingActionButton getDiscount = (FloatingActionButton)menu.findViewById(R.id.menu_item_get_discount);
    FloatingActionButton accumulateDiscount = (FloatingActionButton)menu.findViewById(R.id.menu_item_accumulate_discount);
    getDiscount.setVisibility(View.GONE);
    accumulateDiscount.setVisibility(View.GONE);
    final HashMap blocksByPage = new HashMap();
    int page = 0;
    List pageBlocks = new ArrayList();
    // blocks with title flag 1 start a new group; each group is stored under its page number
    for (int i = 0; i < App.getDefaultHotel().getInfoBlocks().size(); i++)
    {
      InfoBlock block = App.getDefaultHotel().getInfoBlocks().get(i);
      int nextIndex = i + 1;
      boolean isLastBlock = nextIndex == App.getDefaultHotel().getInfoBlocks().size();
      // On the last block the look-ahead points at the block itself, which keeps the index in
      // range and makes sure the open group is stored.
      if (isLastBlock) {
        nextIndex = i;
      }
      InfoBlock nextBlock = App.getDefaultHotel().getInfoBlocks().get(nextIndex);
      // Example: blocks T, a, b, T, c with title flags 1, 0, 0, 1, 0 produce group 0 = [a, b] and
      // group 1 = [c]. Title blocks themselves are never stored.
      if (block.getTitleFlag() == 1) {
        pageBlocks = new ArrayList();
      } else {
        pageBlocks.add(block);
      }
      if ((nextBlock.getTitleFlag() == 1) || isLastBlock)
      {
        blocksByPage.put(Integer.valueOf(page), pageBlocks);
        page++;
      }
    }
    this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      public void onPageScrollStateChanged(int state) {}
      
      public void onPageSelected(int position)
      {
        // Position 1 is the services tab, the second page that buildPages adds.
        if (position == 1)
        {
          menu.setVisibility(View.VISIBLE);
          shareDiscountNew.setLabelText(App.getLocalizedText(R.string.staff_page_services));
          shareDiscountNew.setImageDrawable(AccommodationPageFragment.this.getResources().getDrawable(R.drawable.fab_add_small));
          shareDiscount.setLabelText(App.getLocalizedText(R.string.staff_page_tovars));
          shareDiscount.setImageDrawable(AccommodationPageFragment.this.getResources().getDrawable(R.drawable.fab_add_small));
          shareDiscountNew.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View clickedView)
            {
              menu.c(true);
              Intent intent = new Intent(AccommodationPageFragment.this.getActivity(), ActivityForResult.class);
              InfoBlock servicesBlock = new InfoBlock();
              servicesBlock.setTitle(App.getLocalizedText(R.string.staff_page_services));
              // The launched screen receives group 1 from blocksByPage, the second group of the
              // hotel's info blocks, under a services title.
              servicesBlock.setSubItems((List)blocksByPage.get(Integer.valueOf(1)));
              intent.putExtra("INFOBLOCK_LIST", (Parcelable)servicesBlock);
              // It is started from the activity with request code 1000, the code that
              // onActivityResult checks.
              AccommodationPageFragment.this.getActivity().startActivityForResult(intent, 1000);
            }
          });
          shareDiscount.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View clickedView) {}
          });
          return;
        }
        menu.setVisibility(View.GONE);
      }
    });
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result (-1 is Activity.RESULT_OK) for request 1000 that carries data is
    // handled.
    if ((resultCode == -1) && (requestCode == 1000) && (data != null))
    {
      InfoBlock infoBlock = (InfoBlock)data.getParcelableExtra("INFOBLOCK");
      PriceDetails pricePackage = (PriceDetails)data.getSerializableExtra("PACKAGE");
      Log.d("mylog657", "ONeaACComodationPageFragment onActivityResult data infoblock=" + infoBlock);
      if (this.pagerAdapter != null)
      {
        // The services tab is found by title. The new row is appended to its current items and set
        // back through setFilters, and any returned price package joins its services list before
        // the refresh.
        AccommodationServicesFragment servicesFragment = (AccommodationServicesFragment)this.pagerAdapter.findPageByTitle(this.servicesTitle);
        if (servicesFragment.adapter != null)
        {
          ArrayList<InfoPageTabItem> items = servicesFragment.adapter.getItems();
          items.add(InfoBlockParser.createRow(infoBlock, 6));
          servicesFragment.adapter.setFilters(items);
          if (pricePackage != null) {
            servicesFragment.services.add(pricePackage);
          }
          servicesFragment.adapter.refresh();
        }
      }
    }
  }
  
  /**
   * Registers this fragment as the host's result listener; the cast requires a MainActivity host,
   * and onDetach clears the registration.
   */
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ((MainActivity)activity).setActivityResultListener(this);
  }
  
  public void onDetach()
  {
    super.onDetach();
    ((MainActivity)getActivity()).setActivityResultListener(null);
  }
  
  /**
   * The tab titled with the room title is the summary tab. It receives the services tab's price
   * list and recomputes its total; for example, an order sum of 3000 with services "500" and "250"
   * shows 3750.
   */
  public void refreshSummary()
  {
    if (this.pagerAdapter != null)
    {
      AccommodationServicesFragment servicesFragment = (AccommodationServicesFragment)this.pagerAdapter.findPageByTitle(this.servicesTitle);
      AccommodationSummaryTabFragment summaryFragment = (AccommodationSummaryTabFragment)this.pagerAdapter.findPageByTitle(this.roomTitle);
      summaryFragment.setPriceDetails(servicesFragment.services);
      summaryFragment.updateTotals();
    }
  }
  
  /**
   * Must be called before the view is created, because the toolbar title and every tab read this
   * group.
   */
  public void setOrderGroup(OrderGroup orderGroup)
  {
    this.orderGroup = orderGroup;
  }

  // the services tab changed its choice: the summary shows the new totals
  public void onServicesChanged()
  {
    refreshSummary();
  }
  
  public void handleResult(int requestCode, int resultCode, Intent data) {}
}
