/*
 * Shows one level of a category tree as a grid, with a search field, a cart badge and an optional
 * discount button menu, and opens deeper levels or detail pages on tap. The caller sets the fields
 * (mode, rootItem, flags) through the setters before the view is built, because setupViews reads
 * them. setupViews then flattens rootItem's blocks into items3 through unwrapRoot (and, in mode
 * "1", also collectAllBlocks), feeds them to an InfoListAdapter on a grid, and wires toolbar,
 * search and click handlers. Two receivers registered in onCreate keep the cart badge and the
 * adapter's change records current until onDestroy. attachPage resyncs cart quantities on each
 * appearance, and back presses close an open search before leaving the page.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.fragments.PageFragmentListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.an;
import android.support.v4.view.as;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.eo;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.anim.target.TargetAnimation;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.common.dialog.PopupMenuDialog;
import com.fenlevex.common.views.BadgeView;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.staff.DiscountFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategorySubFragment extends PageContainerFragment implements BackPressInterceptor {

    /**
     * Passed to InfoPageFragment.setBlockEnabled and copied into child category pages; stays true
     * unless setIsRoot changes it.
     */
    boolean isRoot = true;
    InfoListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Rows the adapter displays; the adapter is built on this same list, and setupViews clears and
     * refills it each time the view is created.
     */
    public ArrayList<InfoPageTabItem> items3;
    EditText searchField;
    TextView titleView7;
    int sourceId;
    private boolean showDetails;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Rows for sub-category blocks; it only receives entries when mode is "1", because
     * isSubCategoryBlock returns false in every other mode.
     */
    ArrayList<InfoPageTabItem> pendingBlocks;
    PopupMenuDialog dialog;
    /**
     * Only the value "1" is ever compared; it switches block classification, the extra header row,
     * shuffling and the zero padding of the main layout.
     */
    String mode;
    ImageView cartButton;
    ImageView searchIcon;
    ImageView clearSearchIcon;
    ImageView menuIcon;
    ImageView backIcon;
    ImageView secondarySearchIcon;
    ViewFlipper searchFlipper;
    private Toolbar toolbar17;
    private InfoPageTabItem rootItem;
    private boolean compact;
    /**
     * Toolbar cart image from the layout; both receivers and attachPage toggle its visibility with
     * the cart size.
     */
    public ImageView cardIcon;
    public BadgeView cartBadge;
    public BroadcastReceiver cartReceiver;
    public BroadcastReceiver refreshReceiver;
    int pendingCount = 0;
    boolean isLoading = false;
    int retryCount = 0;
    private boolean discountPage;
    private boolean showDiscountMenu;

    /**
     * Forwarded to opened info pages and child category pages; when true, opened info pages also
     * get the discounts title filter.
     */
    public void setDiscountPage(boolean b) {
        this.discountPage = b;
    }

    /**
     * Read in setupViews to show the floating discount menu and to set the adapter's bonus flag,
     * so it must be set before the view is built.
     */
    public void setShowDiscountMenu(boolean showDiscount) {
        this.showDiscountMenu = showDiscount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mylog", "CategorieSubFragment onCreate");
        // Created once per fragment instance; later view rebuilds clear it instead of replacing
        // it.
        items3 = new ArrayList<>();
        ((BaseActivity) getActivity()).setBackHandler(this, "CategorieSubFragment onCreate");

        // Mirrors the size of App.cartItems onto the badge: for example, 3 items show "3" with the
        // icon visible, and 0 shows "0" with the icon gone. The null checks cover broadcasts that
        // arrive before setupViews has found the views.
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (cartBadge != null && cardIcon != null)
                    if (App.cartItems.size() > 0) {
                        cartBadge.setText("" + App.cartItems.size());
                        cardIcon.setVisibility(View.VISIBLE);
                        cartBadge.show();
                    } else {
                        cartBadge.setText("0");
                        cardIcon.setVisibility(View.GONE);
                        cartBadge.hide();
                    }
            }
        };

        // Rebuilds the change records from the rows the adapter currently holds and redraws; it
        // relies on the adapter that setupViews creates.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("mylog655", "CategorieSubFragmentNew  notifyChangesHappen ");
                List<ChangeRecord> changes = buildDataList(adapter.getItems());
                adapter.setChanges(changes);
                adapter.notifyDataChanged();
            }
        };
        // Both receivers are registered on the activity from onCreate to onDestroy, so they also
        // fire while this page's view is not attached; onDestroy must keep unregistering exactly
        // these two.
        getActivity().registerReceiver(cartReceiver, new IntentFilter(InfoPageFragment.UPDATE_APP_CART_ACTION));
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("mylog", "GETROOTVIEW CATEGORIEs SUB NEW");
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_categories_sub_new, container, false);
        return view;
    }

    @Override
    public void attachPage() {
        super.attachPage();
        Log.d("mylog", "PAGEDIDAppear");


        if (adapter.getItems() != null) {
            // Change records are collected before the quantity loop below, from the same item
            // list.
            List<ChangeRecord> changes = buildDataList(adapter.getItems());
            Log.d("mylog", "adapter.getData()!=null");
            for (int i = 0; i < adapter.getItems().size(); i++) {
                DataCartItem item = adapter.getItems().get(i).getCartItem();
                Log.d("mylog", "adapter.getData().get(i).getDataCartItem()=" + item);
                if (item != null) {
                    Log.d("mylog", "<App.cartList.size()=" + App.cartItems.size());
                    // Defaults to 0, so an item that has left the cart shows zero. For example, a
                    // row whose cart item has id 7 and quantity 3, with the cart holding id 7 at
                    // quantity 1, ends up showing 1; if the cart holds that id twice, the last
                    // match wins.
                    int realQuantityInCert = 0;
                    for (int j = 0; j < App.cartItems.size(); j++) {
                        Log.d("mylog", "<App.cartList.size().getId()=" + App.cartItems.get(j).getItemId() + " item.getId()=" + item.getItemId());
                        if (item.getItemId() == App.cartItems.get(j).getItemId()) {
                            realQuantityInCert = App.cartItems.get(j).getQuantity();
                        }
                    }
                    item.setQuantity(realQuantityInCert);
                }
            }
            adapter.setChanges(changes);
        }

        adapter.notifyDataChanged();
        recyclerView.invalidate();


        // Same badge rule as cartReceiver, applied immediately so the page does not wait for a
        // broadcast.
        if (cardIcon != null && cartBadge != null) {
            if (App.cartItems.size() > 0) {
                cartBadge.setText("" + App.cartItems.size());
                cardIcon.setVisibility(View.VISIBLE);
                cartBadge.show();
            } else {
                cartBadge.setText("0");
                cardIcon.setVisibility(View.GONE);
                cartBadge.hide();
            }
        }
    }

    /**
     * Unlike the receiver rule, this one also requires a logged-in, initialized user, and it
     * toggles the toolbar cartButton rather than cardIcon.
     */
    private void updateCartBadge() {
        if (App.cartItems.size() > 0 && App.isLoggedIn() && App.isUserInitialized()) {
            cartButton.setVisibility(View.VISIBLE);
            cartBadge.setText("" + App.cartItems.size());
            cartBadge.show();
        } else {
            cartBadge.hide();
            cartButton.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the toolbar: an extra cart button with its own badge, the title, a back arrow that
     * calls dispatchBack, the menu, a search view that filters the adapter, and drawer locking
     * while search is expanded.
     */
    private void createTouchListener(View view) {

        if (toolbar17 != null) {
            toolbar17 = null;
        }
        toolbar17 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        LinearLayout linearLayout = (LinearLayout) toolbar17.findViewById(R.id.tollbarAdditionallLayout);

        cartButton = new ImageView(getActivity());
        cartButton.setPadding(20, 0, 20, 0);
        cartButton.setImageResource(R.drawable.goods_cart);
        linearLayout.addView(cartButton);
        // The layout params only exist once the view has been added to the layout, so the height
        // is set after addView.
        cartButton.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        // rootItem must already be set; the title is taken from the root as passed in, before
        // unwrapRoot may replace rootItem with its single child.
        toolbar17.setTitle(rootItem.getCaption());
        toolbar17.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar17.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        toolbar17.a(R.menu.menu_categories_search);
        final MenuItem searchItem = toolbar17.getMenu().findItem(R.id.action_search);
        final MenuItem menuItem = toolbar17.getMenu().findItem(R.id.action_menu);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu entry only shows a toast; returning false leaves the click unconsumed.
                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart page opens only for a logged-in, initialized user; otherwise
                // ensureLoggedIn has already shown the matching dialog.
                if (ensureLoggedIn()) {
                    CartFragment frag = new CartFragment();
                    frag.setArguments(new Bundle());
                    getListener().onPageChanged(frag, true, true);
                }
            }
        });


        cartBadge = new BadgeView(getActivity(), cartButton);
        cartBadge.setBadgePosition(1);
        cartBadge.setTextColor(Color.BLACK);
        cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        cartBadge.setBadgeMargin(0, 25);
        // Badge size in pixels follows the screen's long side: for example, 1920 * 0.023 = 44.16,
        // which becomes 44.
        int value = (int) (longSide * 1 * 0.023);
        cartBadge.setWidth(value);
        cartBadge.setHeight(value);
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setBackgroundResource(R.drawable.badge_bg);
        cartBadge.setText("0");
        TargetAnimation.of(cartBadge.getTarget())
                .repeatCount(-1).scale(0.5F).reverse(false).waveCount(3).speed(5).fadeOut(true).autoStart(true)
                .start();

        // Applies the current cart state to the new button and badge immediately.
        updateCartBadge();


        searchItem.setVisible(true);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // a leaves submit unhandled, and b filters on every text change. The adapter null check is
        // needed because this runs from setupViews before the adapter is created.
        searchView.setOnQueryTextListener(new eo() {
            @Override
            public boolean a(String query) {
                return false;
            }

            @Override
            public boolean b(String newText) {
                if (adapter != null) {
                    adapter.filter(newText);
                }
                return false;
            }
        });

        // Drawer is locked by the first expand callback and unlocked by the second
        an.a(searchItem, new as() {
            @Override
            public boolean a(MenuItem item) {
                ((BaseActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                return true;
            }

            @Override
            public boolean b(MenuItem item) {
                ((BaseActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                return true;
            }
        });
    }


    /**
     * Depth-first scan that sets hasItems to true when any block at any depth is a sub-category
     * block. It never resets the flag, so the caller clears it first.
     */
    private void checkBlocks(List<InfoBlock> infoBlocks) {
        if (infoBlocks != null) {
            for (InfoBlock block : infoBlocks) {
                if (isSubCategoryBlock(block)) {
                    hasItems = true;

                }
                // Recursion continues after a match, and a null child list simply ends that branch
                // through the null check.
                checkBlocks(block.getSubItems());
            }
        }
    }


    /**
     * Depth-first scan that adds a type-2 row for every matching block at any depth, so a matching
     * block and any matching descendants each get their own row.
     */
    private void collectBlocks(List<InfoBlock> infoBlocks) {
        if (infoBlocks != null) {
            for (InfoBlock block : infoBlocks) {
                if (isSubCategoryBlock(block)) {
                    InfoPageTabItem item2 = InfoBlockParser.createRow(block, 2);
                    pendingBlocks.add(item2);
                }
                collectBlocks(block.getSubItems());
            }
        }
    }


    /**
     * Scans the rows already in items3 when it is called; setupViews calls it after unwrapRoot and
     * after the header row is appended.
     */
    private void collectAllBlocks() {
        for (InfoPageTabItem item : items3) {
            collectBlocks(item.getInfoBlocks());
        }
    }

    @Override
    protected void setupViews(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(root, inflater, container, savedInstanceState);

        cardIcon = (ImageView) root.findViewById(R.id.toolbar_button_img_Card);

        searchIcon = (ImageView) root.findViewById(R.id.img_search);
        clearSearchIcon = (ImageView) root.findViewById(R.id.img_search_cancel);
        menuIcon = (ImageView) root.findViewById(R.id.img_menu);
        backIcon = (ImageView) root.findViewById(R.id.img_back);
        secondarySearchIcon = (ImageView) root.findViewById(R.id.img_search2);

        recyclerView = (RecyclerView) root.findViewById(R.id.lv_main);
        searchField = (EditText) root.findViewById(R.id.editTextSearch);
        titleView7 = (TextView) root.findViewById(R.id.tv_title);

        final FloatingActionMenu menu = (FloatingActionMenu) root.findViewById(R.id.menu);

        if (showDiscountMenu) {

            menu.setVisibility(View.VISIBLE);

            onItemCountChanged(2);

            menu.setClosedOnTouchOutside(true);
            FloatingActionButton fab2 = (FloatingActionButton) menu.findViewById(R.id.menu_item_share_discount);
            fab2.setLabelText(App.getLocalizedText(R.string.staff_page_get_new_discount));
            fab2.setImageDrawable(getResources().getDrawable(R.drawable.get_new_discount_32));

            fab2.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    menu.c(true);
                    DiscountFragment fragment = new DiscountFragment();
                    // The discount page gets the same source id this page was given.
                    fragment.setSourceId(sourceId);
                    getListener().pushPage(fragment);
                }

            });
        } else {
            menu.setVisibility(View.GONE);
        }
        setupSearchBar(root);
        createTouchListener(root);
        // Replaces the badge made in createTouchListener, so from here on the field, and with it
        // the receivers and attachPage, refer to this badge on cardIcon. With a long side of 1920
        // the margins are 15 and 27 px, the text is 28.8 px and the badge is 48 px square.
        cartBadge = new BadgeView(getActivity(), cardIcon);
        cartBadge.setBadgePosition(1);
        cartBadge.setTextColor(Color.BLACK);
        cartBadge.setBadgeMargin((int) (longSide * 0.008), (int) ((longSide * 0.019) * 0.75));
        cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, longSide * 0.015f);
        int value = (int) (longSide * 0.0255);
        cartBadge.setWidth(value);
        cartBadge.setHeight(value);
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setBackgroundResource(R.drawable.badge_bg);
        cartBadge.setText("0");

        searchFlipper = (ViewFlipper) root.findViewById(R.id.ViewFlipperSearch);
        // Child 1 is the resting state; dispatchBack and inflateContent treat child 0 as an open
        // search.
        searchFlipper.setDisplayedChild(1);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("mylog", actionId + " ");
                // The search key is consumed with no extra action, since filtering already happens
                // on every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }
                return false;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // Filters on every edit. Empty text swaps the clear icon back for the search
                    // icon, which is also what happens when dispatchBack clears the field.
                    adapter.filter(s.toString());
                    if (s.length() == 0) {
                        clearSearchIcon.setVisibility(View.GONE);
                        secondarySearchIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearSearchIcon.setVisibility(View.VISIBLE);
                        secondarySearchIcon.setVisibility(View.GONE);
                    }
                }

            }
        });


        // Clearing prevents duplicate rows when the view is built again for the same fragment, and
        // pendingBlocks starts fresh for the same reason.
        items3.clear();
        pendingBlocks = new ArrayList<>();
        unwrapRoot();

        recyclerView.setHasFixedSize(true);
        // 2 columns in portrait, 3 in landscape
        final int longestSide = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
        layoutManager = new GridLayoutManager(getActivity(), longestSide);

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).a(longestSide);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types 1, 3, 4 and 5 take a full row, and all other types take one cell.
                    // For example, in landscape a type-5 row spans 3 columns while type-2 rows sit
                    // three to a line.
                    int type = adapter.getItemViewType(position);
                    switch (type) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                            return longestSide;
                        default:
                            return 1;
                    }
                }
            });
        }
        if (items3 != null) {
            // In mode "1" the rows become: type-5 rows from unwrapRoot, then a type-1 row built
            // from no block, then all gathered sub-category rows in random order.
            if ("1".equals(mode)) {
                InfoPageTabItem item = InfoBlockParser.createRow(null, 1);
                items3.add(item);
                collectAllBlocks();
                // The shuffle runs on every view build, so the sub-category order changes between
                // visits.
                Collections.shuffle(pendingBlocks);
                items3.addAll(pendingBlocks);
            }
        }

        recyclerView.setLayoutManager(layoutManager);
        // The adapter works on items3 itself, so later changes to the list are seen once the
        // adapter is notified.
        adapter = new InfoListAdapter(getActivity(), items3, shortSide, longSide, false);
        adapter.setShowBonus(showDiscountMenu);
        adapter.setShowPoints(showDetails);
        adapter.setHost(getListener());
        List<ChangeRecord> changes = buildDataList(items3);
        adapter.setChanges(changes);
        adapter.setLabel(getSubtitle());
        // Receives the column count; onConfigurationChanged passes the new count after rotation.
        adapter.setSelectedPosition(longestSide);


        recyclerView.setAdapter(adapter);
        bindClickListeners();
        cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ensureLoggedIn()) {
                    CartFragment frag = new CartFragment();
                    frag.setArguments(new Bundle());
                    getListener().onPageChanged(frag, true, true);
                }

            }
        });

    }


    /**
     * Gathers the change records of each row's main block, skipping rows without one, and then
     * drops duplicates; an empty list yields an empty result.
     */
    public List<ChangeRecord> buildDataList(List<InfoPageTabItem> data) {
        List<ChangeRecord> changes = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).mainInfoBlock != null) {
                changes.addAll(ChangeProcessor.collectBlockChanges(data.get(i).mainInfoBlock, true));
            }
        }

        ChangeProcessor.removeDuplicates(changes);

        return changes;
    }

    /**
     * Returns true only for a logged-in, initialized user. A user who is not logged in gets an
     * auth prompt that opens the login page on confirm, and a user who is not initialized gets the
     * not-initialized dialog.
     */
    final boolean ensureLoggedIn() {
        if (!App.isLoggedIn()) {
            AppUtils.showAuthConfirmDialog(getActivity(), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Progress is shown before the login page is pushed, with social login turned
                    // off.
                    setProgressVisible(true);
                    LoginFragment fragment = new LoginFragment();
                    fragment.setSocialEnabled(false);
                    getListener().onPageChanged(fragment, true, true);
                }
            });
        } else if (!App.isUserInitialized()) {
            AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Always false outside mode "1". In mode "1" it is true for a non-empty section, or for
     * sectionTree 1 with no children: for example, section "" with sectionTree 1 and no sub items
     * gives true, while section null with sectionTree 0 gives false.
     */
    private boolean isSubCategoryBlock(InfoBlock block) {
        boolean b = false;
        if ("1".equals(mode)) {
            if (!"".equals(block.section) && block.section != null) {
                b = true;
            }
            if (block.sectionTree == 1 && block.getSubItems().size() == 0) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Scratch flag shared by unwrapRoot and checkBlocks; only its value right after checkBlocks
     * returns is meaningful.
     */
    boolean hasItems = false;

    /**
     * Top-level matching blocks become type-2 rows in pendingBlocks. Other blocks become type-5
     * rows when mode is not "1", or when checkBlocks finds a matching descendant. pendingBlocks is
     * not cleared on recursion, so rows gathered at outer levels are kept.
     */
    private void unwrapRoot() {
        if (rootItem != null) {
            if (rootItem.getInfoBlocks() != null) {
                for (InfoBlock block : rootItem.getInfoBlocks()) {
                    if (isSubCategoryBlock(block)) {
                        InfoPageTabItem item2 = InfoBlockParser.createRow(block, 2);
                        pendingBlocks.add(item2);
                    } else {
                        // Reset for each block, because checkBlocks only ever sets the flag to
                        // true.
                        hasItems = false;
                        if ("1".equals(mode)) {
                            checkBlocks(block.getSubItems());
                        } else {
                            hasItems = true;
                        }
                        if (hasItems) {
                            InfoPageTabItem item = InfoBlockParser.createRow(block, 5);
                            items3.add(item);
                        }
                    }
                }
            }
            // A single non-empty entry is unwrapped and shown directly
            if (items3.size() == 1 && items3.get(0).getInfoBlocks() != null && items3.get(0).getInfoBlocks().size() != 0) {
                // For example, a root holding one block A with children yields one row; A then
                // becomes rootItem and its children are unwrapped instead. This repeats until a
                // level yields zero rows, several rows, or a single row with no blocks.
                rootItem = items3.get(0);
                items3.clear();
                unwrapRoot();
            }
        }
    }


    private void setupSearchBar(View root) {
        LinearLayout top = (LinearLayout) root.findViewById(R.id.ll_top);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_search);
        layout.setPadding(0, scaleByLongSide(0.01), 0, scaleByLongSide(0.01));

        RelativeLayout mainLayout = (RelativeLayout) root.findViewById(R.id.ll_main);
        // Padding is removed only in mode "1" or for compact pages.
        if ("1".equals(mode) || compact) {
            mainLayout.setPadding(0, 0, 0, 0);

        }


        // Text size follows the screen's long side: 1920 * 0.031 gives 59.52 px.
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, longSide * 0.031f);

        // The typeface is loaded from the assets each time the view is built.
        searchField.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
    }

    private void bindClickListeners() {
        // Back, search, clear and item taps are handled by separate listener classes that receive
        // this fragment.
        backIcon.setOnClickListener(new CategoryBackClickListener(this));
        searchIcon.setOnClickListener(new CategorySearchClickListener(this));
        clearSearchIcon.setOnClickListener(new CategorySearchClearListener(this));
        recyclerView.a(new RecyclerTouchListener(getActivity(), new CategoryItemClickListener(this)));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openInfoPage(InfoPageTabItem item) {
        // Tables are attached to the block before it is handed to the info page.
        InfoBlockRows.attachTables(item.getMainInfoBlock());
        InfoPageFragment fragment = new InfoPageFragment();
        // The detail page inherits this page's flags and subtitle, and on a discount page it also
        // gets the discounts title filter.
        fragment.setBlockEnabled(isRoot);
        Log.d("mylog654", "item=" + item);
        fragment.setSubtitle(getSubtitle());
        fragment.setShowDetails(showDetails);
        fragment.setDiscountPage(discountPage);
        Bundle bundle = new Bundle();
        fragment.setBlockInfo(item.getMainInfoBlock());
        fragment.setArguments(bundle);
        if (discountPage) {
            fragment.setTitleFilter(App.getLocalizedText(R.string.pagefragment_info_discounts));
        }
        getListener().onPageChanged(fragment, true, true);
    }

    public void openSubCategory(InfoPageTabItem item) {
        // The child page repeats the configuration with the tapped row as its root. mode is passed
        // on so blocks are classified the same way, while compact is not passed, so the child
        // keeps its default of false.
        CategorySubFragment frag = new CategorySubFragment();
        frag.setIsRoot(isRoot);
        frag.setDiscountPage(discountPage);
        frag.setShowDiscountMenu(showDiscountMenu);
        frag.setShowDetails(showDetails);
        frag.setSourceId(sourceId);
        frag.setSubtitle(getSubtitle());
        Bundle bundle = new Bundle();
        frag.setMode(this.mode);
        frag.setRootItem(item);
        frag.setArguments(bundle);
        getListener().onPageChanged(frag, true, true);
    }

    final void hideKeyboard2() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the field must already be attached.
        inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    @Override
    public void dispatchBack() {
        Log.d("mylog", "onBack");
        if (searchFlipper.getDisplayedChild() == 0) {
            searchField.setText("");
            hideKeyboard2();
            searchFlipper.setDisplayedChild(1);
        } else {
            getListener().onBack();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (dialog != null && dialog.isDismissed()) {
            dialog.dismiss();
            menuIcon.performClick();
        }

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Recomputes the column count for the new orientation and rebuilds the span rules for it.
        final int longestSide = isPortrait ? 2 : 3;
        if (adapter != null) {
            adapter.setSelectedPosition(longestSide);

            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).a(longestSide);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = adapter.getItemViewType(position);
                        switch (type) {
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                                return longestSide;
                            case 2:
                                return 1;
                            default:
                                return -1;
                        }
                    }
                });
                int firstPos = ((GridLayoutManager) layoutManager).l();
                ((GridLayoutManager) layoutManager).b(firstPos, 0);
            }


        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        // Clears the back handler set in onCreate, so the activity stops routing back presses
        // here.
        super.onDetach();
        ((BaseActivity) getActivity()).setBackHandler(null, "CategorieSubFragment onDEtach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These two unregister calls pair with the two registrations in onCreate.
        getActivity().unregisterReceiver(cartReceiver);
        getActivity().unregisterReceiver(refreshReceiver);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setIsRoot(boolean showBlock) {
        this.isRoot = showBlock;
    }

    @Override
    public boolean inflateContent() {
        if (searchFlipper.getDisplayedChild() == 0) {
            searchField.setText("");
            hideKeyboard2();
            searchFlipper.setDisplayedChild(1);
        } else {
            getListener().onBack();
        }
        return true;
    }

    public void setRootItem(InfoPageTabItem event) {
        // Must be set before the view is built, because createTouchListener reads the caption and
        // unwrapRoot builds the rows from it.
        this.rootItem = event;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setSourceId(int sourceId) {
        // Passed to DiscountFragment and to child category pages.
        this.sourceId = sourceId;
    }

    // the page stack the category page is on (its back goes there once the search is closed)
    public PageFragmentListener getInfoPage() {
        return getListener();
    }
}
