/*
 * Shows one level of an info-block tree as a list and, when a block is tapped, decides whether to
 * open another list level, a detail page or a categories page, or to hand the block to a callback.
 * setBlockInfo first walks down single-child chains to fix lastInfoBlock and isOneLevel, and the
 * caller sets the flags (catalog mode, root level, expanded, callback) before the view is built,
 * because setupViews reads them. A tap stores the block in the static selectedInfoBlock,
 * callCatalogRequest may fetch its catalog through the API client, and showCurrentPage then routes
 * to showZeroSubitemsPage or showSubitemsPage. selectedInfoBlock and SharedState.pendingCount are
 * static and shared by every instance; pendingCount rises when pages are pushed and falls on
 * toolbar back. Two receivers registered in onCreate refresh the list on change broadcasts and on
 * each minute's time tick.
 */
package com.fenlevex.fragments.infoblocklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CatalogRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.ViewReadyListener;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CategoriesSubFragment;

import org.json.JSONObject;

public class InfosPageFragment extends PageContainerFragment
{
    public static String titleText = "";
    public static String subtitleText = "";
    public static String descriptionText = "";
    public BroadcastReceiver changeReceiver;
    public static boolean isLoaded = false;
    BroadcastReceiver timeTickReceiver;
    CatalogizeCallback catalogizeCallback;
    /**
     * Static, so every instance reads and overwrites the same block; it is set on a tap or in
     * setupViews and read again after the catalog request answers.
     */
    public static InfoBlock selectedInfoBlock;
    private Toolbar toolbar;
    View containerView;
    View contentView;
    InfoBlockListFragment listFragment;
    boolean isFirstLevel;
    /**
     * True when findLastInfoBlock stopped at a block with no sub-items, in which case setupViews
     * opens that block at once instead of only listing it.
     */
    private boolean isOneLevel;
    private boolean catalogMode;
    private boolean expanded;
    JSONObject catalogJson;
    /**
     * True while a catalog request is in flight, so further taps show a loading toast instead of
     * starting another; showCurrentPage clears it.
     */
    boolean isRequesting;
    /**
     * Set through setShowMenuIcon; it chooses the menu icon, and it makes navigation open the main
     * menu instead of going back.
     */
    Boolean isRootLevel = false;
    /**
     * Becomes true once a selected block has a level code, and this class never clears it, so
     * later taps on this page go to showSubitemsPage even for blocks with no sub-items.
     */
    boolean hasCatalog = false;
    /**
     * showCurrentPage resets it to false before routing, so showZeroSubitemsPage then works on
     * selectedInfoBlock rather than lastInfoBlock.
     */
    private boolean skipCatalog = false;

    /**
     * The block this page lists, as chosen by findLastInfoBlock; its sub-items fill the list and
     * its flags configure listFragment.
     */
    InfoBlock lastInfoBlock;
    int count = 0;

    public InfosPageFragment()
    {
        super();
    }

    /**
     * When set, leaf blocks are reported to this callback instead of being opened as pages;
     * showSubitemsPage passes it on to child list pages.
     */
    public void setCallback(CatalogizeCallback callback)
    {
        catalogizeCallback = callback;
    }

    public void setCatalogMode(boolean flag)
    {
        catalogMode = flag;
    }

    /**
     * Forwarded to listFragment as its like-shop mode and copied to child list pages.
     */
    public void setExpanded(boolean flag)
    {
        expanded = flag;
    }

    // Descends through blocks with a single non-"sub" child until the block to show is reached.
    public void findLastInfoBlock(InfoBlock infoBlock)
    {
        // More than one child means this block is a real list, so the walk stops here.
        if (infoBlock.getSubItems().size() > 1)
        {
            lastInfoBlock = infoBlock;
            isOneLevel = false;
            Log.d("mylog656", " findLastInfoblock infoBlock.getSubitems().size() > 1 " + SharedState.pendingCount);
        }
        else if (infoBlock.getSubItems().size() == 1)
        {
            Log.d("mylog656", "infoBlock.objKey.contains(sub)" + infoBlock.objectKey);

            Log.d("mylog656", "infoBlock.getSubitems().get(0).objKey.contains(sub)" + infoBlock.getSubItems().get(0).objectKey);
            // A single child whose objectKey contains "sub" is kept as a catalog entry, so its
            // parent is listed rather than skipped.
            if (infoBlock.getSubItems().get(0).objectKey.contains("sub"))
            {
                Log.d("mylog656", "infoBlock.getSubitems().get(0).objKey.contains(\"sub\")" + SharedState.pendingCount);
                lastInfoBlock = infoBlock;
                isOneLevel = false;
            }
            else
            {
                // Otherwise the single child replaces the parent and the walk continues; for
                // example A→B→{C,D} ends with lastInfoBlock=B and isOneLevel=false.
                lastInfoBlock = infoBlock.getSubItems().get(0);
                Log.d("mylog656", " findLastInfoblock infoBlock.getSubitems().size() == 1 Common.count++;" + SharedState.pendingCount);
                findLastInfoBlock(lastInfoBlock);
            }
        }
        else
        {
            Log.d("mylog656", " findLastInfoblock else " + SharedState.pendingCount);
            // No children means the block is itself the content, so setupViews opens it directly.
            isOneLevel = true;
            lastInfoBlock = infoBlock;
        }
    }

    /**
     * Call this before the view is created, because it fixes lastInfoBlock and isOneLevel, which
     * setupViews reads; on a fresh instance listFragment is still null, so refreshPage only sets
     * the title and loads changes.
     */
    @Override
    public void setBlockInfo(InfoBlock infoBlock)
    {
        Log.d("mylog656", "setInfoBlock   findLastInfoblock layout()");
        findLastInfoBlock(infoBlock);
        refreshPage(true);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return layoutInflater.inflate(R.layout.fragment_pageinfos, viewGroup, false);
    }


    /**
     * Both receivers are registered on the hosting activity here and unregistered in onDestroy, so
     * they live from create to destroy.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A change broadcast reloads changes and then only notifies the list's adapter; the items
        // themselves are not replaced.
        changeReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                Log.d("mylog467", " notifyChangeHappensResceiver layout()");
                refreshPage(false);
            }

        };

        // Each time tick only redraws the list, and no data is reloaded.
        timeTickReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context arg0, Intent arg1)
            {
                Log.d("mylog467", " timeTickBroadcas on Timetick");
                if (listFragment != null)
                {
                    listFragment.notifyDataChanged();
                }


            }

        };
        getActivity().registerReceiver(changeReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(changeReceiver);
        getActivity().unregisterReceiver(timeTickReceiver);
    }

    /**
     * Does nothing until setupViews has found the toolbar; the title comes from lastInfoBlock, so
     * setBlockInfo must already have run.
     */
    @Override
    public void setupToolbar()
    {
        if (toolbar != null)
        {
            toolbar.setTitle(lastInfoBlock.getTitle());
            // Root pages get a menu icon, while deeper pages get a back arrow and a menu whose
            // back item opens the main menu.
            if (isRootLevel)
            {
                toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            }
            else
            {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                toolbar.inflateMenu(R.menu.menu_infos_page_fragment);
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {

                        if (item.getItemId() == R.id.action_back_menu)
                        {
                            ((MainActivity) getActivity()).showMenu(true);
                        }
                        // Returns false, reporting the item as not handled.
                        return false;
                    }

                });
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    if (isRootLevel)
                    {
                        ((MainActivity) getActivity()).showMenu(true);
                    }
                    else
                    {
                        // Back undoes one pendingCount step, clamped at zero, to match the
                        // increments made when pages were pushed.
                        if (SharedState.pendingCount > 0)
                        {
                            SharedState.pendingCount--;
                        }
                        dispatchBack();
                    }

                }
            });
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.setupViews(view, layoutInflater, viewGroup, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);

        setupToolbar();
        containerView = view.findViewById(R.id.pagefragment_container);
        contentView = view.findViewById(R.id.pagefragment_content);
        listFragment = new InfoBlockListFragment();

        // A one-level block has nothing to list, so it is opened at once: a "sub" key starts a
        // catalog request as if the block had been tapped, and any other key shows a detail page.
        if (isOneLevel)
        {

            Log.d("mylog656", "if (isOneLvl)");


            String objKey = lastInfoBlock.getObjectKey() != null ? lastInfoBlock.getObjectKey() : "";
            if (objKey.contains("sub"))
            {
                selectedInfoBlock = lastInfoBlock;
                MainActivity.lastTag = "";
                callCatalogRequest(true);
                Log.d("mylog656", "if (isOneLvl) objKey.contains(\"sub\")");
            }
            else
            {
                if (lastInfoBlock.getSubItems().size() > 0)
                {
                    Log.d("mylog656", "if (isOneLvl)_infoBlock.getSubitems().size() > 0)");

                }
                else
                {
                    Log.d("mylog656", "if (isOneLvl) else)");


                    // Row tables are attached before the detail page receives the block.
                    InfoBlockRows.attachTables(lastInfoBlock);

                    InfoPageFragment fragment = new InfoPageFragment();
                    MainActivity.lastTag = "";

                    fragment.setBlockInfo(lastInfoBlock);
                    fragment.setCatalogMode(catalogMode);

                    // At root level the detail page replaces the activity's root page with menu
                    // and home enabled; otherwise it goes through the page listener.
                    if (isRootLevel)
                    {
                        fragment.setMenuMode(true);
                        fragment.setHomeEnabled(true);
                        ((MainActivity) getActivity()).setRootPage(fragment);
                    }
                    else
                    {
                        getListener().onPageChanged(fragment, true, true);
                    }

                }
            }
        }
        // The list's modes come from lastInfoBlock's hidden, pinned and locked flags and from
        // expanded; getPinned and getLocked are unboxed, so neither may return null.
        listFragment.setGoodsMode(lastInfoBlock.hidden);


        listFragment.setRoomServiceMode(lastInfoBlock.getPinned().booleanValue());

        listFragment.setListMode(lastInfoBlock.getLocked().booleanValue());

        listFragment.setLikeShopMode(expanded);

        listFragment.setListener(new InfoBlockListListener()
        {

            @Override
            public void onRefresh()
            {

            }


            @Override
            public void onBlockClicked(InfoBlock block)
            {
                // Taps are ignored with a toast while a catalog request runs, so a second tap
                // cannot overwrite the shared selectedInfoBlock before the first request routes.
                if (!isRequesting)
                {
                    selectedInfoBlock = block;
                    // The tapped block inherits this page's pinned flag, and this page's
                    // object-key text becomes its high level, before routing.
                    selectedInfoBlock.setPinned(lastInfoBlock.getPinned());
                    selectedInfoBlock.setHighLevel(lastInfoBlock.getObjectKeyText());
                    MainActivity.lastTag = "";
                    callCatalogRequest(false);
                }
                else
                {
                    Toast.makeText(getActivity(), App.getLocalizedText(R.string.pages_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Once the list view exists the items are fully reloaded, covering the case where
        // setBlockInfo ran before listFragment could take them.
        listFragment.setViewReadyListener(new ViewReadyListener()
        {
            @Override
            public void onViewReady()
            {
                Log.d("mylog656", "_blockInfoList.setListener  onLoad() layout()");
                refreshPage(true);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().a();
        transaction.a(contentView.getId(), listFragment);
        transaction.b();
    }

    /**
     * Marks the page as root level; setupToolbar and setupViews both read this, so it must be set
     * before the view is built.
     */
    @Override
    public void setShowMenuIcon(boolean flag)
    {
        isRootLevel = flag;
    }

    /**
     * Sets the title, then applies the items twice: once at once from what lastInfoBlock already
     * holds, and again after ChangeProcessor.loadAllChanges finishes on a background thread. With
     * fullReload the list's items are replaced; with false the adapter is only notified.
     */
    final void refreshPage(final boolean fullReload)
    {
        if (lastInfoBlock != null)
        {
            setTitleText(lastInfoBlock.getTitle());
            // The Handler binds to the calling thread's looper, so the second update runs back on
            // that thread rather than on the worker.
            final android.os.Handler handler = new Handler();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    ChangeProcessor.loadAllChanges(lastInfoBlock);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // listFragment is checked again because it may have been created or
                            // still be missing by the time the background load ends.
                            if (listFragment != null)
                            {
                                if (fullReload)
                                {
                                    listFragment.setItems(lastInfoBlock.getSubItems());
                                }
                                else
                                {
                                    listFragment.notifyDataChanged();
                                }
                            }
                        }
                    });

                }
            }).start();
            if (listFragment != null)
            {
                if (fullReload)
                {
                    listFragment.setItems(lastInfoBlock.getSubItems());
                }
                else
                {
                    listFragment.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Reports whether findLastInfoBlock ended at a block without children; showSubitemsPage uses
     * this to choose between a new list page and a detail page.
     */
    public boolean inflateContent()
    {
        return isOneLevel;
    }

    /**
     * Handles a selected block with no sub-items and no catalog. A pinned block is locked and
     * needs an initialized user; otherwise a callback, if set, receives the block, and if not, a
     * detail page is pushed.
     */
    private void showZeroSubitemsPage(boolean isFirstLevel)
    {
        Log.d("mylog656", "showZeroSubitemsPage= isFirstLvl" + isFirstLevel);
        if (selectedInfoBlock.getPinned())
        {
            // For a pinned block, locking is all that happens when the user is initialized; no
            // page opens.
            selectedInfoBlock.setLocked(true);
            if (!App.isUserInitialized())
            {
                AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);
            }
        }
        else if (catalogizeCallback != null)
        {
            Log.d("mylog656", "showZeroSubitemsPage catologizeCallback.onLastInfosPageFragment=" + lastInfoBlock.getTitle());
            Log.d("mylog656", "catologizeCallback.onLastInfosPageFragment=" + selectedInfoBlock.getTitle() + " Common.count=" + SharedState.pendingCount);
            catalogizeCallback.onLastInfosPageFragment(selectedInfoBlock.getTitle(), selectedInfoBlock.getModelId(), SharedState.pendingCount);
        }
        else if (catalogizeCallback == null)
        {
            InfoPageFragment fragment = new InfoPageFragment();
            fragment.setCatalogMode(catalogMode);
            if (skipCatalog)
            {
                InfoBlockRows.attachTables(lastInfoBlock);
            }
            else
            {
                InfoBlockRows.attachTables(selectedInfoBlock);
            }
            // pendingCount rises by one for each page pushed here, and the toolbar back action
            // lowers it.
            SharedState.pendingCount++;
            Log.d("mylog656", " showZeroSubitemsPage Common.count++;" + SharedState.pendingCount);
            fragment.setBlockInfo(skipCatalog ? lastInfoBlock : selectedInfoBlock);
            fragment.setMenuMode(isFirstLevel);
            fragment.setHomeEnabled(isFirstLevel);
            fragment.setSubtitle(getSubtitle());

            // The catalog JSON this page received under "CATALOG" is passed down unchanged;
            // without arguments the detail page gets none.
            if (getArguments() != null)
            {
                String jsonCatalog = getArguments().getString("CATALOG");
                Bundle b = new Bundle();
                if (jsonCatalog != null)
                {
                    b.putString("CATALOG", jsonCatalog);
                }
                fragment.setArguments(b);
            }
            MainActivity.lastTag = "";
            getListener().pushPage(fragment);
        }
    }

    /**
     * Handles a block that has sub-items or a catalog. A pinned block opens a categories page when
     * the user is initialized; any other block is loaded into a new InfosPageFragment, and that
     * page's findLastInfoBlock result decides the next page.
     */
    private void showSubitemsPage(boolean isFirstLevel)
    {
        Log.d("mylog656", "showSubitemsPage= isFirstLvl" + isFirstLevel);
        InfosPageFragment page = new InfosPageFragment();
        Log.d("mylog656", "showSubitemsPage= Common.count++;" + SharedState.pendingCount);

        if (selectedInfoBlock.getPinned())
        {
            selectedInfoBlock.setLocked(true);
            if (!App.isUserInitialized())
            {
                AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);
            }
            else
            {
                PageContainerFragment categoriesFragment = new CategoriesSubFragment();
                ((CategoriesSubFragment) categoriesFragment).setInfoBlock(selectedInfoBlock);
                ((CategoriesSubFragment) categoriesFragment).setRequestMode(catalogMode);
                // The categories page takes this page's items and replaces the current page.
                categoriesFragment.setItems(getItems());
                MainActivity.lastTag = "";
                getListener().onPageReplaced(categoriesFragment, true, true, true);
            }
        }
        else
        {

            // setBlockInfo runs findLastInfoBlock on the new page, so page.lastInfoBlock and
            // inflateContent are valid right after this call.
            page.setBlockInfo(selectedInfoBlock);
            page.setFirstLevel(true);
            page.setCatalogMode(catalogMode);
            page.setShowMenuIcon(isFirstLevel);
            page.setHomeEnabled(isFirstLevel);
            Bundle b = new Bundle();
            if (catalogJson != null)
            {
                b.putString("CATALOG", catalogJson.toString());
            }
            page.setExpanded(expanded);
            page.setSubtitle(getSubtitle());
            page.setCallback(catalogizeCallback);
            page.setArguments(b);
            // If the collapsed chain ends in a list, the new list page replaces this one and
            // pendingCount rises. If it ends in a leaf, the leaf goes to the callback or to a
            // detail page; for example, S→{T} with T keyed without "sub" and childless makes T the
            // detail page.
            if (page.lastInfoBlock.getSubItems().size() != 0 && !page.inflateContent())
            {
                SharedState.pendingCount++;
                Log.d("mylog656", "showSubitemsPage=  if (((InfosPageFragment) page); else ");

                getListener().onPageReplaced(page, true, true, true);
            }
            else
            {
                if (catalogizeCallback != null)
                {
                    Log.d("mylog656", "showSubitemsPage onLastInfos= common"+SharedState.pendingCount);
                    catalogizeCallback.onLastInfosPageFragment(page.lastInfoBlock.getTitle(), page.lastInfoBlock.getModelId(), SharedState.pendingCount);
                }

                else
                {
                    Log.d("mylog656", "showSubitemsPage=  if (((InfosPageFragment) page);" + page.lastInfoBlock);
                    Log.d("mylog656", "showSubitemsPage=  if public static infoBlock;" + selectedInfoBlock);
                    InfoPageFragment fragment = new InfoPageFragment();
                    fragment.setCatalogMode(catalogMode);
                    fragment.setBlockInfo(page.lastInfoBlock);
                    InfoBlockRows.attachTables(page.lastInfoBlock);
                    fragment.setSubtitle(getSubtitle());
                    fragment.setMenuMode(isFirstLevel);
                    fragment.setHomeEnabled(isFirstLevel);
                    if (getArguments() != null)
                    {
                        String jsonCatalog = getArguments().getString("CATALOG");
                        Bundle b1 = new Bundle();
                        if (jsonCatalog != null)
                        {
                            b1.putString("CATALOG", jsonCatalog);
                        }
                        fragment.setArguments(b1);
                    }
                    MainActivity.lastTag = "";
                    if (page.inflateContent())
                    {
                        getListener().onPageReplaced(fragment, true, false, true);
                    }
                    else
                    {
                        getListener().onPageReplaced(fragment, true, false, true);
                    }
                }
            }
            ((MainActivity) getActivity()).showMenu(false);
        }
    }

    /**
     * Runs once the catalog request answers, on success or error alike, or directly when no
     * request is needed. It clears isRequesting so taps work again, then routes on the sub-item
     * count and hasCatalog.
     */
    final void showCurrentPage(boolean isFirstLevel)
    {

        skipCatalog = false;
        isRequesting = false;
        // Any exception while routing is printed and swallowed, so that tap opens nothing.
        try
        {
            if (selectedInfoBlock.getSubItems().size() <= 0 && !hasCatalog)
            {
                showZeroSubitemsPage(isFirstLevel);
            }
            else
            {
                showSubitemsPage(isFirstLevel);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * isFirstLevel is true when setupViews opens a one-level block and false for list taps;
     * hasCatalog is set whenever the selected block has a level code.
     */
    final void callCatalogRequest(final boolean isFirstLevel)
    {
        String objKey = selectedInfoBlock.getObjectKey();
        if (selectedInfoBlock.getLevelCode() != null)
        {
            hasCatalog = true;
        }
        Log.d("mylog656", "callCatalogRequest infoBlock.getObjKey() " + selectedInfoBlock.getObjectKey() + " infoblock = " + selectedInfoBlock);
        Log.d("mylog656", "callCatalogRequest private infoBlock.getObjKey() " + lastInfoBlock.getObjectKey() + " infoblock = " + lastInfoBlock);
        boolean isSub = false;
        if (selectedInfoBlock.getObjectKey() != null)
        {
            Log.d("mylog656", "callCatalogRequest infoBlock.getObjKey().contains(sub) " + selectedInfoBlock.getObjectKey().contains("sub"));
            isSub = selectedInfoBlock.getObjectKey().contains("sub");
            if (selectedInfoBlock.getSubItems() != null)
            {
                // If the only child's key contains "sub", that child replaces selectedInfoBlock,
                // so the request and the following page both use the child; for example, a parent
                // whose single child is keyed "x_sub" is requested with "x_sub".
                if (selectedInfoBlock.getSubItems().size() == 1 && (selectedInfoBlock.getSubItems().get(0).getObjectKey() != null) && (selectedInfoBlock.getSubItems().get(0).getObjectKey().contains("sub")))
                {
                    objKey = selectedInfoBlock.getSubItems().get(0).getObjectKey();
                    selectedInfoBlock = selectedInfoBlock.getSubItems().get(0);
                    isSub = true;
                }
            }
        }
        // Blocks without a "sub" key skip the API and route at once.
        if (isSub)
        {
            CatalogRequest request = new CatalogRequest(objKey, "infosPage", selectedInfoBlock);
            request.setCallback(new ResponseCallback<String>()
            {
                // Both outcomes route the same way, so a failed request still opens a page.
                @Override
                public void onSuccess(TypedApiRequest<String> request, String response)
                {
                    Log.d("mylog656", "  onSuccess  requestTasks(request,requests,tag);");
                    showCurrentPage(isFirstLevel);
                }

                @Override
                public void onError(TypedApiRequest<String> request)
                {
                    Log.d("mylog656", "onError   requestTasks(request,requests,tag);");
                    showCurrentPage(isFirstLevel);
                }
            });
            // isRequesting is set before the request is queued, which blocks further taps until
            // showCurrentPage runs.
            isRequesting = true;
            App.getApiClient().addRequest(request);
        }
        else
        {
            Log.d("mylog656", "Not CallAPI callfater;");
            showCurrentPage(isFirstLevel);
        }
    }

    // the marker page's position in the pager, kept while it is closed
    public static String savedPosition = "";

    // the guest a staff member works for; the pages below take it as their subtitle
    public void setGuestId(String guestId)
    {
        setSubtitle(guestId);
    }

    // the first level page has the home (menu) button
    public void setHomeEnabled(boolean flag)
    {
        setFirstLevel(flag);
    }

    /**
     * Only stores the flag; the routing methods take their own isFirstLevel argument instead of
     * reading this field.
     */
    public void setFirstLevel(boolean flag)
    {
        isFirstLevel = flag;
    }
}
