/*
 * List of the signed-in user's reservations. setupViews builds the list on the ReservationList
 * adapter, requests the reservations through the API client, and starts the ListRefreshCallback
 * loop, which redraws the list each second while destroyed is false. The search filter arrives
 * through applyFilter, and row taps and item counts go out to the TableOrderListListener.
 */
package com.fenlevex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.MyReservationsRequest;
import com.fenlevex.common.utils.ResourceHelper;
import com.fenlevex.data.ObjectListAdapter;
import com.fenlevex.data.Reservation;
import com.fenlevex.data.ReservationList;
import com.fenlevex.data.User2;

import java.util.List;

public class TableOrderListFragment extends BaseListFragment<Reservation> {


    protected ListView listView;
    TableOrderListListener listener;
    /**
     * Its callback reads adapter2, destroyed and this handler from the fragment, so these fields
     * are shared with the redraw loop.
     */
    Handler refreshHandler = new Handler(new ListRefreshCallback(this));
    ReservationList adapter2;
    /**
     * Cleared in onResume and set in onDestroy; the redraw loop checks it before each redraw.
     */
    boolean destroyed = false;

    @Override
    protected ObjectListAdapter createAdapter() {
        // createAdapter3 records the adapter it returns in adapter2, which gives this class typed
        // access to it.
        return createAdapter3();
    }

    public void applyFilter(String query) {
        // Filters by the query and redraws at once instead of waiting for the next refresh tick.
        adapter2.applyFilter(query);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed = false;
    }

    public void setListener(TableOrderListListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_tableorderlist, root, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {
        super.setupViews(view, layoutInflater, root, savedInstanceState);

        this.listView = (ListView) view.findViewById(R.id.tableorderlist_listview);
        this.loadingView = view.findViewById(R.id.tableorderlist_pwl);
        // Loading starts hidden; loadOrders shows it only when a forced request could not be sent.
        setLoading(false);

        adapter.setItemLayoutId(R.layout.tableorder_row);
        adapter.setBlockContainerId(ResourceHelper.getIdResource(getActivity(), "blocktableorder"));

        listView.setAdapter(adapter);


        // Data is requested once here and the redraw loop is started; the loop only redraws and
        // never reloads data.
        refresh();
        refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }

    protected ReservationList createAdapter3() {
        adapter2 = new ReservationList();
        return adapter2;
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected void onItemAction(int action, int index, Reservation item) {
        if (listener != null) listener.onOrderSelected(item);
    }

    @Override
    public void setItems(List<Reservation> items) {
        // The count is reported before the base class stores the list; a null list counts as 0.
        if (listener != null) listener.onCountChanged(items == null ? 0 : items.size());
        super.setItems(items);
    }

    public void refresh() {
        loadOrders(true);
    }

    /**
     * Sends a reservations request only for a user with a positive id; answers come back through
     * the base class's dataListener. If send returns false and force is true, the loading
     * indicator is shown.
     */
    public void loadOrders(boolean force) {

        User2 user = App.getUser2();

        if (user != null && user.getId() > 0) {

            MyReservationsRequest myReservationsRequest = new MyReservationsRequest();
            myReservationsRequest.setListener(dataListener);

            if (!App.getApiClient().send(myReservationsRequest)) {
                if (force) {
                    setLoading(true);
                }
            }
        }

    }

}
