/*
 * Builds a tab that shows the info block's child rows in a plain list, with an order button under
 * it. onCreateView inflates the shared tab layout, keeps only the flat list, fills it through
 * InfoPageRowAdapter with the page listener and filters, hides the gift button and wires the send
 * button to open LastStageOrderFragment. onTabShow asks the page listener to update each time the
 * tab is shown.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.InfoPageRowAdapter;
import com.fenlevex.fragments.laststageorder.LastStageOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer tab of an info page (blocks that are expanded): the rows of the block and a button
 * that goes on to the order form.
 */
public class OrderTransferFragment extends TabFragment {

    View rootView;
    ListView listView;
    InfoPageRowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super result is not returned; this tab inflates its own root without a parent.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = View.inflate(getActivity(), R.layout.fragment_pageinfo_tabmain, null);
        listView = (ListView) rootView.findViewById(R.id.main_page_list);
        // The layout holds both list kinds; this tab hides the expandable one and shows the flat
        // list without dividers.
        ExpandableListView expandableListView = (ExpandableListView) rootView.findViewById(R.id.main_page_list_view);
        expandableListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // When the block or its child list is null, the adapter gets an empty list instead of
        // null.
        List<InfoBlock2> rows = new ArrayList<>();
        if (getInfoBlock() != null && getInfoBlock().getInfoBlocks() != null) {
            rows = getInfoBlock().getInfoBlocks();
        }
        adapter = new InfoPageRowAdapter(rows, getActivity(), listView, getInfoBlock());
        // The adapter needs the listener and the filters from getItems as well as the rows.
        adapter.setFragment(getListener());
        adapter.setFilters(getItems());
        listView.setAdapter(adapter);

        Button giftButton = (Button) rootView.findViewById(R.id.btn_gift);
        giftButton.setVisibility(View.GONE);
        Button orderButton = (Button) rootView.findViewById(R.id.btn_send);
        orderButton.setText(App.getLocalizedText(R.string.oformit));
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on to the order form through the page listener, passing true for both
                // flags.
                getListener().onPageChanged(new LastStageOrderFragment(), true, true);
            }
        });
        LinearLayout bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_botton);
        bottomBar.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onTabShow() {
        // A null page listener makes showing the tab a no-op.
        if (getPageListener() != null) {
            getPageListener().update();
        }
    }
}
