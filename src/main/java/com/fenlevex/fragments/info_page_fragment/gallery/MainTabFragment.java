/*
 * Shows an info block as list rows under a gallery header and collects the keys of changed blocks
 * the user scrolls past. onCreateView builds the list, adds the gallery placeholder as a header,
 * applies the tab's change records through setInfoBlocks and creates InfoPageRowAdapter.
 * setInfoBlocks and replaceItems reapply records and rebuild the gallery. Scrolling fills
 * lookedChanges through markChanged, and onTabRefresh hands each collected key to
 * App.changeStore.markLooked.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends TabFragment{
    /**
     * Null until onCreateView finds an info block, which is why every method checks it before
     * notifying.
     */
    InfoPageRowAdapter adapter;
    private View rootView;
    private ListView listView;
    private ExpandableListView expandableListView;
    private GalleryPagerFragment galleryFragment;
    private ViewGroup galleryContainer;
    /**
     * Keys of changed blocks seen on screen, kept without duplicates; nothing here clears the
     * list, so each refresh marks every key collected so far.
     */
    List<String> lookedChanges = new ArrayList<>();

    @Override
    public void onTabShow() {
        Log.d("mylog23", "onTimeTick");
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a new GalleryPagerFragment with the info block's photos on each call and hands it to
     * the child fragment manager for R.id.block_galleryslider; any exception there is printed and
     * swallowed.
     */
    public void showGalleryFragment() {
        if (getInfoBlock() != null) {
            galleryFragment = new GalleryPagerFragment();
            galleryFragment.setPhotos(infoBlock.getPhotos());
            galleryContainer.findViewById(R.id.block_galleryslider);
            try {
                getChildFragmentManager().a().b(R.id.block_galleryslider, galleryFragment).c();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setInfoBlocks(List<ChangeRecord> blockList) {
        // The records are applied to infoBlock before the gallery is rebuilt, so the gallery gets
        // the photos as they stand after the changes.
        InfoBlockParser.applyChanges(infoBlock, blockList, false);

        showGalleryFragment();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void replaceItems(List<ChangeRecord> items) {
        super.replaceItems(items);
        Log.d("mylog11", "notifyChangeHappens InfoPageMainTab TAB");
        // Until onCreateView has built an adapter, only the superclass receives the new items.
        if (adapter != null) {
            setInfoBlocks(items);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRestoreTabState(Bundle savedInstanceState) {
        super.onRestoreTabState(savedInstanceState);
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }

        Log.d("mylog", "onRESUMEFRAGMENT InfoPageMainTab TAB");
    }

    @Override
    public void onTabRefresh() {
        Log.d("mylog33", "lookedchangesList=" + lookedChanges);
        // markLooked is called once for each collected key, on every refresh of the tab.
        for (String key : lookedChanges) {
            App.changeStore.markLooked(key);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = View.inflate(getActivity(), R.layout.fragment_pageinfo_tabmain, null);
        listView = (ListView) rootView.findViewById(R.id.main_page_list);
        listView.setVisibility(View.VISIBLE);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.main_page_list_view);
        expandableListView.setVisibility(View.GONE);
        if(galleryContainer!=null){
            listView.removeHeaderView(galleryContainer);
        }

        galleryContainer = (ViewGroup) View.inflate(getActivity(), R.layout.gallery_placeholder, null);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(galleryContainer);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (adapter != null) {
                    // Every visible row except the last counts as looked at
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount - 1; i++) {
                        markChanged(adapter.getBlock(i));
                    }
                }

            }
        });

        if (getInfoBlock() != null) {

            // galleryContainer must already be inflated here, because setInfoBlocks calls
            // showGalleryFragment, which uses it.
            setInfoBlocks(getItems());
            List<InfoBlock2> infoBlocksList = getInfoBlock().getInfoBlocks();
            // The adapter gets the info block's child blocks, and the tab's records as filters.
            adapter = new InfoPageRowAdapter(infoBlocksList, getActivity(), listView, getInfoBlock());
            adapter.setFragment(getListener());
            adapter.setFilters(getItems());
            listView.setAdapter(adapter);


        }

        return rootView;
    }

    public void markChanged(InfoBlock2 block) {
        // A hidden block is skipped along with its united blocks. For a visible block, its own key
        // is added, then the key of each visible united block.
        if (block.visible) {
            Log.d("mylog33", "adapter.getItem(i)isChanged=" + block.toString());

            if (!lookedChanges.contains(block.changedIdFields)) {
                lookedChanges.add(block.changedIdFields);


            }

            if (block.unitedBlocks != null) {
                for (int x = 0; x < block.unitedBlocks.size(); x++) {

                InfoBlock2 unitedBlock = block.unitedBlocks.get(x);
                if (unitedBlock.visible) {

                    if (!lookedChanges.contains(unitedBlock.changedIdFields)) {
                        lookedChanges.add(unitedBlock.changedIdFields);

                    }
                    }
                }
            }


        }
    }


}
