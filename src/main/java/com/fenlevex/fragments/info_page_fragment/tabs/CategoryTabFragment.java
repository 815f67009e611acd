/*
 * Shows a tab's catalog as a RecyclerView list or grid of category rows and promo rows. Callers
 * set categories, variant and flags before the view is created. onCreateView starts a cart
 * request, collapses a single-root tree into its sections and collects promo blocks. In variant
 * "1" it also appends a header row and the shuffled promo rows, then builds the adapter. Tapping a
 * category row opens either an info page or a sub-category fragment. Cart quantities on rows are
 * copied from App.cartItems after the account request and again on tab restore.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.AccountRequestEvent;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryTabFragment extends TabFragment
{
    RecyclerView recyclerView;
    LinearLayout mainLayout;
    ImageView headerImage;
    /**
     * This list is changed in place by flattening and the promo append, and onCreateView hands it
     * to the adapter.
     */
    ArrayList<InfoPageTabItem> categories;
    public InfoListAdapter adapter;
    int screenShort;
    int screenLong;
    boolean showHeader = true;
    private boolean showDiscounts;
    private boolean showPrices;
    /**
     * The value "1" turns on promo mode: only sections with promo descendants are kept, promo rows
     * are appended, and every tapped row opens a sub-category fragment.
     */
    String variant;
    boolean compact = false;
    /**
     * Scratch flag that scanForPromo only ever sets to true; flattenCategories resets and reads it
     * once per block.
     */
    boolean hasChildItems = false;
    /**
     * Holds the promo rows and the header row appended to categories, and serves as the marker
     * that the list was already built.
     */
    ArrayList<InfoPageTabItem> extraItems;

    public void setCompact(boolean compact)
    {
        this.compact = compact;
    }

    public void setShowPrices(boolean showPrices)
    {
        this.showPrices = showPrices;
    }

    public void setShowDiscounts(boolean showDiscounts)
    {
        this.showDiscounts = showDiscounts;
    }

    public void setHeaderImage(ImageView headerImage)
    {
        this.headerImage = headerImage;
    }

    RecyclerView.LayoutManager layoutManager;

    //обновить количество товаров в корзине у элементов списка
    final void afterGetCartList()
    {
        // Runs whether the account request succeeds or fails. Each row with a cart item gets the
        // quantity of the App.cartItems entry with the same id, or 0 if there is none; when ids
        // repeat, the last match wins.
        Log.d("mylog654", " afterGetCartList()");
        if (adapter != null)
        {
            if (adapter.getItems() != null)
            {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    DataCartItem cartItem = adapter.getItems().get(i).getCartItem();
                    if (cartItem != null) {
                        int count = 0;
                        for (int x = 0; x < App.cartItems.size(); x++) {
                            if (cartItem.getItemId() == App.cartItems.get(x).getItemId()) {
                                count = App.cartItems.get(x).getQuantity();
                            }
                        }
                        cartItem.setQuantity(count);
                    }
                }
            }
            // Refreshes even when the adapter has no items; nothing happens at all while the
            // adapter is still null.
            adapter.refresh();
        }
    }

    private void loadCartList()
    {
        Log.d("mylog654", "getCartList()");
        // The Boolean result is ignored; both callbacks only sync quantities from whatever
        // App.cartItems holds.
        AccountRequestEvent request = new AccountRequestEvent();
        request.setCallback(new ResponseCallback<Boolean>()
        {
            @Override
            public void onSuccess(TypedApiRequest<Boolean> apiRequest, Boolean result)
            {
                afterGetCartList();
            }

            @Override
            public void onError(TypedApiRequest<Boolean> apiRequest)
            {
                afterGetCartList();
            }
        });
        App.getApiClient().sendRequest(request);
    }

    @Override
    public void replaceItems(List<ChangeRecord> changesList)
    {
        super.replaceItems(changesList);

        if (adapter != null)
        {
            Log.d("mylog45", "CATALOGTABFRAGMRNT notifyChangeHappens changesList=" + changesList);
            // Change records are rebuilt from the adapter's current rows; the broadcast goes out
            // only when an adapter exists.
            adapter.setChanges(toCatalogList(adapter.getItems()));
            adapter.refresh();
            AppUtils.sendChangesBroadcast(changesList);
        }
    }

    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The request starts before the adapter exists, so an early reply is skipped by the null
        // check in afterGetCartList.
        loadCartList();

        View view;

        Log.d("mylog", "onCreateView CatalogTabFragmentNewNew ");
        view = inflater.inflate(R.layout.fragment_categories_new, container, false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // These do not depend on orientation: a 1080x1920 display gives 1080 and 1920 either way.
        screenShort = Math.min(display.getHeight(), display.getWidth());
        screenLong = Math.max(display.getHeight(), display.getWidth());

        recyclerView = (RecyclerView) view.findViewById(R.id.lv_main);
        mainLayout   = (LinearLayout) view.findViewById(R.id.ll_main);
        // view made again (back from a sub-page): the list still holds the header and promo rows of the last build
        boolean built = categories != null && extraItems != null && !extraItems.isEmpty() && categories.containsAll(extraItems);
        // Outside variant "1", extraItems stays empty, so built is false on every view creation
        // and flattening and promo collection run again. In variant "1" a rebuild skips them, so
        // no row is added twice.
        if (!built)
            extraItems = new ArrayList<>();


        recyclerView.setHasFixedSize(true);
        // Padding is removed in variant "1" or in compact mode.
        if ("1".equals(variant) || compact) {
            mainLayout.setPadding(0, 0, 0, 0);
        }
        // An empty list uses a vertical linear layout; a null or non-empty list uses a grid.
        if (categories != null) {
            if (categories.size() == 0) {
                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 1);
            }
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 1);
        }



        // Two columns in portrait and three otherwise; the same rule is applied again in
        // onConfigurationChanged.
        int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).a(spanCount);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types 1, 3 and 5 span the full width, which is 2 cells in portrait or 3
                    // in landscape; every other type takes one cell.
                    switch (adapter.getItemViewType(position)) {
                        case 1:
                        case 3:
                        case 5:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });
        }

        // Flattening must run before collection, so collectChildItems walks the collapsed rows
        // rather than the single root.
        if(categories!=null && !built)
            flattenCategories(); //свернуть структуру

        if (!built)
            collectChildItems(); //извлечь акционные товары


        recyclerView.setLayoutManager(layoutManager);

        //добавляем спецпредложения
        if (categories!= null && "1".equals(variant) && !built) {
            // The header row goes after the category rows, followed by the shuffled promo rows. It
            // is added to extraItems last so the containsAll test holds on the next build, even
            // when there are no promo rows.
            InfoPageTabItem temp1 = InfoBlockParser.createRow(null, 1);
            categories.add(temp1);

            Collections.shuffle(extraItems);
            categories.addAll(extraItems);
            extraItems.add(temp1);
        }


        // A new adapter is made on every view creation, and it uses the categories list as it
        // stands after the steps above.
        adapter = new InfoListAdapter(getActivity(), categories, screenShort, screenLong, false);


        adapter.setShowPoints(showPrices);
        adapter.setHost(getListener());
        Log.d("mylog654", " adapter.setPageManager(getPageManager());");
        adapter.setLabel(getTabTag());
        adapter.setSelectedPosition(spanCount);

        // Change records from all rows, with duplicates removed.
        List<ChangeRecord> changesList = toCatalogList(categories);
        adapter.setChanges(changesList);

        recyclerView.setAdapter(adapter);
        recyclerView.a(new RecyclerTouchListener(getActivity(), new ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {

                // Only views tagged 5 react to clicks. A row with no sub-items opens an info page
                // unless the variant is "1"; every other row opens a sub-category fragment.
                if (view.getTag() != null && ((Integer)view.getTag())== 5)
                {
                    InfoPageTabItem item = adapter.getItem(position);
                    boolean openInfoPage = item.mainInfoBlock.getSubItems().size() == 0 && !"1".equals(variant);
                    if (openInfoPage)
                        openInfoPage(item);
                    else
                        openCategoryFragment(item);


                }
            }
        }));


        return view;
    }

    /**
     * When the list is exactly one row with blocks, that row is replaced by its blocks. Promo
     * blocks go to extraItems and the other blocks become category rows. The call then repeats, so
     * root → single section → children unwraps two levels, and it stops once the size is not 1 or
     * the single row has no blocks.
     */
    private void flattenCategories() {

        boolean flatten = categories.size() == 1 &&
                categories.get(0).getInfoBlocks() != null &&
                categories.get(0).getInfoBlocks().size() != 0;

        if (flatten)
        {

            InfoPageTabItem tabItem = categories.get(0);
            categories.clear();

            for (InfoBlock block : tabItem.getInfoBlocks())
            {
                if (isPromoBlock(block)) {
                    InfoPageTabItem lastItem = InfoBlockParser.createRow(block, 2);
                    extraItems.add(lastItem);
                }
                else {
                    // Reset for each block, because scanForPromo can only set the flag.
                    hasChildItems = false;
                    if ("1".equals(variant)) { //показываем только разделы, содержащие акционные товары
                        scanForPromo(block.getSubItems());
                    } else {
                        hasChildItems = true;
                    }
                    if (hasChildItems) {
                        InfoPageTabItem lastItem = InfoBlockParser.createRow(block, 5);
                        categories.add(lastItem);
                    }
                }
            }
            //категории свернуть
            flattenCategories(); //рекурсия
        }
    }

    /**
     * Walks every descendant depth-first and does not stop at the first promo block found; the
     * result is left in hasChildItems.
     */
    private void scanForPromo(List<InfoBlock> subItems) {
        if (subItems != null) {
            for (InfoBlock infoBlock : subItems) {
                if (isPromoBlock(infoBlock))
                {
                    hasChildItems = true;
                }
                scanForPromo(infoBlock.getSubItems());
            }
        }

    }

    public void openInfoPage(InfoPageTabItem item)
    {
        // Tables are attached to the block before it is given to the page; the title filter is set
        // only in discounts mode.
        InfoBlockRows.attachTables(item.getMainInfoBlock());
        InfoPageFragment fragment = new InfoPageFragment();
        fragment.setBlockEnabled(showHeader);

        Log.d("mylog654", "item="+item);
        fragment.setTabTag(getTabTag());
        fragment.setShowPrices(showPrices);
        fragment.setShowDiscounts(showDiscounts);

        Bundle args = new Bundle();
        fragment.setBlockInfo(item.getMainInfoBlock());
        fragment.setArguments(args);
        if (showDiscounts)
            fragment.setTitleFilter(App.getLocalizedText(R.string.pagefragment_info_discounts));
        getListener().showPage(fragment, true, true);
    }

    /**
     * A null list gives an empty result, and rows without a main block are skipped.
     */
    public List<ChangeRecord> toCatalogList(List<InfoPageTabItem> mainItems)
    {
        List<ChangeRecord> changesList = new ArrayList<>();
        if (mainItems != null)
            for (int i = 0; i < mainItems.size(); i++)
                if (mainItems.get(i).mainInfoBlock != null)
                    changesList.addAll(ChangeProcessor.collectBlockChanges(mainItems.get(i).mainInfoBlock,true));
        ChangeProcessor.removeDuplicates(changesList);
        return changesList;
    }

    public void openCategoryFragment(InfoPageTabItem item)
    {
        CategorySubFragment fragment = new CategorySubFragment();
        // The sub-fragment gets the same flags, tab tag, variant and tab items, with the tapped
        // row as its root.
        fragment.setIsRoot(showHeader);
        fragment.setCompact(compact);
        fragment.setTabTag(getTabTag());

        Bundle args = new Bundle();

        fragment.setMode(variant);
        fragment.setShowDetails(showPrices);
        fragment.setDiscountPage(showDiscounts);

        fragment.setRootItem(item);
        fragment.setItems(getItems());
        fragment.setArguments(args);
        getListener().showPage(fragment, true, true);
    }



    /**
     * Always false outside variant "1". Inside it, a block counts as promo if its section is
     * non-null and non-empty, or if sectionTree is 1 and it has no sub-items. An empty section
     * with sectionTree 0 does not count.
     */
    private boolean isPromoBlock(InfoBlock iblock) {
        boolean isPromo = false;
        if ("1".equals(variant)) {
            if (!"".equals(iblock.section) && iblock.section != null)
                isPromo = true;
            if (iblock.sectionTree == 1 && iblock.getSubItems().size() == 0)
                isPromo = true;
        }
        return isPromo;
    }

    /**
     * Recurses into promo blocks too, so a promo block nested under another one is added as a
     * separate row.
     */
    private void collectPromoItems(List<InfoBlock> infoBlocks) {
        Log.d("mylog654", " initItems");
        if (infoBlocks != null)
        for (InfoBlock revision : infoBlocks)
        {

            if (isPromoBlock(revision)) {
                InfoPageTabItem item = InfoBlockParser.createRow(revision, 2);
                extraItems.add(item);
            }
            collectPromoItems(revision.getSubItems());
        }


    }



    private void collectChildItems()
    {
        Log.d("mylog654", "parseChildToDataCartItem()");
        Log.d("mylog654", "parseChildToDataCartItem() newCategoriesArray "+ categories);
        // Collects promo blocks from each row's block tree into extraItems.
        if (categories!=null)
        for (InfoPageTabItem categoriesItem : categories)
        {
            Log.d("mylog654", "parseChildToDataCartItem() categoriesItem"+ categoriesItem);
            collectPromoItems(categoriesItem.getInfoBlocks());
        }
    }


    @Override
    public void onRestoreTabState(Bundle tabState)
    {
        super.onRestoreTabState(tabState);

        Log.d("mylog", "onRESUMEFRAGMENT CATALOG TAB NEW");


        if (getParentFragment() != null && getParentFragment() instanceof InfoPageFragment) {
            String currentTabTag = ((InfoPageFragment) getParentFragment()).currentPageTitle;
            String catalogTabTag = App.getLocalizedText(R.string.menu_tab_name);
            if (catalogTabTag.equals(currentTabTag)) {

            }
        }



        if (adapter != null)
        {
            // Runs again on the categories field, and does nothing unless that list is once more a
            // single row with blocks.
            flattenCategories(); //свернуть структуру

            List<ChangeRecord> localChangesList = null;
            if(adapter.getItems()!=null) {
                localChangesList = toCatalogList(adapter.getItems());

                // The same quantity sync as afterGetCartList, but taken from the current
                // App.cartItems without a new request.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    DataCartItem cartItem = adapter.getItems().get(i).getCartItem();
                    if (cartItem != null) {
                        int count = 0;
                        for (int x = 0; x < App.cartItems.size(); x++) {
                            if (cartItem.getItemId() == App.cartItems.get(x).getItemId()) {
                                count = App.cartItems.get(x).getQuantity();
                            }
                        }
                        cartItem.setQuantity(count);
                    }
                }
                adapter.setChanges(localChangesList);
            }
            adapter.refresh();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        // Depends on the adapter made in onCreateView, since it is used here without a null check.
        final int spanCount = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;

        adapter.setSelectedPosition(spanCount);

        if (layoutManager instanceof GridLayoutManager)
        {
            ((GridLayoutManager) layoutManager).a(spanCount);                   // количество колонок
            int firstVisiblePosition = ((GridLayoutManager) layoutManager).l();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter.getItemViewType(position)) {
                        case 1:
                        case 3:
                        case 5:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });
            ((GridLayoutManager) layoutManager).b(firstVisiblePosition, 0);

        }

        super.onConfigurationChanged(newConfig);
    }

    public void setCategories(ArrayList<InfoPageTabItem> categories)
    {
        // A null argument becomes an empty list, which makes onCreateView use a linear layout.
        // Otherwise the caller's list is kept and later changed in place.
        if (categories == null)
            this.categories = new ArrayList<>();
        else
            this.categories = categories;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }
}
