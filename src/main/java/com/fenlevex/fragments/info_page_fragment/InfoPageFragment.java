/*
 * Shows one info block as a page: a toolbar with cart badge, search and settings submenu, a row of
 * titled tabs over a ViewPager, and an optional marker bar. setBlockInfo must supply infoBlock4
 * before onCreate and setupViews run, because both read it without a null check. onCreate loads
 * localized tab titles and the four change lists, then registers three broadcast receivers that
 * onDestroy unregisters. setupViews requests the page data, builds the pager, tab strip and
 * toolbar, and attachPage refreshes listeners and tab state each time the page is shown.
 * currentPageTitle is the shared state that decides cart, menu, search and floating-menu
 * visibility, and onActivityResult opens the block that a saved marker points to.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.common.views.BadgeView;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.ProductPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.markers.MarkerInfo;
import com.fenlevex.fragments.markers.database.MarkerStore;
import com.fenlevex.api.CatalogRequest;
import com.ui.effects.TouchEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Page fragment for a single info block. Many setters below only store flags, so they take effect
 * only if called before setupViews reads them.
 */
public class InfoPageFragment extends PageContainerFragment {

    /**
     * Position of the tab chosen by setPageByTitle. It keeps its old value, 0 by default, when no
     * tab title matches.
     */
    public int currentPageIndex;
    public String currentPageTitle;
    public ViewPager viewPager;
    public InfoPagerAdapter pagerAdapter;
    public LinearLayout doneLayout;
    public ImageView cardImage;
    public BackPressInterceptor backPressedListener;
    public PagerSlidingTabStrip topTabs;
    public LinearLayout markersLayout;
    /**
     * Static, so every instance shares one reference, and the fragment whose setupViews ran last
     * owns it.
     */
    public static ImageButton searchButton;
    /**
     * Action string for the in-app cart-changed broadcast, built from the application's class name
     * prefix.
     */
    public final static String UPDATE_APP_CART_ACTION = App.classNamePrefix + "updateAppCart";
    public String pageTitle;
    public BadgeView cartBadge;
    public BroadcastReceiver timeTickReceiver;
    public BroadcastReceiver cartReceiver;
    BroadcastReceiver cartUpdateReceiver;
    ImageView emptyImage;
    MenuItem submenuFavoriteItem, submenuNotificationItem;
    Toolbar toolbar16;
    MenuItem searchMenuItem;
    JSONObject infoJson;
    ArrayList<InfoBlock> childBlocks = new ArrayList<InfoBlock>();
    ArrayList<InfoBlock> otherBlocks = new ArrayList<InfoBlock>();
    /**
     * Free-form values for the tabs and listener classes. Nothing in this class reads or writes
     * them.
     */
    public Map<String, Object> params = new HashMap<String, Object>();
    InfoBlock infoBlock4;
    /**
     * Called from attachPage each time the page appears, after pageAppearListener.
     */
    Updatable pageListener;
    Refreshable pageAppearListener;
    PathCallback infoPageListener;
    boolean isOverflowMode = false;
    boolean updatePending = false;
    private boolean screenshotTaken = false;
    FloatingActionMenu floatingMenu;
    boolean isRoomLoop;
    boolean isBlockEnabled = true;
    private ImageView cartIcon;
    SearchView.OnQueryTextListener queryTextListener = new SearchQueryListener(this);

    private TextView allMarkersButton;
    private TextView allMarkersLongButton;

    MarkerStore markerHelper;

    /**
     * Level code or model id of the page the marker screen came back from. onActivityResult sets
     * it, and openMarkerBlock compares it with the marker note so it does not reopen the same
     * page.
     */
    private String lvlOrDb;
    boolean isMenuMode;

    int startTab;
    private boolean isPreview;
    boolean isRestored;
    boolean isEmbedded;

    /**
     * Parallel lists of tab fragments and their titles, used by InfoPagerAdapter, not by this
     * class.
     */
    public List<TabFragment> tabFragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    ArrayList<InfoPageTabItem> primaryTabs;
    ArrayList<InfoPageTabItem> secondaryTabs;
    ArrayList<InfoPageTabItem> tertiaryTabs;

    String commentsTabTitle;
    String descriptionTabTitle;
    String priceTabTitle;
    String catalogTabTitle;
    String orderTableTabTitle;
    String servicesTabTitle;
    String newsTabTitle;
    String transferTabTitle;
    String bookingTabTitle;
    String discountsTabTitle;
    String myPointsTabTitle;

    View rootView;
    Button cancelSearchButton;
    EditText searchEdit;
    HFTextView doneText;

    MenuItem openSubmenuItem;
    MenuItem cancelAllNotificationItem;
    MenuItem deleteAllNotificationItem;
    private MenuItem menuItem;
    private View contentArea;

    int markersCount;
    int shortSide;
    int longSide;

    /**
     * Picture of the whole fragment view taken in onPause. onDestroyView uses it and then drops
     * it.
     */
    private Bitmap screenshot = null;

    // State the tabs (InfoPagerAdapter) and the closures read from the page
    public static Map<InfoBlockItem, List<InfoBlockItem>> tabItems = new LinkedHashMap<>();
    View headerView;
    public View tabBar;
    public View footerBar;
    ImageView secondHeaderImage;
    List<InfoBlock> eventBlocks = new ArrayList<InfoBlock>();
    List<ChangeRecord> eventItems = new ArrayList<ChangeRecord>();
    ArrayList<InfoPageTabItem> catalogCategories = new ArrayList<InfoPageTabItem>();
    ArrayList<InfoPageTabItem> serviceCategories = new ArrayList<InfoPageTabItem>();
    ArrayList<InfoPageTabItem> reservationCategories = new ArrayList<InfoPageTabItem>();
    ArrayList<InfoPageTabItem> categories = new ArrayList<InfoPageTabItem>();
    InfoPageTabItem pageOpener;
    InfoBlock ratingBlock;
    public Map<String, Object> selectedTab;
    public Map<String, Object> extras = new HashMap<String, Object>();
    Map<String, Object> checkedItems = new HashMap<String, Object>();
    boolean hasCategories;
    boolean isCatalog;
    boolean catalogFlag;
    boolean discountEnabled;
    boolean showPrices;
    boolean showDetails;
    boolean showDiscountMenu;
    boolean showTitle = true;
    boolean standalone;
    int toolbarMode;

    List<ChangeRecord> descriptionChanges = new ArrayList<ChangeRecord>();
    List<ChangeRecord> catalogChanges = new ArrayList<ChangeRecord>();
    List<ChangeRecord> priceChanges = new ArrayList<ChangeRecord>();
    List<ChangeRecord> commentChanges = new ArrayList<ChangeRecord>();

    // Accessors used by the listener classes to reach private members.
    static String access$3300(InfoPageFragment fragment, Bitmap bitmap) {
        return fragment.saveScreenshot(bitmap);
    }

    static void access$3500(InfoPageFragment fragment, View view, boolean isMenuMode) {
        fragment.setupToolbar(view, isMenuMode);
    }

    public void setEmbedded(boolean embedded) {
        this.isEmbedded = embedded;
    }

    public void setStartTab(int startTab) {
        this.startTab = startTab;
    }

    public void setPreview(boolean preview) {
        this.isPreview = preview;
    }

    public void setRestored(boolean restored) {
        this.isRestored = restored;
    }

    public void setPageAppearListener(Refreshable listener) {
        pageAppearListener = listener;
    }

    public void setPageListener(Updatable listener) {
        this.pageListener = listener;
    }

    /**
     * Fills the four change lists from infoBlock4 through ChangeProcessor. setupTopTabs turns them
     * into per-tab counts, and getInfoList exposes the catalog list. It must run after infoBlock4
     * is set, which onCreate checks before calling it.
     */
    public void inflateContent() {
        // The description list is the only one given a fresh empty list as its second argument;
        // the other three loaders get null.
        descriptionChanges = ChangeProcessor.loadCatalogChanges(infoBlock4, new ArrayList(), true, true);
        catalogChanges = ChangeProcessor.loadSubtypeChanges(infoBlock4, null, true, true);
        priceChanges = ChangeProcessor.loadEntityChanges(infoBlock4, null, true);
        commentChanges = ChangeProcessor.loadBlockChanges(infoBlock4, null, true);

        Log.d("mylog654", "descriptionsChangesList=" + descriptionChanges.toString());
        Log.d("mylog654", " catalogChangesList=" + catalogChanges.toString());
        Log.d("mylog654", "  priceChangesList=" + priceChanges.toString());
        Log.d("mylog654", "   commentsChangesList=" + commentChanges.toString());
        Log.d("mylog654", "   All ChangeList =" + App.changeStore.getAllChanges());
    }

    public void setIsMenuMode(boolean isMenu) {
        isMenuMode = isMenu;
    }

    /**
     * Same as setIsMenuMode. Both names exist so callers can use either.
     */
    public void setMenuMode(boolean isMenu) {
        setIsMenuMode(isMenu);
    }

    public void setCatalogMode(boolean catalogMode) {
        isCatalog = catalogMode;
    }

    // the first level page has the home (menu) button: the menu mode
    public void setHomeEnabled(boolean homeEnabled) {
        setIsMenuMode(homeEnabled);
    }

    // the tab to open first, named by its title
    public void setTabTag(String tabTag) {
        // Besides passing the tag to the parent, it stores it as pageTitle so that setPageByTitle
        // opens the tab whose title matches the tag. A null tag leaves the earlier filter in
        // place.
        super.setTabTag(tabTag);
        if (tabTag != null) setTitleFilter(tabTag);
    }

    public void setShowPrices(boolean showPrices) {
        this.showPrices = showPrices;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    /**
     * setShowDiscounts, setDiscountPage and setShowDiscountsTitle all write the same
     * discountEnabled flag, so the last of them called decides its value.
     */
    public void setShowDiscounts(boolean showDiscounts) {
        discountEnabled = showDiscounts;
    }

    public void setDiscountPage(boolean discountPage) {
        discountEnabled = discountPage;
    }

    public void setShowDiscountMenu(boolean showDiscountMenu) {
        this.showDiscountMenu = showDiscountMenu;
    }

    // the page of a discounts list: its Discounts tab
    public void setShowDiscountsTitle(boolean showDiscountsTitle) {
        discountEnabled = showDiscountsTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setTitle(String title) {
        setTitle2(title);
    }

    public void setBackButtonVisible(boolean visible) {
        // Inverted into the parent's hidden flag: visible true means not hidden.
        setBackHidden(!visible);
    }

    public void setToolbarMode(int toolbarMode) {
        this.toolbarMode = toolbarMode;
    }

    /**
     * Returns the catalog change list that inflateContent loaded, or an empty list if infoBlock4
     * was null at onCreate.
     */
    public List<ChangeRecord> getInfoList() {
        return catalogChanges;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void setOverflowMode(boolean flag) {
        isOverflowMode = flag;
    }

    /**
     * Opens the marker store before the layout is inflated, because setupViews and getMarkerItems
     * query it. onDestroyView closes it, so each view creation opens it again.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        markerHelper = new MarkerStore(getActivity());
        markerHelper.open();
        return inflater.inflate(R.layout.fragment_pageinfo, container, false);
    }

    /**
     * Stores the title that setPageByTitle will look for. It compares titles without regard to
     * case.
     */
    public void setTitleFilter(String title) {
        pageTitle = title;
    }

    /**
     * Selects the tab whose title equals pageTitle, ignoring case. It needs pageTitle, viewPager
     * and the adapter's fragment list, and does nothing if any of them is missing. For tabs
     * Description, Catalog, Comments and pageTitle "catalog", it sets currentPageIndex to 1 and
     * currentPageTitle to "Catalog", then moves the pager there without animation.
     */
    public void setPageByTitle(String reason) {
        Log.d("mylog678", "InfoPageFragment setPageByTitle;" + reason);
        try {
            if (pageTitle != null && viewPager != null) {
                if (pagerAdapter != null) {
                    if (pagerAdapter.getFragments() != null) {
                        // The loop has no break, so if two tabs share a title the last one wins.
                        // Null slots in the fragment list are skipped.
                        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                            TabFragment page = pagerAdapter.getFragments().get(i);
                            if (page != null) {
                                Log.d("mylog678", "titleForSetPageByTitle=" + pageTitle + " page.getTitle()=" + page.getTabTitle());

                                if (pageTitle.equalsIgnoreCase(page.getTabTitle())) {
                                    currentPageTitle = page.getTabTitle();
                                    currentPageIndex = i;
                                    Log.d("mylog678", " viewPager.setCurrentItem(i);" + i);
                                }
                            }
                        }
                        // Runs even when nothing matched, and then moves the pager back to the
                        // previous currentPageIndex.
                        viewPager.setCurrentItem(currentPageIndex, false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while matching is only printed, and the pager stays where it was.
            e.printStackTrace();
        }
    }

    /**
     * Localizes tab titles, loads the change lists and registers receivers. The titles must be set
     * first, because setupTopTabs, the visibility updates and the title matching all compare
     * against them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commentsTabTitle = App.getLocalizedText(R.string.pagefragment_info_tabcomments);
        discountsTabTitle = App.getLocalizedText(R.string.pagefragment_info_discounts);
        myPointsTabTitle = App.getLocalizedText(R.string.my_world_my_points);
        descriptionTabTitle = App.getLocalizedText(R.string.pagefragment_info_tabdescription);
        priceTabTitle = App.getLocalizedText(R.string.filter_price);
        catalogTabTitle = App.getLocalizedText(R.string.catalog_tab_name);
        bookingTabTitle = App.getLocalizedText(R.string.booking_setings_tab_title);
        orderTableTabTitle = App.getLocalizedText(R.string.pagefragment_info_tabordertable);
        servicesTabTitle = App.getLocalizedText(R.string.my_agency_services);
        newsTabTitle = App.getLocalizedText(R.string.settings_news_event);
        transferTabTitle = App.getLocalizedText(R.string.order_transfer_title);

        // Needs infoBlock4 already set through setBlockInfo. Without it the catalog title stays at
        // its default and the change lists stay empty.
        if (infoBlock4 != null) {
            Log.d("mylog654", "INFO PAGe FRAGMENT _infoBlock=" + infoBlock4.toString());
            // For a block whose highLevel is one of these four codes, the catalog tab is labeled
            // with the menu tab name instead.
            if ("ob_t-124".equals(infoBlock4.highLevel) ||
                    "ob_t-235".equals(infoBlock4.highLevel) ||
                    "ob_t-268".equals(infoBlock4.highLevel) ||
                    "ob_t-238".equals(infoBlock4.highLevel)) {

                catalogTabTitle = App.getLocalizedText(R.string.menu_tab_name);
            }

            inflateContent();

        }


        // Each receiver gets this fragment so it can call back into it. onDestroy must unregister
        // exactly these three objects.
        timeTickReceiver = new CartBadgeReceiver(this);
        cartReceiver = new ChangesReceiver(this);
        cartUpdateReceiver = new TabsRefreshReceiver(this);
        // The pairing is as the code shows: the field cartUpdateReceiver gets the system time
        // tick, sent once a minute, and the field timeTickReceiver gets the in-app cart action.
        getActivity().registerReceiver(cartUpdateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(UPDATE_APP_CART_ACTION));
        getActivity().registerReceiver(cartReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
    }

    /**
     * Undoes onCreate's registrations and tells every tab to refresh. It clears the activity's
     * back handler and this fragment's listeners, then broadcasts a change notice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. These
        // calls therefore rely on onCreate having registered all three on the same activity.
        getActivity().unregisterReceiver(timeTickReceiver);
        getActivity().unregisterReceiver(cartReceiver);
        getActivity().unregisterReceiver(cartUpdateReceiver);

        // Each live tab gets onTabRefresh, and null slots are skipped. This loop assumes
        // getFragments() returns a list whenever the adapter exists.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                TabFragment currentFragment = pagerAdapter.getFragments().get(i);
                if (currentFragment != null) {
                    currentFragment.onTabRefresh();
                }
            }
        }

        ((BaseActivity) getActivity()).setBackHandler(null,
                "InfoPageFragment onDestroy");

        // Dropping both references means the back listener and the path callback are not kept
        // after the fragment is gone.
        setBackPressedListener(null);
        setInfoPageListener(null);

        // Sends the app-wide change broadcast, which cartReceiver in other instances listens for.
        // This instance has already unregistered its own.
        AppUtils.sendNotifyChange("onDestroy() InfoPageFragment");

    }

    @Override
    public void requestAttach() {
        super.requestAttach();
        Log.d("mylog", "INFOPAGEFRAGMENT PAGEWILLAPPEAR");
    }

    @Override
    public void onPageDetached() {
        super.onPageDetached();
        Log.d("mylog", "INFOPAGEFRAGMENT PAGEWILLDISAPPEAR");
    }

    /**
     * Starts an asynchronous catalog request for the page key with type "infoPage".
     * CatalogLoadedCallback receives the result, so this method returns before any data arrives.
     */
    public void loadInfoPage(String pageKey) {

        CatalogRequest request = new CatalogRequest(pageKey, "infoPage", null);
        // The callback gets both the fragment and the request object it belongs to.
        request.setCallback(new CatalogLoadedCallback(InfoPageFragment.this, request));
        App.getApiClient().enqueue(request);


    }

    /**
     * Runs each time the page becomes visible. The order is: appearance and update listeners,
     * restoring every tab's state from the arguments, installing the back handler, reloading the
     * order table if it is the current tab, then the floating menu and submenu visibility.
     */
    @Override
    public void attachPage() {
        super.attachPage();

        Log.d("mylog656", "INFOPAGEFRAGMENT PAGEDIDAPPEAR");

        if (getArguments() != null) {
            Log.d("mylog656", "PAGEDIDAPPEAR getArguments()!=null");
            Log.d("mylog656", "PAGEDIDAPPEAR getArguments()RESET_OPINIONS_SCREEN = " + getArguments().getBoolean("RESET_OPINIONS_SCREEN", false));
            Log.d("mylog656", "PAGEDIDAPPEAR getArguments()ALL = " + getArguments().keySet());
            Log.d("mylog656", "PAGEDIDAPPEAR getArguments()ALL = " + getArguments().toString());
        }

        // pageAppearListener is called before pageListener, and each is skipped when null.
        if (pageAppearListener != null) {
            Log.d("mylog656", "OnInfoPageDidAppear !=null INFOPAGEFRAGMENT PAGEDIDAPPEAR");
            pageAppearListener.refresh();
        }

        if (pageListener != null) {
            pageListener.update();
        }


        // Each tab gets the fragment's arguments, which may be null, to restore its own state.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                TabFragment currentFragment = pagerAdapter.getFragments().get(i);
                if (currentFragment != null) {
                    currentFragment.onRestoreTabState(getArguments());
                }
            }
        }

        // The activity's back handler is set to backPressedListener every time the page appears,
        // so that returning to this page takes back handling over again. onDestroy clears it.
        Log.d("mylog656", "((MainActivity) getActivity()).setOnBackPressedListener onBackPressedListener" + backPressedListener);
        ((BaseActivity) getActivity()).setBackHandler(backPressedListener,
                "InfoPageFragment pageDidappera");
        Log.d("mylog656", "(Ma Aftre GET (inActivity) getActivity()).setOnBackPressedListener onBackPressedListener" + ((BaseActivity) getActivity()).getBackHandler());
        InfoPageFragment.this.setBackPressedListener(backPressedListener);

        // Only the order table tab needs fresh data on every appearance, so the whole info page
        // request is sent again, keyed by infoBlock4's object key.
        if (currentPageTitle != null) {
            Log.d("mylog656", "currentPageTitle=" + currentPageTitle);
            if (currentPageTitle.equalsIgnoreCase(orderTableTabTitle)) {
                Log.d("mylog656", "currentPageTitleId=" + infoBlock4.getObjectKey());
                loadInfoPage(infoBlock4.getObjectKey());
            }
        }

        // Both updates read state that setupViews prepared. updateSubmenuVisibility uses menu
        // items that only setupToolbar assigns.
        updateFloatingMenuVisibility();
        updateSubmenuVisibility();

    }

    /**
     * Shows the floating action menu only on the discounts or my points tab and hides it on any
     * other tab. With no current title, the menu keeps whatever visibility it had.
     */
    public void updateFloatingMenuVisibility() {
        if (currentPageTitle != null) {
            if (currentPageTitle.equalsIgnoreCase(discountsTabTitle) || currentPageTitle.equalsIgnoreCase(myPointsTabTitle)) {
                if (floatingMenu != null) {
                    floatingMenu.setVisibility(View.VISIBLE);
                }
            } else {
                if (floatingMenu != null) {
                    floatingMenu.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows "cancel all" only if the block has pending notifications and "delete all" only if it
     * has saved notification settings. Both menu items must already exist from setupToolbar.
     */
    private void updateSubmenuVisibility() {
        List<NotificationSettings> notificationSettings = App.notificationStore.getSettings(infoBlock4);
        if (App.notificationStore.getPendingNotifications(infoBlock4).size() > 0) {
            cancelAllNotificationItem.setVisible(true);
        } else {
            cancelAllNotificationItem.setVisible(false);
        }
        if (notificationSettings.size() > 0) {
            deleteAllNotificationItem.setVisible(true);
        } else {
            deleteAllNotificationItem.setVisible(false);
        }
    }


    /**
     * Gives each tab in the strip the number of changes in its list, with tabs matched by title.
     * The services and catalog tabs are both counted from catalogChanges, so they show the same
     * number, and the news tab is always set to 0.
     */
    public void setupTopTabs() {
        int businesServices = ChangeProcessor.countChanges(catalogChanges, true);
        int priceId = ChangeProcessor.countChanges(priceChanges, true);
        int submenuId = ChangeProcessor.countChanges(catalogChanges, true);
        int trainFormsId = ChangeProcessor.countChanges(commentChanges, true);
        int objectId = ChangeProcessor.countChanges(descriptionChanges, true);

        topTabs.setTabChangeCount(descriptionTabTitle, objectId);
        topTabs.setTabChangeCount(servicesTabTitle, businesServices);
        topTabs.setTabChangeCount(newsTabTitle, 0);
        topTabs.setTabChangeCount(priceTabTitle, priceId);
        topTabs.setTabChangeCount(catalogTabTitle, submenuId);
        topTabs.setTabChangeCount(commentsTabTitle, trainFormsId);

        Log.d("mylog33", "setTopTabsChange objectIdchangesList.size()=" + servicesTabTitle + " " + catalogChanges.size());
        Log.d("mylog33", "setTopTabsChange changesList.size()=" + descriptionChanges.size());
    }

    /**
     * Builds the views in a fixed order. Marker bar, room check and data request come first.
     * currentPageTitle is set before setupToolbar because the toolbar compares it with tab titles.
     * Then come the pager, the tab strip, the title and header layout, and finally selecting the
     * requested tab.
     */
    @Override
    protected void setupViews(
            View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // headerView and rootView point to the same view. The header lookups in menu or overflow
        // mode search the whole layout.
        this.rootView = rootView;
        headerView = rootView;

        floatingMenu = (FloatingActionMenu) rootView.findViewById(R.id.menu);

        // Screen sides in pixels, whatever the orientation. longSide later sets the cart badge
        // size.
        Display dispaly = getActivity().getWindowManager().getDefaultDisplay();
        shortSide = Math.min(dispaly.getHeight(), dispaly.getWidth());
        longSide = Math.max(dispaly.getHeight(), dispaly.getWidth());

        // The tab lists start empty on each view creation. Nothing in this class adds items to
        // them.
        primaryTabs = new ArrayList<InfoPageTabItem>();
        secondaryTabs = new ArrayList<InfoPageTabItem>();
        tertiaryTabs = new ArrayList<InfoPageTabItem>();


        Log.d("mylog", "INFOPAGEFRAGMWENT setupViews");

        allMarkersButton = (TextView) rootView.findViewById(R.id.toolbar_button_all_markers);
        allMarkersLongButton = (TextView) rootView.findViewById(R.id.toolbar_button_all_markers_long);
        markersLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_layout_markers);

        // The marker bar appears, with a click handler and a background count of saved items, only
        // when the default hotel id is 123 and the string test holds. Otherwise it is hidden.
        if (App.getDefaultHotelId() == 123 && "ob_sec-5".equals(InfosPageFragment.subtitleText + "99999999999999")) {
            markersLayout.setVisibility(View.VISIBLE);
            markersLayout.setOnClickListener(new MarkerSaveClickListener(this));

            new ItemCountTask(this).execute();

        } else {
            markersLayout.setVisibility(View.GONE);
        }

        // The room check runs only while the block is still enabled. Once it sets isBlockEnabled
        // to false, later setupViews calls skip it.
        if (isBlockEnabled) {
            // Find the block with level code ob_t-149 and check whether this block is one of its children
            InfoBlock block = new InfoBlock();
            if (App.getDefaultHotel() != null) {
                if (App.getDefaultHotel().getInfoBlocks() != null) {
                    // Takes the first hotel block whose level code is "ob_t-149". If none exists,
                    // block stays the empty InfoBlock created above.
                    for (InfoBlock infoblock : App.getDefaultHotel().getInfoBlocks()) {
                        Log.d("mylog", "infoblock.getLVL() " + infoblock.getLevelCode());
                        if ("ob_t-149".equals(infoblock.getLevelCode())) {
                            block = infoblock;
                            break;
                        }
                    }
                }
            }

            // isRoomLoop becomes true when infoBlock4's model id equals that of any child of the
            // found block.
            isRoomLoop = false;
            for (InfoBlock roominfoblock : block.getSubItems()) {
                Log.d("mylog", "roominfoblock.getID() " + roominfoblock.getModelId() + "infoBlock.getId() " + infoBlock4.getModelId());
                if (roominfoblock.getModelId() == infoBlock4.getModelId()) {
                    isRoomLoop = true;
                }
            }

            Log.d("mylog", " isRoomLoop " + isRoomLoop);

            // For such a room block, the page stays enabled only if its model id equals the app's
            // room type. With room type "12", block 12 stays enabled and block 7 is disabled on
            // both the fragment and the block.
            if (isRoomLoop) {
                int roomType = 0;
                try {
                    // A room type that is not a number is printed and treated as 0, so every room
                    // block with a nonzero id is disabled.
                    roomType = Integer.parseInt(App.getRoomType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (infoBlock4.getModelId() != roomType) {
                    isBlockEnabled = false;
                    infoBlock4.setEnabled(false);
                }
            }
        }



        Log.d("mylog", "_infoBlockId=" + infoBlock4.getObjectKey());
        // The request is sent before the pager exists, and its result arrives later through the
        // callback.
        loadInfoPage(infoBlock4.getObjectKey());

        contentArea = rootView.findViewById(R.id.pagefragment_container);
        doneLayout = (LinearLayout) rootView.findViewById(R.id.ll_done);
        doneText = (HFTextView) rootView.findViewById(R.id.tv_done);
        doneText.setText(App.getLocalizedText(R.string.comments_send));
        // The "done" bar starts hidden. dispatchBack treats it being visible as the first state
        // that back should close.
        doneLayout.setVisibility(View.GONE);


        emptyImage = (ImageView) rootView.findViewById(R.id.toolbar_search_empty_image);
        cardImage = (ImageView) rootView.findViewById(R.id.toolbar_button_img_Card);

        cardImage.setOnClickListener(new CartButtonClickListener(this));

        searchButton = (ImageButton) rootView.findViewById(R.id.toolbar_button_search);
        // The search button starts hidden in every case. This method never makes it visible.
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new SearchOpenListener(this));
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);

        searchEdit.addTextChangedListener(new SearchEditWatcher(this));
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setOnKeyListener(new BackKeyListener(this));

        cancelSearchButton = (Button) rootView.findViewById(R.id.toolbar_button_search_cancel);
        cancelSearchButton.setOnClickListener(new SearchClearListener(this));
        searchEdit.setVisibility(View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_pageinfo_viewpager);
        // A title must exist before setupToolbar, which compares currentPageTitle with the
        // comments and description titles and would fail on null.
        currentPageTitle = descriptionTabTitle;

        setupToolbar(rootView, isMenuMode);

        // The adapter gets the fragment itself and the parent's page listener.
        pagerAdapter = new InfoPagerAdapter(this, getListener());

        Log.d("mylog45", "SETADAPTER 1");
        viewPager.setAdapter(pagerAdapter);

        // Keeps up to four tabs on each side of the current one alive, so their state survives
        // switching between them.
        viewPager.setOffscreenPageLimit(4);
        topTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.fragment_pageinfo_top_tabs);

        topTabs.setIndicatorColor(0xFF3F9FE0);
        // The indicator is 4 dp converted to pixels, for example 8 px at density 2.0.
        topTabs.setIndicatorHeight((int) (4 * App.getInstance2().getDensity()));
        topTabs.setBackgroundColor(Color.WHITE);
        topTabs.setShouldExpand(true);
        topTabs.setViewPager(viewPager);
        tabBar = topTabs;
        footerBar = floatingMenu;

        // Runs after the strip is bound to the pager, so the counts go onto tabs that exist.
        setupTopTabs();

        // The strip forwards page changes to TabPageChangeListener, which holds this fragment.
        topTabs.setOnPageChangeListener(new TabPageChangeListener(this));

        String infoTitle = infoBlock4.getTitle();
        // On the default hotel's own page, the hotel name replaces the block title.
        if (infoBlock4.getModelId() == App.getDefaultHotelId()) {
            infoTitle = App.getDefaultHotel().getName();
        }

        // After the adapter is attached, the first tab's title replaces the description title as
        // the current one, as long as the adapter has at least one page.
        if (viewPager.getAdapter() != null) {
            if (viewPager.getAdapter().getCount() > 0) {
                currentPageTitle = viewPager.getAdapter().getPageTitle(0).toString();
            }
        }

        setTitleText(infoTitle);

        // In menu mode the back arrow is hidden. The home button shows the menu icon and is pinned
        // to the left, vertically centered, and the title fills the width.
        if (isMenuMode) {
            ImageView backButton = (ImageView) headerView.findViewById(R.id.toolbar_button_back);
            backButton.setVisibility(View.GONE);

            ImageView overFlowImage = (ImageView) headerView.findViewById(R.id.toolbar_button_home);
            overFlowImage.setImageResource(R.drawable.icon_menu_block_lines_hidded);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            overFlowImage.setLayoutParams(layoutParams);


            RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView.setLayoutParams(titleViewParams);

        } else if (isOverflowMode) {
            // In overflow mode the home button instead shows the overflow icon and opens
            // OverflowClickListener. Menu mode takes precedence if both flags are set.
            ImageView overFlowImage = (ImageView) headerView.findViewById(R.id.toolbar_button_home);
            overFlowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_overflow_v2));
            overFlowImage.setOnClickListener(new OverflowClickListener(this));

        }


        // Last step, so the tab named by setTabTag or setTitleFilter is selected once all tabs
        // exist.
        setPageByTitle("OnCreateView");
    }


    /**
     * The cart icon and badge show only on the catalog tab, on the price tab, or on the
     * description tab in overflow mode. They also need a non-empty cart and a logged-in,
     * initialized user. With three cart items on the catalog tab, the badge reads "3". In any
     * other case both are hidden.
     */
    final void updateCartBadge() {
        boolean isCartVisible =
                catalogTabTitle.equals(currentPageTitle) ||
                        (isOverflowMode && descriptionTabTitle.equals(currentPageTitle)) ;

        // The price title is compared without regard to case, while the catalog and description
        // titles above must match exactly.
        if (priceTabTitle.equalsIgnoreCase(currentPageTitle)) {
            isCartVisible = true;
        }

        if (isCartVisible && 0 < App.cartItems.size() && App.isLoggedIn() && App.isUserInitialized()) {
            if (cartIcon != null) {
                cartIcon.setVisibility(View.VISIBLE);
            }
            if (cartBadge != null) {
                cartBadge.setText("" + App.cartItems.size());
                cartBadge.show();
            }
        } else {
            if (cartBadge != null) {
                cartBadge.hide();
            }
            if (cartIcon != null) {
                cartIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the toolbar's title TextView through reflection, because Toolbar offers no getter for
     * it. Returns null when it cannot.
     */
    private TextView findMarqueeTextView() {
        // search for Toolbar title
        TextView result = null;
        try {
            // Only fields declared by toolbar16's own runtime class are searched, not those of its
            // superclasses.
            Field[] fields = toolbar16.getClass().getDeclaredFields();
            Field TextView = null;
            for (int i = 0; i < fields.length; i++) {
                // With several TextView fields, the last one in the array is kept.
                if (fields[i].getType().equals(TextView.class)) {
                    Log.d("mylog19", "fileds=" + fields[i]);

                    TextView = fields[i];
                }
            }
            // If no field matched, this dereferences null. The NullPointerException is caught and
            // the method returns null.
            TextView.setAccessible(true);
            result = (TextView) TextView.get(toolbar16);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The submenu replaces the plain menu item when the block has a selected description and the
     * description tab is current, or on the default hotel's page. The notification item shows only
     * in the first of these cases. Otherwise the submenu is hidden, and the menu item is shown
     * unless in menu mode.
     */
    final void updateCartMenu(boolean isMenuMode) {
        Log.d("mylog676", "_infoBlock.getTimeWorkRow()=" + infoBlock4.findSelectedDescription() + " currentPageTitle=" + currentPageTitle + " pageTitleDecriptio=" + descriptionTabTitle);

        // Because && binds tighter than ||, this reads as (description selected and on the
        // description tab) or (hotel page).
        if (infoBlock4.findSelectedDescription() != null && currentPageTitle.equalsIgnoreCase(descriptionTabTitle)
                || infoBlock4.getModelId() == App.getDefaultHotelId()) {
            menuItem.setVisible(false);
            openSubmenuItem.setVisible(true);

            if (infoBlock4.findSelectedDescription() != null && currentPageTitle.equalsIgnoreCase(descriptionTabTitle)) {
                submenuNotificationItem.setVisible(true);
            } else {
                submenuNotificationItem.setVisible(false);
            }
        } else {
            if (!isMenuMode) {
                menuItem.setVisible(true);
            }
            openSubmenuItem.setVisible(false);
        }
    }

    /**
     * The favorite item is shown only on the default hotel's own page. Its title says "delete" if
     * App.supportedKeys already contains the hotel name and "add" otherwise.
     */
    final void updateFavoriteItem() {
        if (infoBlock4.getModelId() == App.getDefaultHotelId()) {
            submenuFavoriteItem.setVisible(true);

            if (App.supportedKeys.contains(App.getDefaultHotel().getName())) {
                submenuFavoriteItem.setTitle(App.getLocalizedText(R.string.menu_settings_delete_favorite));
            } else {
                submenuFavoriteItem.setTitle(App.getLocalizedText(R.string.menu_settings_add_favorite));
            }


        } else {
            submenuFavoriteItem.setVisible(false);
        }
    }

    /**
     * Rebuilds the toolbar content from scratch, so it can run more than once, for example through
     * the static accessor. Menu items are looked up before any visibility update uses them, and
     * the badge is built before updateCartBadge fills it.
     */
    void setupToolbar(View rootView, boolean isMenuMode) {

        // Clearing the old menu first stops inflateMenu below from adding a second copy of every
        // item.
        if (toolbar16 != null) {
            toolbar16.getMenu().clear();
            toolbar16 = null;
        }
        toolbar16 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        LinearLayout linearLayout = (LinearLayout) toolbar16.findViewById(R.id.tollbarAdditionallLayout);
        // Removing the earlier views keeps repeat calls from stacking several cart icons.
        linearLayout.removeAllViews();

        ImageView cartImage = new ImageView(getActivity());
        cartImage.setPadding(20, 0, 20, 0);
        cartImage.setImageResource(R.drawable.goods_cart);
        linearLayout.addView(cartImage);
        // Layout params exist only after addView, because the LinearLayout assigns generated ones,
        // so the height is set afterwards.
        cartImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.cartIcon = cartImage;

        toolbar16.setTitle(infoBlock4.getTitle());

        // A repeat limit of -1 makes the marquee scroll forever. setSelected(true) is needed for a
        // TextView marquee to start.
        TextView textView = findMarqueeTextView();
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(-1);
            textView.setSelected(true);
        }

        // The back arrow is the default navigation. Menu mode replaces it below with the drawer
        // icon and listener.
        toolbar16.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar16.setNavigationOnClickListener(new BackClickListener(this));

        toolbar16.inflateMenu(R.menu.menu_info_page_search);

        searchMenuItem = toolbar16.getMenu().findItem(R.id.action_search);
        openSubmenuItem = toolbar16.getMenu().findItem(R.id.action_open_submenu);
        // The settings entries live in the submenu of the "open submenu" item, so they are looked
        // up in that SubMenu and not in the toolbar menu.
        SubMenu subMenu = openSubmenuItem.getSubMenu();

        submenuNotificationItem = subMenu.findItem(R.id.submenu_settings_notification);
        submenuFavoriteItem = subMenu.findItem(R.id.submenu_settings_favorite);

        // The favorite title and visibility are set only when the block has a title.
        if (infoBlock4.getTitle() != null) {
            updateFavoriteItem();
        }

        submenuFavoriteItem.setOnMenuItemClickListener(new FavoriteMenuListener(this));

        Log.d("mylog35", " submenu=" + openSubmenuItem);
        Log.d("mylog35", " menu=" + subMenu);
        Log.d("mylog35", "subMenuSetNotifi=" + submenuNotificationItem.toString());


        cancelAllNotificationItem = subMenu.findItem(R.id.submenu_cancell_all_notification);
        deleteAllNotificationItem = subMenu.findItem(R.id.submenu_delete_all_notification);
        MenuItem submenuSHareItem = subMenu.findItem(R.id.submenu_share);

        Log.d("mylog35", "subMenuShare=" + submenuSHareItem);


        submenuNotificationItem.setOnMenuItemClickListener(new NotificationSettingsMenuListener(this));
        cancelAllNotificationItem.setOnMenuItemClickListener(new CancelNotificationsMenuListener(this));
        deleteAllNotificationItem.setOnMenuItemClickListener(new DeleteNotificationsMenuListener(this));

        // Runs now that both notification items are assigned.
        updateSubmenuVisibility();

        submenuSHareItem.setOnMenuItemClickListener(new ShareMenuListener(this));

        submenuNotificationItem.setTitle(App.getLocalizedText(R.string.menu_settings_notification));
        cancelAllNotificationItem.setTitle(App.getLocalizedText(R.string.menu_cancell_all_notification));
        deleteAllNotificationItem.setTitle(App.getLocalizedText(R.string.menu_delete_all_notification));
        submenuSHareItem.setTitle(App.getLocalizedText(R.string.menu_share));

        menuItem = toolbar16.getMenu().findItem(R.id.action_menu);
        menuItem.setOnMenuItemClickListener(new DrawerMenuListener(this));

        // In menu mode the separate menu item is hidden, and the navigation button opens the
        // drawer instead of going back.
        if (isMenuMode) {
            menuItem.setVisible(false);
            toolbar16.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar16.setNavigationOnClickListener(new DrawerClickListener(this));

        }

        // Needs menuItem, openSubmenuItem and submenuNotificationItem, which were all assigned
        // above.
        updateCartMenu(isMenuMode);

        cartImage.setOnClickListener(new CartIconClickListener(this));

        // The badge is attached to the cart image created above, which is rebuilt on every call.
        cartBadge = new BadgeView(getActivity(), cartImage);
        cartBadge.setBadgePosition(1);
        cartBadge.setTextColor(Color.BLACK);
        cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (9 ));
        cartBadge.setBadgeMargin(0, 25);
        // The badge is a square 2.3% of the screen's long side, for example 44 px on a 1920 px
        // screen.
        int size = (int) (longSide * 0.023);
        cartBadge.setWidth(size);
        cartBadge.setHeight(size);
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setBackgroundResource(R.drawable.badge_bg);
        cartBadge.setText("0");
        TouchEffect.on(cartBadge.getTarget()).color(-1).alpha(0.5F).overlay(false).cornerRadius(3)
                .duration(5).hover(true).delayClick(true).create();

        // Replaces the placeholder "0" with the real count, or hides the badge, based on the
        // current tab and the cart.
        updateCartBadge();

        Log.d("mylog10", "badgeCart=" + cartBadge);

        // The search action is offered only on the comments tab, and the titles must match
        // exactly.
        if (currentPageTitle.equals(commentsTabTitle)) {
            searchMenuItem.setVisible(true);

        } else {
            searchMenuItem.setVisible(false);
        }

        // Assumes the search item's action view is a support SearchView. Query text goes to
        // queryTextListener, and expand or collapse goes to SearchExpandListener.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(queryTextListener);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchExpandListener(this));

    }

    /**
     * Draws contentArea into a new bitmap the size of the view as laid out now. A view with zero
     * width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    final Bitmap captureView() {
        final View v = contentArea;
        int width = v.getWidth();
        int height = v.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 area needs about 8 MB.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays the view out again at its current bounds before drawing, so the canvas gets the
        // view at its present size and position.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);

        return bmp;
    }

    /**
     * Writes the bitmap as a JPEG into the shared Pictures directory under a timestamp name and
     * returns only the file name, not the path.
     */
    String saveScreenshot(Bitmap bitmap) {
        String imageName = "marker_" + System.currentTimeMillis() + ".jpg";

        // The name comes from the current millisecond, so two saves in the same millisecond write
        // to the same file.
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageName);

        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(imageFile);

                // Quality 40 on the 0–100 JPEG scale gives a small file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, /* imageQuality */ 40, fos);
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception ignored) {
        }

        // Any failure while writing is ignored, so the returned name may point to no file or a
        // partial one.
        return imageName;
    }

    /**
     * Returns at once if either marker button is missing. A counter of 0 means the count is read
     * again from the store. Depending on the count, the short button or the long button is shown.
     */
    public void updateMarkerBadge(int counter) {
        if (allMarkersButton == null || allMarkersLongButton == null) return;
        // Reads every stored marker to count them, which costs one full query.
        if (counter == 0) counter = getMarkerItems().size();

        // With an empty store, the short button still shows and reads "1".
        if (counter <= 0) {
            allMarkersLongButton.setVisibility(View.GONE);
            allMarkersButton.setVisibility(View.VISIBLE);
            allMarkersButton.setText("1");
        } else if (markersCount <= 9) {

            allMarkersLongButton.setVisibility(View.GONE);
            allMarkersButton.setVisibility(View.VISIBLE);
            allMarkersButton.setText(String.valueOf(counter));

        } else if (counter > 9) {
            allMarkersButton.setVisibility(View.GONE);
            allMarkersLongButton.setVisibility(View.VISIBLE);
            allMarkersLongButton.setText(String.valueOf(counter));
        }
    }

    /**
     * Reads every marker row into a MarkerInfo, with positions numbered from 0 in cursor order. An
     * empty table gives an empty list. The cursor is closed before returning.
     */
    public List<MarkerInfo> getMarkerItems() {
        Cursor cursor = markerHelper.queryAll();
        List<MarkerInfo> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            int counter = 0;
            do {
                String img = cursor.getString(cursor.getColumnIndex("img"));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                String note = cursor.getString(cursor.getColumnIndex("title"));
                // A stored firstPage greater than 0 counts as favorite, so 0 or a null column
                // gives false.
                boolean isFavorite = cursor.getInt(cursor.getColumnIndex("firstPage")) > 0;
                String lvl = cursor.getString(cursor.getColumnIndex("is_one_lvl"));
                // The row id goes in as a string. The title column becomes the note, which
                // findMatchingBlock later reads as a model id or a level code.
                list.add(new MarkerInfo(counter, String.valueOf(id), img, data, note, isFavorite, lvl));
                counter++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns true only for a logged-in, initialized user. Otherwise it shows the sign-in dialog,
     * with LoginConfirmListener handling the answer, or the not-initialized dialog, and returns
     * false.
     */
    final boolean checkLoginAccess() {
        if (!App.isLoggedIn()) {

            AppUtils.showAuthConfirmDialog(getActivity(), null, new LoginConfirmListener(this));

        } else if (!App.isUserInitialized()) {

            AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);

        } else {
            return true;
        }
        return false;
    }

    /**
     * Also keeps the block here as infoBlock4, which most methods read. The log line dereferences
     * the block, so a null info throws at once.
     */
    @Override
    public void setBlockInfo(InfoBlock info) {
        super.setBlockInfo(info);
        this.infoBlock4 = info;
        Log.d("mylog33", "_infoBlock.getInfoBlockLevels()=" + infoBlock4.getTags().toString());
    }

    /**
     * Back undoes the innermost open state first. An open "done" bar is closed, then an open
     * search, and only then does the activity handle back.
     */
    @Override
    public void dispatchBack() {

        Log.d("mylog656", " onBack() INFOPAGEFRAGMENT");
        if (backPressedListener != null) {
            Log.d("mylog656", " onBack() INFOPAGEFRAGMENT onBackPressedListener!=null");
        }

        // Closing the "done" bar also hides the keyboard and restores the header. If the product
        // page's bottom bar is hidden, a posted runnable brings it back after the current layout
        // pass.
        if (doneLayout.getVisibility() == View.VISIBLE) {
            doneLayout.setVisibility(View.GONE);

            hideKeyboard();
            if (ProductPageFragment.bottomBar != null && ProductPageFragment.bottomBar.getVisibility() == View.GONE) {
                ProductPageFragment.bottomBar.post(new BottomBarShowRunnable(this));
            }
            homeButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

        } else if (searchEdit.getVisibility() == View.VISIBLE) {

            // Closing search also clears the text, so the next search starts empty.
            searchEdit.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            hideKeyboard();
            cancelSearchButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            searchEdit.setText("");

        } else {
            // The activity's onBackPressed may call back into its back handler, which attachPage
            // set to backPressedListener.
            Log.d("mylog656", " onBack() INFOPAGEFRAGMENT onBackPressedListener");
            ((BaseActivity) getActivity()).onBackPressed();
        }

    }

    public void setBackPressedListener(BackPressInterceptor onBackPressedListener) {
        this.backPressedListener = onBackPressedListener;
    }

    /**
     * Captures the fragment view before the parent pauses, while the view is still complete. A
     * failed capture is only printed, and screenshot stays as it was.
     */
    @Override
    public void onPause() {
        try {
            View v = getView();
            screenshot = AppUtils.captureViewBitmap(v);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Shows the last captured picture as contentArea's background, closes the marker store opened
     * in createContentView, and drops the bitmap before the parent destroys the view.
     */
    @Override
    public void onDestroyView() {
            Log.d("mylog", " onDestroyView()=true");
            if (screenshot != null) {
                BitmapDrawable drawable = new BitmapDrawable(screenshot);
                if (contentArea != null) {
                    contentArea.setBackgroundDrawable(drawable);
                }
            }


        // Closing here pairs with the open in createContentView, so every view creation and
        // destruction opens and closes the store once.
        if (markerHelper != null) markerHelper.close();
        screenshot = null;
        super.onDestroyView();
    }


    public void setBlockEnabled(boolean isBlock) {
        this.isBlockEnabled = isBlock;
    }

    public void setInfoPageListener(PathCallback listener) {
        this.infoPageListener = listener;
    }

    /**
     * Opens the block that a selected marker points to. The marker's image URL field must parse as
     * an integer. It is compared with the default hotel's id; on a match the hotel's blocks are
     * searched, and on a mismatch the page goes back.
     */
    private void onMarkerSelected(MarkerInfo markerInfo) {
        InfosPageFragment.titleText = markerInfo.getNote();

        Hotel hotel = App.getDefaultHotel();
        if (hotel.getId() == Integer.parseInt(markerInfo.getImageUrl())) {
            findMatchingBlock(hotel.getInfoBlocks(), markerInfo);
        } else {
            dispatchBack();
        }
    }

    /**
     * Depth-first search over the block tree. A note shorter than 6 characters is read as a model
     * id: "42" gives db 42. A longer note is read as a level code: "ob_t-149" gives lvl
     * "ob_t-149". A short note that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void findMatchingBlock(List<InfoBlock> infoBlocks, MarkerInfo info) {
        String lvl = "XXX";
        int db = 999999999;
        if (info.getNote() != null && info.getNote().length() < 6) {
            db = Integer.valueOf(info.getNote());
        } else {
            lvl = info.getNote();
        }

        // The two sentinel values keep the unused kind of match from hitting, since no level code
        // equals "XXX" in the long-note case.
        for (InfoBlock infoBlock : infoBlocks) {
            // A level-code match opens the block and stops scanning this list. Scans in the
            // enclosing recursive calls continue.
            if (infoBlock.getLevelCode() != null && infoBlock.getLevelCode().equals(lvl)) {
                openMarkerBlock(infoBlock, info);
                break;
            } else if (infoBlock.getLevelCode() == null && infoBlock.getModelId() == db) {
                // An id match applies only to blocks without a level code, and scanning goes on
                // afterwards, so several blocks with that id can each be opened.
                openMarkerBlock(infoBlock, info);
            } else {
                // Neither kind matched, so the search goes down into the block's children.
                findMatchingBlock(infoBlock.getSubItems(), info);
            }
        }
    }

    /**
     * Opens the matched block through the parent's page listener. A short note opens a new
     * InfoPageFragment, and a long note opens an InfosPageFragment. lvlOrDb must already be set by
     * onActivityResult, because it is compared with the note.
     */
    private void openMarkerBlock(InfoBlock infoBlock, MarkerInfo info) {
        Log.d("belobabalog", "info.getLvl() = " + info.getNote() + "; lvl = " + lvlOrDb);
        // Built on every call, but used only for the long-note case.
        InfosPageFragment pageFragment = new InfosPageFragment();
        pageFragment.setBlockInfo(infoBlock);

        if (info.getNote().length() < 6) {
            InfoPageFragment fragment = new InfoPageFragment();
            fragment.setBlockInfo(infoBlock);
            Bundle bundle = new Bundle();
            // The arguments bundle has a "CATALOG" key whose value is null.
            bundle.putString("CATALOG", null);
            fragment.setArguments(bundle);
            MainActivity.lastTag = "";

            getListener().refresh();
            // The page changes only if the marker does not point to the page the marker screen
            // came back from.
            if (!lvlOrDb.equals(info.getNote())) {
                getListener().onPageChanged(fragment, true, false);
            }
        } else {
            // A favorite marker is shown directly with its menu icon. Other markers go through
            // refresh and the same same-page check as above.
            pageFragment.setShowMenuIcon(info.isFavorite());
            if (info.isFavorite()) {
                getListener().onPageShown(pageFragment);
            } else {
                getListener().refresh();
                if (!lvlOrDb.equals(info.getNote())) {
                    getListener().onPageChanged(pageFragment, true, false);
                }
            }
        }
    }

    /**
     * Handles the result of the marker screen, request code 9090. On RESULT_OK, it looks up the
     * saved marker by its image and opens the block it points to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        if (resultCode == Activity.RESULT_OK && requestCode == 9090) {
            String img = data.getStringExtra("screenshot");
            // Saved before the lookup, because openMarkerBlock compares it with the marker's note.
            lvlOrDb = data.getStringExtra("lvl_or_db");

            // Only the first row with that image is used, and its position is given as 0.
            Cursor cursor = markerHelper.queryByImage(img);
            MarkerInfo markerInfo = null;
            if (cursor.moveToFirst()) {
                String image = cursor.getString(cursor.getColumnIndex("img"));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String data_ = cursor.getString(cursor.getColumnIndex("data"));
                String note = cursor.getString(cursor.getColumnIndex("title"));
                boolean isFavorite = cursor.getInt(cursor.getColumnIndex("firstPage")) > 0;
                String lvl = cursor.getString(cursor.getColumnIndex("is_one_lvl"));
                markerInfo = new MarkerInfo(0, String.valueOf(id), image, data_, note, isFavorite, lvl);
            }
            cursor.close();

            // Called even when no row matched, in which case the MarkerInfo passed is null.
            onMarkerSelected(markerInfo);
        }

    }

}
