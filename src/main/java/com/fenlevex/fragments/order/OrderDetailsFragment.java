/*
 * Shows one order group's info blocks in a list, with a photo gallery as the list header, and
 * records which flagged blocks the user scrolled past. setOrder must be called before the fragment
 * is created: the toolbar title, the broadcast receiver and setupViews all read order.groupId or
 * its blocks. setupViews keeps blocks with a date and a value and applies the stored change
 * records. It also gathers the photos of every position and attaches the header and adapter.
 * onDestroy marks the recorded blocks seen and sends a change notification.
 */
package com.fenlevex.fragments.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.GallerySliderFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.InfoPageRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Order details
 * Contains info blocks in a list view with a gallery header
 */
public class OrderDetailsFragment extends PageContainerFragment {

    ListView fieldsList;

    InfoPageRowAdapter fieldsAdapter;
    BroadcastReceiver receiver;
    /**
     * Set through setOrder and read without a null check by the toolbar, the receiver and
     * setupViews.
     */
    OrderGroup order;
    /**
     * Filled by trackChange without duplicates and marked seen in onDestroy.
     */
    List<InfoBlock2> lookedChanges = new ArrayList<>();
    private Toolbar toolbar9;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders_childs, container, false);
    }
    /**
     * Configures the toolbar: back navigation, menu and a title of the localized text followed by
     * order.groupId. The back-menu item calls onLoadingChanged(true), which needs the host to be a
     * MainActivity. The click listener returns false in every case.
     */
    public void createTouchListener(View rootView)
    {

        toolbar9 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);


        toolbar9.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar9.inflateMenu(R.menu.menu_infos_page_fragment);
        toolbar9.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId()==R.id.action_back_menu) {
                    ((MainActivity)getActivity()).onLoadingChanged(true);
                }

                return false;
            }
        });
        toolbar9.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });

        toolbar9.setTitle(App.getLocalizedText(R.string.my_order_details_title)+" "+ order.groupId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(final Context context, Intent intent) {
                //apply another order statuses
                List<ChangeRecord> changeRecords = App.changeStore.getChangeRecords(order.groupId);
                addOrderInfo(changeRecords);
                if (fieldsAdapter != null) {
                    fieldsAdapter.notifyDataSetChanged();
                }
            }
        };

        getActivity().registerReceiver(receiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
    }

    /**
     * Wraps the order's info blocks in a temporary InfoBlock and hands it, with the given records,
     * to InfoBlockParser.applyChanges.
     */
    public void addOrderInfo(List<ChangeRecord> infos) {

        InfoBlock b = new InfoBlock();
        b.setDescriptions(order.getInfoBlocks());
        InfoBlockParser.applyChanges(b, infos, false);
    }

    @Override
    protected void setupViews(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(v, inflater, container, savedInstanceState);
        createTouchListener(v);
        fieldsList = (ListView) v.findViewById(R.id.order_fields_listView);
        // On every scroll, the loop passes positions firstVisibleItem through firstVisibleItem +
        // visibleItemCount - 2 to trackChange. Example: first 3 and 5 visible gives positions 3 to
        // 6.
        fieldsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (fieldsAdapter!=null) {
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount - 1; i++) {
                        trackChange(fieldsAdapter.getBlock(i));
                    }
                }
            }
        });

        // Keeps a block only if its date text is non-null and non-empty and its trimmed value text
        // is non-empty. A block whose value is only spaces is dropped.
        List<InfoBlock2> blockList = new ArrayList<>();
        for (int i=0;i<order.getInfoBlocks().size();i++) {
            InfoBlock2 b = order.getInfoBlocks().get(i);
            String valueText = InfoBlockRows.getValueText(b);
            valueText = valueText.trim();


            if ((!"".equals(b.getDateText())) && (b.getDateText() != null) && (!"".equals(valueText))) {
                blockList.add(b);
            }

        }

        // The adapter is built here, but it is set on the list only in creatGallery, after the
        // header view. On older Android versions a ListView rejects addHeaderView once an adapter
        // is set.
        fieldsAdapter = new InfoPageRowAdapter(blockList, getActivity(), fieldsList, null);
        List<ChangeRecord> changeRecords = App.changeStore.getChangeRecords(order.groupId);
        addOrderInfo(changeRecords);

        // Collects the gallery images of every position, in position order, into one list.
        List<GalleryImage> galleryImages = new ArrayList<>();
        for (int i=0;i<order.getPositions().size();i++) {
            galleryImages.addAll(order.getPositions().get(i).photoGallery);
        }

        creatGallery(galleryImages);
    }

    private GallerySliderFragment galleryFragment;
    private ViewGroup galleryPlaceholder;
    /**
     * Inflates a placeholder layout and adds it as the list header, then sets the adapter. The
     * slider fragment is placed into block_galleryslider through the child fragment manager.
     */
    private void creatGallery(List<GalleryImage> galleryImages) {
        galleryFragment = new GallerySliderFragment();
        galleryFragment.setPhotos(galleryImages);

        galleryPlaceholder = (ViewGroup) View.inflate(getActivity(), R.layout.gallery_placeholder, null);

        getChildFragmentManager().a().b(R.id.block_galleryslider, galleryFragment).b();

        fieldsList.addHeaderView(galleryPlaceholder);
        fieldsList.setAdapter(fieldsAdapter);
    }

    public void setOrder(OrderGroup order) {
        this.order = order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        Log.d("mylog33", "lookedchangesList=" + lookedChanges);
        // mark the changes the user has looked at
        for (InfoBlock2 b : lookedChanges) {
            App.changeStore.markSeen(b.recordId);
        }

        AppUtils.sendNotifyChange("MyOrders");
    }

    /**
     * Only blocks with clickNotify are recorded. Their direct children are checked one level deep
     * and added when they also carry the flag. When the parent lacks the flag, its children are
     * not examined at all.
     */
    public void trackChange(final InfoBlock2 b2) {
        if (b2.clickNotify==true) {
            if (!lookedChanges.contains(b2)) {
                    lookedChanges.add(b2);
            }
            if (b2.childBlocks != null) {
                for (int c=0;c<b2.childBlocks.size();c++) {
                    InfoBlock2 b = b2.childBlocks.get(c);
                    if ((b.clickNotify==true)&&(!lookedChanges.contains(b))) {
                        lookedChanges.add(b);
                    }
                }
            }
        }
    }
}
