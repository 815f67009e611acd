/*
 * Shows a grid of rows built from the info blocks of the page passed to setPage, with a search box
 * that filters the rows and a cart icon whose badge follows the size of App.cartItems. onCreate
 * registers two broadcast receivers, one for cart updates and one for change notifications, and
 * onDestroy unregisters the same two instances, so the pair must stay balanced. onCreateView fills
 * items2 through loadItems; in mode "1" it also appends a header row and a shuffled list of
 * matching blocks. It then hands items2 and the change records from buildItemList to an
 * InfoListAdapter. Tapping a row tagged 4 or 5 either fetches hotels for the row's block or opens
 * a MyPointsFragment.
 */
package com.fenlevex.fragments.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.cc;
import android.support.v7.widget.di;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CompanyTypeRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.common.dialog.PopupMenuDialog;
import com.fenlevex.common.views.BadgeView;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.hotellist.HotelSelectCallback;
import com.fenlevex.fragments.hotellist.HotelWelcomeFragment;
import com.fenlevex.fragments.hotellist.HotelsListFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoListAdapter;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.staff.DiscountFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategorySubFragment extends TabFragment {

    /**
     * Source tab item, set through setPage before the view is created; loadItems reads its info
     * blocks and adds nothing when it is null.
     */
    private InfoPageTabItem page;

    int categoryId;
    ViewFlipper searchFlipper;
    EditText searchEdit;
    ImageView searchIcon;
    ImageView searchCancelIcon;
    ImageView backIcon;
    ImageView menuIcon;
    ImageView searchHintIcon;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    di layoutManager;
    InfoListAdapter adapter;
    PopupMenuDialog progressDialog;
    TextView titleView;
    public ImageView cardIcon;
    /**
     * Only the value "1" changes behaviour: it turns on shouldShowInList, adds the header and
     * shuffled rows, and removes the main layout's padding.
     */
    String mode;
    /**
     * Type 2 rows gathered by loadItems and collectBlocks. Outside mode "1" shouldShowInList is
     * always false, so the list stays empty.
     */
    ArrayList<InfoPageTabItem> shuffledItems;
    public BadgeView cartBadge;
    boolean enabled = true;
    int count = 0;
    boolean hasLoaded = false;
    int index = 0;

    /**
     * Rows shown by the adapter, which is built on this same list, so later filtering and change
     * marking apply to it.
     */
    public ArrayList<InfoPageTabItem> items2;
    private boolean isMine;
    private boolean showFavorites;
    private boolean compact;
    private boolean canEdit;
    /**
     * Per-block flag: loadItems clears it for each top-level block, and markMatches only ever sets
     * it when a nested block qualifies.
     */
    boolean hasSubBlocks = false;
    /**
     * Kept in fields so onDestroy can unregister the exact instances registered in onCreate.
     */
    public BroadcastReceiver infoReceiver;
    public BroadcastReceiver changeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("mylog", "CategorieSubFragment onCreate");

        items2 = new ArrayList<InfoPageTabItem>();
        // The receiver can fire before onCreateView has made the icon and badge, hence the null
        // check. With 3 cart items the badge reads "3" and the icon is shown; with 0 the badge
        // reads "0", the icon is gone and the badge is hidden.
        infoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (cartBadge != null && cardIcon != null) {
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
        };

        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("mylog655",
                        "CategorieSubFragmentNew  notifyChangesHappen ");

                // Rebuilds the change records from the rows the adapter currently holds, so they
                // match the list on screen.
                List<ChangeRecord> changed = buildItemList(adapter
                        .getItems());

                adapter.setChanges(changed);
                adapter.e();

            }
        };

        // Registered in onCreate rather than onCreateView, so the receivers outlive any rebuild of
        // the view and are removed only in onDestroy.
        getActivity().registerReceiver(infoReceiver,
                new IntentFilter(InfoPageFragment.UPDATE_APP_CART_ACTION));
        getActivity().registerReceiver(changeReceiver,
                new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("mylog", "GETROOTVIEW CATEGORIEs SUB NEW");
        contentView = inflater.inflate(R.layout.fragment_industries_sub,
                container, false);

        toolbar = (Toolbar) contentView
                .findViewById(R.id.toolbar_actionbar);
        toolbar.setVisibility(View.GONE);
        cardIcon = (ImageView) contentView
                .findViewById(R.id.toolbar_button_img_Card);

        searchIcon = (ImageView) contentView.findViewById(R.id.img_search);
        searchCancelIcon = (ImageView) contentView
                .findViewById(R.id.img_search_cancel);

        menuIcon = (ImageView) contentView.findViewById(R.id.img_menu);
        backIcon = (ImageView) contentView.findViewById(R.id.img_back);
        searchHintIcon = (ImageView) contentView.findViewById(R.id.img_search2);

        recyclerView = (RecyclerView) contentView
                .findViewById(R.id.lv_main);

        searchEdit = (EditText) contentView.findViewById(R.id.editTextSearch);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);

        final FloatingActionMenu menu = (FloatingActionMenu) contentView
                .findViewById(R.id.menu);


        // The floating menu appears only when isMine is set; its single item opens a
        // DiscountFragment for this fragment's categoryId.
        if (isMine) {
            menu.setVisibility(View.VISIBLE);
            menu.setClosedOnTouchOutside(true);
            FloatingActionButton shareDiscountMenuItem = (FloatingActionButton) menu
                    .findViewById(R.id.menu_item_share_discount);

            shareDiscountMenuItem.setLabelText(App
                    .getLocalizedText(R.string.staff_page_get_new_discount));
            shareDiscountMenuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    menu.c(true);
                    DiscountFragment fragment = new DiscountFragment();
                    fragment.setCategoryId(categoryId);

                    getListener().pushPage(fragment);
                }
            });
        } else {
            menu.setVisibility(View.GONE);
        }

        applyStyles(contentView);
        cartBadge = new BadgeView(getActivity(), cardIcon);
        cartBadge.setBadgePosition(1);
        cartBadge.setTextColor(Color.BLACK);
        // Badge geometry scales with longSide. For example, longSide 1920 gives margins of 15 and
        // 27 px (15.36 and 27.36 truncated) and a text size of 28.8 px.
        cartBadge.setBadgeMargin((int) (longSide * 0.008),
                (int) (longSide * 0.019 * 0.75));
        cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                longSide * 0.015f);

        // Badge width and height are equal, so it is square; with longSide 1920 this is 48 px
        // (48.96 truncated).
        int widthByScale = (int) (longSide * 0.0255);

        cartBadge.setWidth(widthByScale);
        cartBadge.setHeight(widthByScale);

        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setBackgroundResource(R.drawable.badge_bg);
        cartBadge.setText("0");

        searchFlipper = (ViewFlipper) contentView
                .findViewById(R.id.ViewFlipperSearch);

        // Starts on child 1; the search icon's click handler switches to child 0 to reveal the
        // edit field.
        searchFlipper.setDisplayedChild(1);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                Log.d("mylog", actionId + " ");

                // The search key is consumed without further work, because filtering already runs
                // on every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Filters on each edit. An empty box hides the cancel icon and shows the hint
                // icon; any typed character swaps them. Edits made before the adapter exists are
                // ignored.
                if (adapter != null) {
                    adapter.filter(s.toString());
                    if (s.length() == 0) {
                        searchCancelIcon.setVisibility(View.GONE);
                        searchHintIcon.setVisibility(View.VISIBLE);
                    } else {
                        searchCancelIcon.setVisibility(View.VISIBLE);
                        searchHintIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // items2 and shuffledItems are reset on each view creation so rows from an earlier view
        // are not added twice; shuffledItems must exist before loadItems adds to it.
        items2.clear();
        shuffledItems = new ArrayList<InfoPageTabItem>();

        loadItems();

        recyclerView.setHasFixedSize(true);

        int columns;
        // Two columns in portrait and three in landscape; onConfigurationChanged uses the same
        // rule.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columns = 2;
        } else {
            columns = 3;
        }
        final int spanColumns = columns;
        layoutManager = new GridLayoutManager(getActivity(), columns);
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).a(columns);
            ((GridLayoutManager) layoutManager).a(new cc() {
                @Override
                public int a(int position) {

                    // Row types 1, 3, 4 and 5 take the whole row
                    switch (adapter.b(position)) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                            return spanColumns;
                    }

                    return 1;
                }
            });
        }
        if (items2 != null) {
            // In mode "1" the type 1 header lands after the type 4 rows that loadItems already
            // added. collectAll then walks every row in items2, including the header, and adds
            // type 2 rows to shuffledItems. Those rows are appended in a new random order on every
            // view creation.
            if ("1".equals(mode)) {
                InfoPageTabItem favoriteHeader = InfoBlockParser
                        .createRow(null, 1);
                items2.add(favoriteHeader);

                collectAll();
                Collections.shuffle(shuffledItems);
                items2.addAll(shuffledItems);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created only after items2 is complete, and it receives the same list
        // reference.
        adapter = new InfoListAdapter(getActivity(), items2,
                shortSide, longSide, false);

        adapter.setShowBonus(isMine);
        adapter.setShowPoints(showFavorites);
        adapter.setHost(getListener());

        // Change records are taken from the rows' main blocks, with duplicates removed.
        List<ChangeRecord> changed = buildItemList(items2);

        adapter.setChanges(changed);
        adapter.setLabel(getTabTag());
        // The column count is passed here, and onConfigurationChanged passes the new count the
        // same way.
        adapter.setSelectedPosition(columns);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is assigned, because the row tap handler reads rows from it.
        setupListeners();

        cardIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cart opens only when checkLogin returns true; otherwise checkLogin has
                // already shown a dialog.
                if (checkLogin()) {
                    CartFragment cartFragment = new CartFragment();
                    Bundle args = new Bundle();
                    cartFragment.setArguments(args);
                    getListener().onPageChanged(cartFragment, true, true);
                }
            }
        });

        return contentView;

    }

    /**
     * Depth-first walk that sets hasSubBlocks when any block at any depth passes shouldShowInList.
     * It never clears the flag, so callers reset it first. Null lists end the walk.
     */
    private void markMatches(List<InfoBlock> blocks) {

        if (blocks != null) {
            for (InfoBlock block : blocks) {
                if (shouldShowInList(block)) {
                    hasSubBlocks = true;
                }
                markMatches(block.getSubItems());
            }
        }
    }

    /**
     * Same depth-first walk as markMatches, but it adds a type 2 row for every qualifying block,
     * each parent before its children.
     */
    private void collectBlocks(List<InfoBlock> blocks) {
        if (blocks != null) {
            for (InfoBlock block : blocks) {
                if (shouldShowInList(block)) {
                    InfoPageTabItem page = InfoBlockParser.createRow(block,
                            2);
                    shuffledItems.add(page);
                }
                collectBlocks(block.getSubItems());
            }
        }
    }

    /**
     * Adds only to shuffledItems while iterating items2, so the list being iterated never changes
     * during the loop.
     */
    private void collectAll() {
        for (InfoPageTabItem item : items2) {
            collectBlocks(item.getInfoBlocks());
        }
    }

    /**
     * For each row that has a main block, gathers that block's change records, then removes
     * duplicates from the combined list. Rows without a main block add nothing, and an empty input
     * gives an empty list.
     */
    public List<ChangeRecord> buildItemList(List<InfoPageTabItem> data) {
        List<ChangeRecord> changes = new ArrayList<ChangeRecord>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).mainInfoBlock != null) {
                changes.addAll(ChangeProcessor.collectBlockChanges(
                        data.get(i).mainInfoBlock, true));

            }
        }
        ChangeProcessor.removeDuplicates(changes);
        return changes;
    }

    /**
     * Returns true only for a logged-in, initialized user. When not logged in it shows an auth
     * dialog whose confirm button opens a non-standalone LoginFragment. When logged in but not
     * initialized it shows the not-initialized dialog. Both of these cases return false.
     */
    final boolean checkLogin() {

        if (!App.isLoggedIn()) {

            AppUtils.showAuthConfirmDialog(getActivity(), null,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginFragment loginFm = new LoginFragment();
                            loginFm.setStandalone(false);
                            getListener().onPageChanged(loginFm, true, true);
                        }
                    });
        } else {
            if (!App.isUserInitialized()) {
                AppUtils.showNotInitializedDialog(getActivity(),
                        (ResultListener) null);

            } else {

                return true;
            }
        }
        return false;
    }

    /**
     * Always false outside mode "1". In mode "1" a block qualifies if its section is non-null and
     * non-empty, or if its sectionTree is 1 and it has no sub items. For example, section "" with
     * sectionTree 1 and no children qualifies, while section "" with sectionTree 0 does not.
     */
    private boolean shouldShowInList(InfoBlock block) {
        boolean showInList = false;

        if ("1".equals(mode)) {
            if (!"".equals(block.section) && block.section != null) {
                showInList = true;
            }
            if (block.sectionTree == 1) {
                if (block.getSubItems().size() == 0) {
                    showInList = true;
                }
            }
        }
        return showInList;
    }

    /**
     * Qualifying top-level blocks become type 2 rows in shuffledItems. Other top-level blocks
     * become type 4 rows in items2: in mode "1" only when some nested block qualifies, and in
     * every other mode always.
     */
    private void loadItems() {
        if (page != null) {
            if (page.getInfoBlocks() != null) {
                for (final InfoBlock block : page.getInfoBlocks()) {
                    if (shouldShowInList(block)) {
                        InfoPageTabItem page = InfoBlockParser.createRow(
                                block, 2);
                        shuffledItems.add(page);
                    } else {
                        // Cleared for each block, because markMatches can only set the flag.
                        hasSubBlocks = false;

                        if ("1".equals(mode)) {
                            markMatches(block.getSubItems());
                        } else {
                            hasSubBlocks = true;
                        }
                        if (hasSubBlocks) {
                            InfoPageTabItem page = InfoBlockParser
                                    .createRow(
                                            block,
                                            4);
                            items2.add(page);
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after searchEdit has been found, since it styles that field. The search bar's
     * vertical padding is scaled, and the search text size is longSide × 0.031 (59.52 px at 1920).
     */
    private void applyStyles(View root) {
        LinearLayout topBlock = (LinearLayout) root.findViewById(R.id.ll_top);

        LinearLayout searchBlock = (LinearLayout) root
                .findViewById(R.id.ll_search);
        searchBlock.setPadding(0, scaledSize(0.01), 0, scaledSize(0.01));

        RelativeLayout rl_main = (RelativeLayout) root
                .findViewById(R.id.ll_main);
        // Main-layout padding is removed in mode "1" or when compact is set; otherwise the layout
        // keeps its own padding.
        if ("1".equals(mode) || compact) {
            rl_main.setPadding(0, 0, 0, 0);
        }
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                longSide * 0.031f);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Zoe2ePSU.ttf");

        searchEdit.setTypeface(font);
    }

    private void setupListeners() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the edit child of the flipper, focuses the field and toggles the soft
                // keyboard.
                searchFlipper.setDisplayedChild(0);
                searchEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            }
        });

        searchCancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which runs the filter with an empty
                // string and swaps the icons back.
                searchEdit.setText("");
            }
        });
        recyclerView.a(new RecyclerTouchListener(getActivity(),
                new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Only views tagged 5 or 4 react. A block without sub items fetches hotels
                        // for its model id; a block with sub items opens the detail page.
                        if (view.getTag() != null) {
                            if ((Integer) view.getTag() == 5
                                    || (Integer) view.getTag() == 4) {
                                InfoPageTabItem item = adapter.getItem(position);

                                if (item.mainInfoBlock.getSubItems().size() == 0) {
                                    requestData(item);
                                } else {
                                    openDetails(item);
                                }
                            }
                        }
                    }
                }));

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Enqueues a CompanyTypeRequest for the block's model id. On success it pushes a
     * HotelsListFragment holding the returned hotels, or an empty list when the response is null.
     */
    public void requestData(final InfoPageTabItem currentPage) {
        CompanyTypeRequest companyTypeRequest = new CompanyTypeRequest(
                currentPage.getMainInfoBlock().getModelId());
        companyTypeRequest
                .setCallback(new ResponseCallback<List<Hotel>>() {

                    @Override
                    public void onSuccess(
                            TypedApiRequest<List<Hotel>> request,
                            List<Hotel> object) {
                        final HotelsListFragment fm = new HotelsListFragment();
                        ArrayList<Hotel> firstHotels = new ArrayList<Hotel>();
                        if (object != null) {
                            fm.setHotels( object );
                        } else {
                            fm.setHotels(firstHotels);
                        }

                        fm.setViewMode( currentPage
                                .getMainInfoBlock().getModelId());
                        fm.setHotelCallback(new HotelSelectCallback() {

                            @Override
                            public void onHotelChosen(Hotel hotel) {

                                // Choosing a hotel stores the block's model id as company type,
                                // its index as menu type and the hotel as default. It then reloads
                                // contacts and shows the welcome page.
                                App.setCompanyTypeId(currentPage
                                        .getMainInfoBlock()
                                        .getModelId());
                                App.setMenuType(currentPage
                                        .getMainInfoBlock()
                                        .getIndex());
                                App.setDefaultHotel(hotel);

                                MainActivity.instance
                                        .loadContacts();

                                HotelWelcomeFragment fg = new HotelWelcomeFragment();
                                getListener().onPageShown(fg);
                            }
                        });
                        getListener().pushPage(fm);

                    }

                    @Override
                    public void onError(
                            TypedApiRequest<List<Hotel>> request) {

                    }
                });
        App.getApiClient().enqueue(companyTypeRequest);
    }

    /**
     * Copies this fragment's flags onto the detail page: enabled as multi-select, canEdit as
     * pricing, isMine as rating, showFavorites as reviews, and categoryId as layout mode. The row
     * itself goes through setTabInfo, so the bundle stays empty.
     */
    public void openDetails(InfoPageTabItem page) {
        MyPointsFragment fragment = new MyPointsFragment();
        fragment.setMultiSelect(enabled);
        fragment.setShowPricing(canEdit);
        fragment.setShowRating(isMine);
        fragment.setShowReviews(showFavorites);
        fragment.setLayoutMode(categoryId);
        fragment.setTabTag(getTabTag());

        Bundle b = new Bundle();
        fragment.setTabInfo(page);

        fragment.setArguments(b);

        getListener().onPageChanged(fragment, true, true);
    }

    /**
     * Must be called before onCreateView; otherwise loadItems finds no page and only mode "1" rows
     * can appear.
     */
    public void setPage(InfoPageTabItem page) {
        this.page = page;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (progressDialog != null) {
            if (progressDialog.isDismissed()) {
                progressDialog.dismiss();
                menuIcon.performClick();
            }
        }
        // Recomputes the column count with the same rule as onCreateView and replaces the span
        // lookup so full-width types stretch across the new count.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        final int columns = isPortrait ? 2 : 3;
        if (adapter != null) {
            adapter.setSelectedPosition(columns);
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).a(columns);
                // A position is read from the layout manager before the change and passed back
                // afterwards with offset 0.
                int scrollPosition = ((GridLayoutManager) layoutManager)
                        .l();
                ((GridLayoutManager) layoutManager).a(new cc() {
                    @Override
                    public int a(int position) {

                        switch (adapter.b(position)) {
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                                return columns;
                            case 2:
                                return 1;
                        }

                        return -1;
                    }
                });

                ((GridLayoutManager) layoutManager).b(
                        scrollPosition, 0);
            }
        }

        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers registered in onCreate; each is registered once, so each is
        // removed once.
        getActivity().unregisterReceiver(infoReceiver);
        getActivity().unregisterReceiver(changeReceiver);
    }
}
