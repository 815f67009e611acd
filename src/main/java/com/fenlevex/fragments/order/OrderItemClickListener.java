/*
 * On a row tap, looks up the order at that position in whatever MyOrdersAdapter is attached to
 * ordersList, so the position matches the filtered rows on screen, and opens its details with true
 * as the second argument.
 */
package com.fenlevex.fragments.order;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.fragments.myorders.MyOrdersAdapter;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrdersFragment fragment;

    OrderItemClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyOrdersAdapter filteredAdapter = (MyOrdersAdapter) fragment.ordersList.getAdapter();
        OrderGroup order = filteredAdapter.getOrder(position);
        fragment.openOrderDetails(order, true);
    }
}
