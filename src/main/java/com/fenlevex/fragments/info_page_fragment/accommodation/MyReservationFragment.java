/*
 * Shows a list of reservation summaries drawn by ReservationAdapter in a MyOrderListView. Each
 * summary is an OrderGroup built here from random guest counts and a random total. setupViews
 * saves the root view, sets the title and toolbar, builds two groups and attaches the adapter. It
 * also attaches a click listener that opens a group's detail page. createInfoBlock produces text
 * blocks whose field ids the adapter matches by exact string.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.MyOrderListView;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.order.OrderGroup;

import java.util.ArrayList;
import java.util.List;

public class MyReservationFragment extends PageContainerFragment
{
    Toolbar toolbar13;
    String title5;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rezult = inflater.inflate(R.layout.fragment_my_reservation, container, false);
        return rezult;
    }

    View rootView;

    /**
     * Must run after rootView is assigned. The toolbar is looked up again each time, so a rebuilt
     * view never keeps the old one.
     */
    private void setupToolbar2() {
        if (toolbar13 != null) {
            toolbar13 = null;
        }
        toolbar13 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        LinearLayout additionalLayout = (LinearLayout) toolbar13.findViewById(R.id.tollbarAdditionallLayout);
        toolbar13.setTitle(title5);
        toolbar13.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar13.setNavigationOnClickListener(new BackClickListener(this));
    }

    ReservationAdapter adapter;

    @Override
    protected void setupViews(View rootView_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView_, inflater, container, savedInstanceState);
        rootView = rootView_;
        title5 = App.getLocalizedText(R.string.menu_search_hint).toUpperCase();
        setupToolbar2();

        MyOrderListView listView = (MyOrderListView) rootView_.findViewById(R.id.lv_main);
        List<OrderGroup> items = new ArrayList<>();
        items.add(inflateContent());
        items.add(inflateContent());
        // longSide comes from the parent page class and sets the adapter's padding, image width
        // and text sizes.
        adapter = new ReservationAdapter(getActivity(), getListener() , items, longSide);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReservationItemClickListener(this, listView));
    }


    /**
     * Each call returns a new group with an empty positions list, so the adapter shows its
     * fallback image, plus four info blocks. groupId takes the adult count, so two groups can
     * share an id.
     */
    public OrderGroup inflateContent() {
        OrderGroup itemAdapter = new OrderGroup();
        itemAdapter.setPositions(new ArrayList<>());
        List<InfoBlock2> blocks = new ArrayList<InfoBlock2>();
        if (App.getDefaultHotel() != null)
            App.getDefaultHotel().refresh();
        int adultNumber = AppUtils.randomInt(10);
        int childNumber = AppUtils.randomInt(10);
        itemAdapter.totalSum = AppUtils.randomInt(100);
        itemAdapter.groupId = adultNumber;
        // These ids must match the adapter's fieldId array, including the ADITIONAL spelling, or
        // the row shows an empty value.
        blocks.add(createInfoBlock("ADULT_COUNT", "Adult", "" + adultNumber));
        blocks.add(createInfoBlock("CHILD_COUNT", "Children", "" + childNumber));
        blocks.add(createInfoBlock("FOOD", "Dining", "Breakfast"));
        blocks.add(createInfoBlock("ADITIONAL", App.getLocalizedText(R.string.acommodation_additional_service), "No"));
        itemAdapter.setInfoBlocks(blocks);
        return itemAdapter;
    }

    /**
     * The value is stored in dateText, which the adapter needs to be non-null, and also as a
     * single row at index 0.
     */
    public InfoBlock2 createInfoBlock(String field, String fieldName, String date) {
        InfoBlock2 block = new InfoBlock2();
        block.type = "text";
        block.fieldId = field;
        block.name = fieldName;
        block.dateText = date;
        List<OrderedRow> strings = new ArrayList<>();
        strings.add(new OrderedRow(0,date));
        block.values = strings;
        return block;
    }



}
