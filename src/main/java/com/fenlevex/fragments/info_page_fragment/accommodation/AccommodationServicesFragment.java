/*
 * Shows a tab's list of priced services in a vertical RecyclerView and tells the parent
 * AccommodationPageFragment whenever the adapter reports a change. onCreate builds the
 * AccommodationAdapter over the public services list and hooks its change observer. onCreateView
 * then inflates the layout and setupRecyclerView attaches that adapter, so onCreate has to run
 * first. Restoring tab state reloads the adapter's items once both the adapter and the list view
 * exist.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.da;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.data.order.PriceDetails;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.AccommodationAdapter;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.order.OrderGroup;

import java.util.ArrayList;
import java.util.List;

public class AccommodationServicesFragment extends TabFragment {
    /**
     * The adapter receives this list in onCreate, so fill or assign it before then; replacing the
     * field afterwards leaves the adapter holding the old list.
     */
    public List<PriceDetails> services = new ArrayList<>();
    OrderGroup listener;
    AccommodationAdapter adapter;
    RecyclerView servicesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_accomodation_childs_services_tab, container,
                false);

        setupRecyclerView(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<InfoPageTabItem> tabsChatOrders = new ArrayList<InfoPageTabItem>();
        boolean allowEmpty = false;
        // The adapter starts with an empty tab item list and allowEmpty set to false; shortSide
        // and longSide are not declared here and come from TabFragment.
        adapter = new AccommodationAdapter(getActivity(), tabsChatOrders, shortSide, longSide, allowEmpty);
        adapter.setChangedList(services);
        // lets the parent fragment know that the services list has changed
        adapter.setChangeObserver(new da() {
            @Override
            public void a() {
                super.a();
                // The cast assumes this fragment is nested under an AccommodationPageFragment; the
                // null check covers a fragment that is not attached as a child.
                AccommodationPageFragment parent = (AccommodationPageFragment) getParentFragment();
                if (parent != null) {
                    parent.onServicesChanged();
                }
            }
        });
    }

    protected void setupRecyclerView(View v) {
        servicesList = (RecyclerView) v.findViewById(R.id.acoomodation_services_list);
        servicesList.setHasFixedSize(false);
        // The adapter must already exist at this point, which is why onCreate builds it before any
        // view is created.
        adapter.setNavigator(getListener());
        servicesList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        servicesList.setAdapter(adapter);
    }

    public void setListener(OrderGroup listener) {
        this.listener = listener;
    }

    public void setOrderGroup(OrderGroup orderGroup) {
        this.listener = orderGroup;
    }

    @Override
    public void onRestoreTabState(Bundle savedInstanceState) {
        super.onRestoreTabState(savedInstanceState);
        // Both checks cover a restore that arrives before onCreate or before the view is built,
        // when there is nothing to reload yet.
        if (adapter != null && servicesList != null)
            adapter.reloadItems();
    }
}
