/*
 * Shows one bonus category as a grid of rows built from its info blocks, with a search filter, a
 * cart badge and navigation to item or detail pages. The setters, setCategory above all, must run
 * before onCreate, because onCreate reads category directly. onCreate fills the regular point
 * totals and registers two receivers: one refreshes the cart badge from App.cartItems, the other
 * rebuilds change records from the adapter's rows. onCreateView then fills categoryItems through
 * loadCategories, builds the grid adapter on that same list and wires the listeners. The back
 * arrow and inflateContent both close an open search bar first and only otherwise leave the page.
 */
package com.fenlevex.fragments.categories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoListAdapter;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;
import com.fenlevex.fragments.staff.DiscountFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Категория - каталог бонусных товаров
 *
 */
public class CategorySubFragment extends TabFragment implements BackPressInterceptor {

    /**
     * Read only in onConfigurationChanged, where a dialog reporting isDismissed is dismissed and
     * the menu click is replayed.
     */
    PopupMenuDialog dialog;

    private Toolbar toolbar;

    /**
     * Rows shown by the grid; created in onCreate, appended to by loadCategories and onCreateView,
     * and passed to the adapter as the same list.
     */
    public ArrayList<InfoPageTabItem> categoryItems;

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy, so it outlives any
     * single view of this fragment.
     */
    public BroadcastReceiver infoPageReceiver;

    /**
     * Same lifetime as infoPageReceiver; fires on AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN.
     */
    public BroadcastReceiver categoryReceiver;

    /**
     * Source of the main block summed in onCreate and of the sub-blocks listed by loadCategories.
     */
    private InfoPageTabItem category;

    EditText searchEditText;

    ImageView cancel;

    ImageView back;

    ImageView img_menu;

    TextView tv_title;

    /**
     * When true, onCreate adds a type-3 row carrying regularSum; openDetails also passes it as
     * profile mode.
     */
    private boolean hasGifts;

    /**
     * Forwarded to the adapter as setShowPoints and to the opened info page.
     */
    private boolean showPrices;


    /**
     * Drives both setShowDiscountsTitle and setShowDiscounts on the info page, and adds a title
     * filter there.
     */
    private boolean showDiscountsTitle;

    /**
     * Shows the floating discount menu and turns on bonus display in the adapter.
     */
    private boolean hasDiscountMenu;

    /**
     * Controls whether the details page shows its tabs.
     */
    private boolean showHistory;


    /**
     * When true, styleSearchBar removes the padding of the main container.
     */
    private boolean compact;

    public void setShowDiscountsTitle(boolean show) {
        showDiscountsTitle = show;
    }

    public void setHasDiscountMenu(boolean hasMenu) {
        hasDiscountMenu = hasMenu;
    }

    /**
     * Running totals filled by accumulateBlock; the regular pair is filled once in onCreate, the
     * gift pair is reset for each sub-category in loadCategories.
     */
    private int regularSum;
    private int giftSum;

    private int regularCount;
    private int giftCount;


    // Суммирует баллы и количество товаров блока и всех его подблоков
    public void accumulateBlock(InfoBlock parent, boolean forGift) {
        // A null block adds nothing.
        if (parent == null) return;
        // Each direct child with a marketing plan counts as one item and adds its points, while
        // children without a plan are searched recursively; a parent that has children never adds
        // its own plan. Example with forGift true: children A (plan, 10 points) and B (no plan,
        // one child C with a plan of 5 points) give giftCount 2 and giftSum 15.
        if (parent.getSubItems().size() > 0) {
            for (InfoBlock infoBlock : parent.getSubItems()) {
                if (infoBlock != null) {
                    if (infoBlock.getMarketingPlan() != null) {
                        if (forGift) {
                            giftCount++;
                            giftSum += infoBlock.getMarketingPlan().getPoints();
                        } else {
                            regularCount++;
                            regularSum += infoBlock.getMarketingPlan().getPoints();
                        }
                    } else {
                        accumulateBlock(infoBlock, forGift);
                    }
                }
            }
        } else {
            // A block without children counts only when it has a marketing plan itself.
            if (parent.getMarketingPlan() != null) {
                if (forGift){
                    giftSum+=parent.getMarketingPlan().getPoints();
                    giftCount++;
                } else{
                    regularSum+=parent.getMarketingPlan().getPoints();
                    regularCount++;
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("mylog", "CategorieSubFragment onCreate");

        // Must exist before onCreateView, because loadCategories appends to it there.
        categoryItems = new ArrayList<InfoPageTabItem>();

        // Adds into regularSum and regularCount, so the result depends on their values before this
        // call.
        accumulateBlock(category.getMainInfoBlock(), false);
        if (hasGifts) {
            // The list is still empty here, so this summary row becomes the first row of the grid.
            categoryItems.add(new InfoPageTabItem(3, regularSum));
        }


        ((BaseActivity) getActivity()).setBackHandler(this, "CategorieSubFragment onCreate");

        // Обновление значка корзины
        infoPageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The badge and icon are created in onCreateView, and a broadcast may arrive
                // before the view exists.
                if (badgeView != null && cardIcon != null) {
                    // The badge shows the number of cart entries, not a sum of quantities.
                    if (App.cartItems.size() > 0) {
                        badgeView.setText("" + App.cartItems.size());
                        cardIcon.setVisibility(View.VISIBLE);
                        badgeView.show();
                    } else {
                        badgeView.setText("0");
                        cardIcon.setVisibility(View.GONE);
                        badgeView.hide();
                    }
                }
            }
        };

        categoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("mylog655", "CategorieSubFragmentNew  notifyChangesHappen ");
                // Rebuilds the change records from the rows the adapter currently holds and hands
                // them back to it.
                List<ChangeRecord> changeRecords = buildDataList(adapter.getItems());
                adapter.setChanges(changeRecords);
                adapter.e();
            }
        };

        // Both registrations are undone in onDestroy; unregistering a receiver that was never
        // registered throws, so these two steps stay paired.
        getActivity().registerReceiver(infoPageReceiver, new IntentFilter(InfoPageFragment.UPDATE_APP_CART_ACTION));
        getActivity().registerReceiver(categoryReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
    }

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    InfoListAdapter adapter;

    public ImageView cardIcon;

    public BadgeView badgeView;

    ImageView search, search2;

    ViewFlipper searchFlipper;

    /**
     * When equal to "1", onCreateView appends one type-1 row and styleSearchBar drops the
     * container padding.
     */
    String type;

    /**
     * Passed to the info page as setBlockEnabled.
     */
    boolean showInfo = true;
    /**
     * Forwarded to DiscountFragment when the discount menu action is clicked.
     */
    int position;
    int scrollPosition = 0;

    /**
     * Becomes true after the first onCreateView, so a rebuilt view neither reloads categories nor
     * appends the type-1 row again into the kept list.
     */
    boolean loaded = false;

    int lastPosition = 0;
    /**
     * Set to true by the first sub-block seen in loadCategories.
     */
    boolean hasCategories = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            contentView = inflater.inflate(R.layout.fragment_discount_sub_new, container, false);

        cardIcon = (ImageView) contentView.findViewById(R.id.toolbar_button_img_Card);

        search = (ImageView) contentView.findViewById(R.id.img_search);
        cancel = (ImageView) contentView.findViewById(R.id.img_search_cancel);
        img_menu = (ImageView) contentView.findViewById(R.id.img_menu);
        back = (ImageView) contentView.findViewById(R.id.img_back);

        search2 = (ImageView)contentView.findViewById(R.id.img_search2);

        recyclerView = (RecyclerView)contentView.findViewById(R.id.lv_main);
        searchEditText = (EditText)contentView.findViewById(R.id.editTextSearch);
        tv_title= (TextView)contentView.findViewById(R.id.tv_title);
        final FloatingActionMenu menu = (FloatingActionMenu)contentView.findViewById(R.id.menu);

        // The menu offers one action, which closes the menu and pushes a DiscountFragment carrying
        // this fragment's position.
        if (hasDiscountMenu) {
            menu.setVisibility(View.VISIBLE);
            onContainerChanged((ViewGroup) contentView, 2);
            menu.setClosedOnTouchOutside(true);
            final FloatingActionButton share = (FloatingActionButton) menu.findViewById(R.id.menu_item_share_discount);
            share.setLabelText(App.getLocalizedText(R.string.staff_page_get_new_discount));
            share.setImageDrawable(getResources().getDrawable(R.drawable.get_new_discount_32));
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu.c(true);
                    DiscountFragment fragment = new DiscountFragment();
                    fragment.setPosition(position);
                    getListener().pushPage(fragment);
                }
            });

        } else {
            menu.setVisibility(View.GONE);
        }

        styleSearchBar(contentView);

        if (toolbar != null) toolbar = null;
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar_actionbar);
        // The layout's toolbar is hidden; the back, search and menu image views serve as the top
        // bar instead.
        toolbar.setVisibility(View.GONE);



        // Счётчик товаров в корзине
        badgeView = new BadgeView(getActivity(), cardIcon);
        // The badge scales with longSide: for longSide 1920 it is a 48 px square (1920 × 0.0255 =
        // 48.96, truncated), with 28.8 px text and margins of 15 and 27 px.
        badgeView.setBadgePosition(1);
        badgeView.setTextColor(Color.BLACK);
        badgeView.setBadgeMargin((int) (longSide * 0.008), (int) (longSide * 0.019 * 0.75));
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, longSide * 0.015F);
        badgeView.setWidth((int) (longSide * 0.0255));
        badgeView.setHeight((int) (longSide * 0.0255));
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBackgroundResource(R.drawable.badge_bg);
        badgeView.setText("0");

        searchFlipper = (ViewFlipper)contentView.findViewById(R.id.ViewFlipperSearch);
        // Child 1 is the bar without search; the search icon switches to child 0, and back
        // switches to 1 again.
        searchFlipper.setDisplayedChild(1);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Log.d("mylog", "" + i+" ");
                // Returning true only for the search action consumes that key, so the editor does
                // no default action; any other action is left to the system.
                return (i == EditorInfo.IME_ACTION_SEARCH);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable cs) {
                // Filtering runs on every edit once the adapter exists; empty text hides the
                // cancel icon and shows the second search icon, any text does the opposite.
                if (adapter!=null) {
                    adapter.filter(cs.toString());
                    if (cs.length()==0) {
                        cancel.setVisibility(View.GONE);
                        search2.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.VISIBLE);
                        search2.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Loads category rows only on the first view creation, since categoryItems survives view
        // rebuilds.
        if (!loaded) {
            loadCategories();
        }



        recyclerView.setHasFixedSize(true);

        int spanCount;

        // Two columns in portrait, three in any other orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        layoutManager = new GridLayoutManager(getActivity(), spanCount);

        // Always true here because the manager was created as a GridLayoutManager on the line
        // above.
        if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(spanCount);

            ((GridLayoutManager) layoutManager)
                        .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // The adapter field is read when layout asks for a span, which
                                // happens after it is assigned below. View types 1, 3, 4, 5 and 7
                                // take the whole row, any other type one column; in portrait a
                                // type-5 row spans 2 columns.
                                int itemViewType = adapter.getItemViewType(position);


                                switch (itemViewType) {
                                    case 1:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        return spanCount;
                                    default:
                                        return 1;
                                }
                            }
                        });

        }


        // The type-1 row is appended at the end, after any rows added by loadCategories.
        if (categoryItems!=null) {
            if ("1".equals(type) && !loaded) {
                InfoPageTabItem pageTabItem = InfoBlockParser.createRow(null, 1);
                categoryItems.add(pageTabItem);
            }
            loaded = true;
        }

        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives categoryItems itself, so later changes to that list reach the
        // adapter.
        adapter = new InfoListAdapter(getActivity(),categoryItems,shortSide, longSide, false);

        adapter.setShowBonus(hasDiscountMenu);
        adapter.setShowPoints(showPrices);

        adapter.setSelectionMode(true);

        // Initial change records come from the rows present right now; the change receiver
        // recomputes them later.
        List<ChangeRecord> changeRecords = buildDataList(categoryItems);
        adapter.setChanges(changeRecords);

        adapter.setLabel(getTabTag());

        // Receives the column count; onConfigurationChanged sends the new count after rotation.
        adapter.setSelectedPosition(spanCount);

        recyclerView.setAdapter(adapter);

        // Run after the adapter is set, because the item click handler reads rows from it.
        setupListeners();

        cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The cart opens only for a user who is logged in and initialized; otherwise
                // ensureLoggedIn shows a dialog.
                if (ensureLoggedIn()) {

                    CartFragment cart = new CartFragment();
                    Bundle data = new Bundle();
                    cart.setArguments(data);
                    getListener().onPageChanged(cart, true, true);

                }
            }
        });

        return contentView;
    }
    public void setCategory(InfoPageTabItem pageTabItem){
        this.category = pageTabItem;
    }

    public void setShowPrices(boolean show){
        this.showPrices = show;
    }

    public void setPosition(int position){
        this.position = position;
    }


    public void setShowHistory(boolean show) {
        this.showHistory = show;
    }

    public void setHasGifts(boolean hasGifts) {
        this.hasGifts = hasGifts;
    }


    public List<ChangeRecord> buildDataList(List<InfoPageTabItem> items) {
        List<ChangeRecord> result = new ArrayList<ChangeRecord>();

        // Items without a main block add nothing; an empty list returns an empty result.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).mainInfoBlock != null)
                result.addAll(ChangeProcessor.collectBlockChanges(items.get(i).mainInfoBlock, true));
        }

        // Duplicates are removed once over the merged records of all items.
        ChangeProcessor.removeDuplicates(result);
        return result;
    }


    final boolean ensureLoggedIn() {
        // Three outcomes: not logged in shows an auth dialog whose confirm opens LoginFragment
        // with social login disabled and returns false; logged in but not initialized shows a
        // dialog and returns false; otherwise returns true.
        if (!App.isLoggedIn()) {
            AppUtils.showAuthConfirmDialog(getActivity(), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginFragment fragment = new LoginFragment();
                    fragment.setSocialLoginEnabled(false);
                    getListener().onPageChanged(fragment, true, true);
                }
            });
            return false;
        } else {
            if (!App.isUserInitialized()) {
                AppUtils.showNotInitializedDialog(getActivity(), (ResultListener)null);
            } else return true;
        }

        return false;
    }

    private void loadCategories() {
           // A null category or a null block list adds no rows, but the method still completes.
           if (category != null) {
               if (category.getInfoBlocks() != null) {
                   for (InfoBlock infoBLock : category.getInfoBlocks()) {

                       // Set before the check below, so the branch runs for every block.
                       hasCategories = true;

                       if (hasCategories) {
                           Log.d("mylog657", "readsubCategories = infoBLock.isIndustries=" + infoBLock.hasSubtype + " typeForParse =" + infoBLock.type + " title=" + infoBLock.getTitle()  );

                       // Every sub-block becomes a type-5 row, which spans the whole grid row.
                       InfoPageTabItem tabItem = InfoBlockParser.createRow(infoBLock, 5);
                       // Баллы и количество подарков внутри подкатегории
                           giftSum=0;
                           // The gift totals are reset so each row gets only its own sums.
                           // Example: a sub-category holding plans of 10 and 20 points gets group
                           // 30 and position 2.
                           giftCount=0;
                            accumulateBlock(tabItem.getMainInfoBlock(), true);


                           tabItem.group = giftSum;
                           tabItem.setPosition(giftCount);

                       categoryItems.add(tabItem);
                       }



                   }
               }

               Log.d("mylog655", "dataCategories2=" + category);
           }
            }



    private void styleSearchBar(View contentView) {
        LinearLayout ll_top = (LinearLayout) contentView.findViewById(R.id.ll_top);

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        // Vertical padding comes from the long screen side, so the search bar keeps its proportion
        // across devices.
        layout.setPadding(0, scaleByLongSide(0.01), 0, scaleByLongSide(0.01));

        RelativeLayout container = (RelativeLayout) contentView.findViewById(R.id.ll_main);

        // Type "1" and compact mode both remove the main container's padding.
        if ("1".equals(type) || compact) {
            container.setPadding(0, 0, 0, 0);
        }


        // Text size is 3.1 % of the long side, for example 59.52 px when longSide is 1920.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, longSide * 0.031F);
        searchEditText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
    }



    private void setupListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mylog", "" + searchFlipper.getDisplayedChild());
                // Если открыта строка поиска, закрываем её, иначе уходим назад
                if (searchFlipper.getDisplayedChild() == 0) {
                    searchEditText.setText("");
                    hideKeyboard();
                    searchFlipper.setDisplayedChild(1);
                } else {
                    getListener().onBack();
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFlipper.setDisplayedChild(0);

                searchEditText.requestFocus();
                // Shows the keyboard for the field that has just received focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tag is read as a row type; untagged views are ignored, and only tags 4, 5
                // and 7 open a page.
                if (view.getTag() == null) return;
                if ((Integer) view.getTag() == 5 || (Integer) view.getTag() == 4
                        || (Integer) view.getTag() == 7) {
                    // A block without sub-blocks opens as an item page, any other block opens the
                    // details page.
                    InfoPageTabItem infoPageTabItem = adapter.getItem(position);
                    // Блок без подблоков открывается как страница товара
                    boolean isInfoPage = infoPageTabItem.mainInfoBlock.getSubItems().size() == 0;
                    if (isInfoPage) {
                        openInfoPage(infoPageTabItem);
                    } else {
                        openDetails(infoPageTabItem);
                    }
                }
            }
        }));

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu button only shows a toast with the gift text.
                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text)+":)",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Открывает страницу товара
    public void openInfoPage(InfoPageTabItem infoPageTabItem) {
        // Tables are attached to the block before it is handed to the info page.
        InfoBlockRows.attachTables(infoPageTabItem.getMainInfoBlock());


        InfoPageFragment infoPageFragment = new InfoPageFragment();
        infoPageFragment.setBlockEnabled(showInfo);
        Log.d("mylog654", "item=" + infoPageTabItem);
        infoPageFragment.setTabTag(getTabTag());
        infoPageFragment.setShowPrices(showPrices);


        infoPageFragment.setShowDiscountsTitle(showDiscountsTitle);
        infoPageFragment.setShowDiscounts(showDiscountsTitle);

        Bundle args = new Bundle();
        // Без заголовка берём заголовок маркетингового плана
        if (("".equals(infoPageTabItem.getMainInfoBlock().getTitle()) || infoPageTabItem.getMainInfoBlock().getTitle() == null) && infoPageTabItem.getMainInfoBlock().getMarketingPlan() != null && infoPageTabItem.getMainInfoBlock().getMarketingPlan().getTitle()!=null ) {
            Log.d("mylog657", "item.getMainInfobLock().getMarketingPlan().getTitle()="+infoPageTabItem.getMainInfoBlock().getMarketingPlan().getTitle());
            infoPageTabItem.getMainInfoBlock().setTitle(infoPageTabItem.getMainInfoBlock().getMarketingPlan().getTitle());
        }

        infoPageFragment.setBlockInfo(infoPageTabItem.getMainInfoBlock());

        // The arguments bundle stays empty; all data travels through the setters above.
        infoPageFragment.setArguments(args);
        // The discounts title filter is added only when showDiscountsTitle is set.
        if (showDiscountsTitle) infoPageFragment.setTitleFilter(App.getLocalizedText(R.string.pagefragment_info_discounts));



        this.getListener().onPageChanged(infoPageFragment, true, true);
    }

    public void openDetails(InfoPageTabItem infoPageTabItem) {

        PointsProfileFragment fragment = new PointsProfileFragment();
        // The details page gets the row's sub-blocks, tab visibility from showHistory, profile
        // mode from hasGifts and the row caption as its title.
        fragment.setInfoBlocks(infoPageTabItem.getInfoBlocks());
        fragment.setTabsVisible(showHistory);
        fragment.setProfileMode(hasGifts);
        fragment.setTitle2(infoPageTabItem.getCaption());
        fragment.setArguments(new Bundle());

        this.getListener().onPageChanged(fragment, true, true);
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A dialog reporting isDismissed is dismissed and then reopened by replaying the menu
        // button click.
        if (dialog != null && dialog.isDismissed()) {
            dialog.dismiss();
            img_menu.performClick();
        }

        // Same rule as onCreateView: two columns in portrait, three otherwise.
        int spanCount = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;

        if (adapter!=null) {
            adapter.setSelectedPosition(spanCount);
            if (layoutManager instanceof GridLayoutManager) {
                    ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
                // The first visible row is remembered so the list can return to it after the
                // column count changes.
                int lastPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();

                ((GridLayoutManager) layoutManager)

                        .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Unlike the lookup in onCreateView, only type 2 gets one column
                                // here; any other unlisted type returns -1.
                                int itemViewType = adapter.getItemViewType(position);

                                switch (itemViewType) {
                                    case 1:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        return spanCount;
                                    case 2:
                                        return 1;
                                    default:
                                        return -1;
                                }
                            }
                        });

                ((GridLayoutManager)layoutManager).scrollToPositionWithOffset(lastPosition, 0);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        // Clears the back handler that onCreate installed on the activity.
        super.onDetach();
        ((BaseActivity) getActivity()).setBackHandler(null, "CategorieSubFragment onDEtach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are unregistered here, not in onDestroyView, matching their registration in
        // onCreate.
        getActivity().unregisterReceiver(infoPageReceiver);
        getActivity().unregisterReceiver(categoryReceiver);
    }

    /**
     * Обработка кнопки "Назад"
     *
     * @return
     */
    @Override
    public boolean inflateContent() {

        // Returns true in both branches: either the search bar closes or the page goes back.
        if (searchFlipper.getDisplayedChild() == 0) {
            searchEditText.setText("");
            hideKeyboard();
            searchFlipper.setDisplayedChild(1);
        } else {
            getListener().onBack();
        }
        return true;
    }
}
