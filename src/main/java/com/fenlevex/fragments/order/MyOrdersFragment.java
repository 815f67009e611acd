/*
 * Shows the user's order groups in a list with an order count, a total sum, a search bar and a
 * filter action. It also tracks change records for those orders. onCreate creates the empty orders
 * list, registers a receiver for change broadcasts and, since that list is empty, asks the API
 * client for the orders. setupViews then finds the views and passes that same list to a
 * MyOrdersAdapter, together with the change records read from App.changeStore. attachPage pushes
 * fresh change records into the adapter each time the page is shown again. Blocks collected
 * through addChanges are marked seen in changeStore when the fragment is destroyed.
 */
package com.fenlevex.fragments.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.api.OrderListRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.MyOrderListView;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.myorders.MyOrdersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * onAttach registers this fragment as the host activity's back handler and onDetach clears it, so
 * back presses reach this page only while it is attached.
 */
public class MyOrdersFragment extends PageContainerFragment implements BackPressInterceptor {
    LinearLayout orderLayout, topLayout;

    MyOrderListView ordersList;
    EditText searchEdit;
    TextView titleView6, countView, totalLabel, totalView, cartSumLabel;
    ImageView searchIcon, searchCancelIcon, backIcon, filterIcon, toolbarSearchIcon;
    ViewFlipper searchFlipper;
    MyOrdersAdapter adapter;
    Handler handler5;
    View rootView;

    /**
     * Set through setShowMenuIcon. It picks the menu or back icon, and it decides whether leaving
     * the page calls onLoadingChanged or onBack.
     */
    boolean menuMode;
    Animation fadeInAnimation, fadeOutAnimation, listOrderInAnimation, listOrderOutAnimation;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Created empty in onCreate and read by the total-text methods, findOrderById,
     * requestOrdersIfEmpty and the adapter. Every reader therefore needs onCreate to have run
     * first.
     */
    List<OrderGroup> orders;

    private User2 userSession;

    private Toolbar toolbar8;
    private MenuItem filterItem;
    /**
     * Set to true in onDestroy and reset to false in onResume.
     */
    private boolean isDestroyed = false;
    boolean isBusy = false;
    boolean isDataLoaded = false;
    boolean isRefreshing = false;

    /**
     * Built when the fragment is constructed; createTouchListener attaches it to the toolbar's
     * SearchView.
     */
    SearchView.OnQueryTextListener searchListener = new SearchQueryListener(this);
    private MenuItem searchItem;

    BroadcastReceiver receiver;
    /**
     * Filled by addChanges. In onDestroy each block's recordId is marked seen in App.changeStore.
     */
    List<InfoBlock2> lookedChanges = new ArrayList<>();

    int pageCount = 0;
    /**
     * An empty list adds nothing. Example: with lookedChanges empty and blocks [A with
     * clickNotify, B without], both A and B are appended, because the list is taken whole rather
     * than filtered per block.
     */
    public void addChanges(final List<InfoBlock2> blocks) {
        // keep the blocks only when at least one of them has the click-notify flag
        boolean hasClicknotify = false;
        for (InfoBlock2 b: blocks) {
            if (b.clickNotify == true) {
                hasClicknotify = true;
            }
        }
        // The containsAll check skips a list whose blocks are all present already, so passing the
        // same list twice adds it only once.
        if ((hasClicknotify)&&(!lookedChanges.containsAll(blocks))) {
            lookedChanges.addAll(blocks);
        }
    }

    @Override
    public void attachPage() {
        super.attachPage();

        if (ordersList != null) {
            Log.d("mylog", "lv_main=" + ordersList);
            MyOrdersAdapter adapterAtach = (MyOrdersAdapter) ordersList.getAdapter();

            List<ChangeRecord> statuses = App.changeStore.getAllChangeRecords();
            Log.d("mylog", "lv_main adapter2=" + adapterAtach);

            adapterAtach.setOrderStatuses(statuses);
            adapterAtach.notifyDataSetChanged();
        }
        // Rebuilds the total from the current orders and the current second-currency setting.
        if (totalView != null) {
            setTotalTextColored(totalView);
        }
    }

    /**
     * For each change record, every order whose groupId equals the record's group id gets its info
     * blocks wrapped in a temporary InfoBlock. InfoBlockParser.applyChanges is then called with
     * the full changeRecords list, not only the matching record. A null orders list or an empty
     * record list does nothing.
     */
    public void applyOrderInfo(List<ChangeRecord> changeRecords) {
        for (int c=0;c<changeRecords.size();c++) {
            ChangeRecord cr = changeRecords.get(c);
            if (orders!=null) {
                for (OrderGroup o : orders) {
                    if (o.groupId == cr.getOrderGroupId()) {
                        InfoBlock b = new InfoBlock();
                        b.setDescriptions(o.getInfoBlocks());
                        InfoBlockParser.applyChanges(b, changeRecords, false);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first group with that groupId, or null when none matches.
     * orders must be non-null, so call it only after onCreate.
     */
    public OrderGroup findOrderById(int orderId) {
        for (int o=0;o<orders.size();o++) {
            if (orderId == orders.get(o).groupId) {
                return orders.get(o);
            }
        }
        return null;
    }

    /**
     * Sends an OrderListRequest only while orders is empty; OrdersLoadedCallback receives the
     * response. The start time is only logged.
     */
    public void requestOrdersIfEmpty() {
        if (orders.size()==0) {
            OrderListRequest requestOrders = new OrderListRequest();
            requestOrders.setCallback(new OrdersLoadedCallback(this));

            long beforeTime = System.currentTimeMillis();
            App.getApiClient().execute(requestOrders);
            Log.d("mylog356", " beginTime before reauest=" + beforeTime);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orders = new ArrayList<>();
        userSession = App.getUser2();

        receiver = new OrderChangesReceiver(this);

        getActivity().registerReceiver(receiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));

        requestOrdersIfEmpty();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseActivity)activity).setBackHandler(this, "MyOrderFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity)getActivity()).setBackHandler(null, "MyOrderFragment onDetach");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar: menu, back navigation, filter item and search item. The menu must
     * define action_filter and action_search, and the search item's action view must be a
     * SearchView; otherwise the lookups or the cast fail.
     */
    public void createTouchListener(View rootView) {
        toolbar8 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);


        toolbar8.inflateMenu(R.menu.menu_fragment_my_orders);


        toolbar8.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar8.setNavigationOnClickListener(new ToolbarBackClickListener(this));

        filterItem = toolbar8.getMenu().findItem(R.id.action_filter);
        filterItem.setOnMenuItemClickListener(new FilterMenuItemListener(this));
        searchItem = toolbar8.getMenu().findItem(R.id.action_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(searchListener);
    }



    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);

        this.rootView = rootView;

        createTouchListener(rootView);

        searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        searchCancelIcon = (ImageView) rootView.findViewById(R.id.img_search_cancel);
        backIcon = (ImageView) rootView.findViewById(R.id.img_back);
        // The icon must match menuMode, so setShowMenuIcon has to be called before the views are
        // set up for it to take effect here.
        if (menuMode) {
            backIcon.setImageResource(R.drawable.top_panel_menu);
        } else {
            backIcon.setImageResource(R.drawable.top_panel_back);
        }

        toolbarSearchIcon = (ImageView) rootView.findViewById(R.id.img_search2);
        filterIcon = (ImageView) rootView.findViewById(R.id.img_filter);

        orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_order);
        orderLayout.setVisibility(View.INVISIBLE);

        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top);
        ordersList = (MyOrderListView) rootView.findViewById(R.id.lv_main);
        searchEdit = (EditText) rootView.findViewById(R.id.editTextSearch);

        titleView6 = (TextView) rootView.findViewById(R.id.tv_title);
        countView = (TextView) rootView.findViewById(R.id.tv_order1);
        totalView = (TextView) rootView.findViewById(R.id.tv_order2);

        totalLabel = (TextView) rootView.findViewById(R.id.tv_order1_text);
        cartSumLabel = (TextView) rootView.findViewById(R.id.tv_order2_text);

        // A new KeyboardLayoutListener is added to the root view's tree observer each time the
        // views are set up.
        KeyboardLayoutListener layoutObserver = new KeyboardLayoutListener(this, rootView);

        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutObserver);

        applyLayoutSizes(rootView);

        searchFlipper = (ViewFlipper) rootView.findViewById(R.id.ViewFlipperSearch);
        // Child 1 is the state with search closed. dispatchBack treats child 0 as search open and
        // returns to child 1.
        searchFlipper.setDisplayedChild(1);

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        adapter = new MyOrdersAdapter(getActivity(), getTopPage(), orders, longSide);

        // The records are read once and used both to update the order info blocks and to give the
        // adapter its statuses.
        List<ChangeRecord> statuses = App.changeStore.getAllChangeRecords();
        applyOrderInfo(statuses);
        adapter.setOrderStatuses(statuses);

        ordersList.setAdapter(adapter);

        //animations
        initAnimations();
        // Screen density from App, handed to the list's touch listener.
        float drag_orders = App.getInstance2().getDensity();

        handler5 = new FadeOutHandler(this);

        ordersList.setOnScrollListener(new OrdersScrollListener(this));

        ordersList.setOnTouchListener(new OrdersListTouchListener(this, drag_orders));

        totalView.setOnTouchListener(new TotalTouchListener(this));

        totalView.setOnClickListener(new CurrencySettingsClickListener(this));

        String ss1 = App.getLocalizedText(R.string.vsego);

        String ss2 = App.getLocalizedText(R.string.ui_cartsum);

        totalLabel.setText(ss1 + " ");
        cartSumLabel.setText(ss2 + ": ");
        // Shows the number of groups held in orders when the views are set up.
        countView.setText(orders.size()+"");

        setTotalTextColored(totalView);
        bindClickListeners();
    }

    /**
     * Sums totalSum over all orders. The main part is formatNumber(total) followed by
     * App.getDefaultHotelName(). The second part is "/" plus formatPrice of the total's string
     * form, drawn at 78% size in light gray, and it is appended only when second-currency rates
     * are shown. Example: totals 10.5 and 4.5 give 15.0, and formatPrice receives "15.0".
     */
    public void setTotalText(TextView totalView) {

        String currency = App.getDefaultHotelName();
        double totalSumValue = 0.0;
        for (int o = 0; o < orders.size(); o++) {
            totalSumValue += orders.get(o).totalSum;
        }

        SpannableString ss1;

        ss1 = new SpannableString("/" + App.formatPrice(totalSumValue + ""));
        SpannableString ss = new SpannableString(App.formatNumber(totalSumValue) + currency);
        ss1.setSpan(new RelativeSizeSpan(0.78f), 0, ss1.length(), 0);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), 0, ss1.length(), 0);

        if (App.isCurrencySecondRatesShown() == false) {
            totalView.setText(TextUtils.concat(ss, ""));
        } else {
            totalView.setText(TextUtils.concat(ss, ss1));
        }
    }

    /**
     * Builds the same text as setTotalText, but takes the second part's color from a color
     * resource. getResources needs the fragment to be attached.
     */
    public void setTotalTextColored(TextView totalView) {
        String currency = App.getDefaultHotelName();
        double totalSumValue = 0.0;
        for (int o = 0; o < orders.size(); o++) {
            totalSumValue += orders.get(o).totalSum;
        }

        SpannableString ss1;

        ss1 = new SpannableString("/" + App.formatPrice(totalSumValue + ""));
        SpannableString ss = new SpannableString(App.formatNumber(totalSumValue) + currency);
        ss1.setSpan(new RelativeSizeSpan(0.78f), 0, ss1.length(), 0);
        ss1.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.currency_text_view_selector_blue)), 0, ss1.length(), 0);

        if (App.isCurrencySecondRatesShown() == false) {
            totalView.setText(TextUtils.concat(ss, ""));
        } else {
            totalView.setText(TextUtils.concat(ss, ss1));
        }
    }

    /**
     * Hides orderLayout completely, then loads the four animations with the application context.
     * Only the fade-in and fade-out animations get listeners.
     */
    private void initAnimations() {
        orderLayout.setVisibility(View.GONE);
        fadeInAnimation = AnimationUtils.loadAnimation(App.getInstance2().getApplicationContext(), R.anim.anim_fade_in);
        fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(App.getInstance2().getApplicationContext(), R.anim.anim_fade_out);
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        listOrderInAnimation = AnimationUtils.loadAnimation(App.getInstance2().getApplicationContext(), R.anim.anim_list_order_in);
        listOrderOutAnimation = AnimationUtils.loadAnimation(App.getInstance2().getApplicationContext(), R.anim.anim_list_order_out);
    }

    /**
     * Sizes are in pixels relative to longSide. The search field and title use 3.1% and the count
     * and total texts use 3%; for example, a longSide of 1920 gives 59.52 px and 57.6 px. The
     * search bar padding is 1% of longSide, and orderLayout takes the toolbar's height.
     */
    private void applyLayoutSizes(View v) {
        orderLayout.getLayoutParams().height = getToolbarHeight();
        LinearLayout topLayout = (LinearLayout) v.findViewById(R.id.ll_top);
        LinearLayout searchLayout = (LinearLayout) v.findViewById(R.id.ll_search);
        searchLayout.setPadding(0, scaleByLongSide(0.01), 0, scaleByLongSide(0.01));

        RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.ll_main);

        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.031f));
        // A new Typeface is loaded from the asset file for each view that uses it.
        searchEdit.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));

        titleView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.031f));
        titleView6.setText(App.getLocalizedText(R.string.my_orders_title));
        if (toolbar8 != null) {
            toolbar8.setTitle(App.getLocalizedText(R.string.my_orders_title));
        }


        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.03f));
        countView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));

        totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.03f));
        totalLabel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));

        totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.03f));
        totalView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));

        cartSumLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (longSide * 0.03f));
        cartSumLabel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
    }

    /**
     * Needs every view field to be found first, so it runs at the end of setupViews.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(new BackIconClickListener(this));

        searchIcon.setOnClickListener(new SearchIconClickListener(this));

        searchCancelIcon.setOnClickListener(new SearchCancelClickListener(this));

        ordersList.setOnItemClickListener(new OrderItemClickListener(this));

        filterIcon.setOnClickListener(new FilterIconClickListener(this));
    }

    /**
     * Hides the keyboard, gives the new details page this group and asks the page stack to show
     * it. OrderDetailsFragment reads its order while it is being created, so setOrder must come
     * before the page change.
     */
    public void openOrderDetails(OrderGroup og, boolean replaceWholeHistory) {
        AppUtils.hideKeyboard(getActivity());
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        orderDetailsFragment.setOrder(og);

        getTopPage().onPageChanged(orderDetailsFragment, true, replaceWholeHistory);
    }

    @Override
    public void dispatchBack() {
        Log.d("mylog", "onBack");
        AppUtils.hideKeyboard(getActivity());
        if (searchFlipper.getDisplayedChild() == 0) {
            searchEdit.setText("");
            searchFlipper.setDisplayedChild(1);
            if (menuMode) {
                backIcon.setImageResource(R.drawable.top_panel_menu);
            } else {
                backIcon.setImageResource(R.drawable.top_panel_back);
            }
        } else {
            if (menuMode) {
                getTopPage().onLoadingChanged(!getTopPage().canGoBack());
            } else {
                getTopPage().onBack();
            }
        }

    }


    @Override
    public boolean inflateContent() {
        AppUtils.hideKeyboard(getActivity());
        if (searchFlipper.getDisplayedChild() == 0) {
            searchEdit.setText("");
            searchFlipper.setDisplayedChild(1);
            if (menuMode) {
                backIcon.setImageResource(R.drawable.top_panel_menu);
            } else {
                backIcon.setImageResource(R.drawable.top_panel_back);
            }
        } else {
            if (menuMode) {
                getTopPage().onLoadingChanged(!getTopPage().canGoBack());
            } else {
                getTopPage().onBack();
            }
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;

        getActivity().unregisterReceiver(receiver);
        Log.d("mylog33", "lookedchangesList=" + lookedChanges);
        // mark the changes the user has looked at
        for (InfoBlock2 b : lookedChanges) {
            App.changeStore.markSeen(b.recordId);
        }

        AppUtils.sendNotifyChange("MyOrders");

    }

    @Override
    public void onResume() {
        super.onResume();
        isDestroyed = false;
    }

    @Override
    public void setShowMenuIcon(boolean menuMode) {
        this.menuMode = menuMode;
    }

    int filterMode;

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }


    // the page stack this page is on
    public PageFragmentListener getTopPage() {
        return getListener();
    }
}
