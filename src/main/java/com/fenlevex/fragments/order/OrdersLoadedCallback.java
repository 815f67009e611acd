/*
 * Applies a loaded order list to the fragment: stores it, hides the order layout, sorts it with
 * OrderIdComparator, opens the order whose id equals filterMode when that is non-zero, then
 * refreshes the adapter, the count and the total. Any exception in these steps is printed and
 * swallowed, leaving the screen partly updated.
 */
package com.fenlevex.fragments.order;

import android.view.View;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

import java.util.Collections;
import java.util.List;

class OrdersLoadedCallback implements ResponseCallback<List<OrderGroup>> {
    final MyOrdersFragment fragment;

    OrdersLoadedCallback(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<OrderGroup>> request, final List<OrderGroup> result) {
        try {
            fragment.orders = result;

            fragment.orderLayout.setVisibility(View.GONE);

            // Sorts the received list in place, so the caller's list is reordered too.
            Collections.sort(fragment.orders, new OrderIdComparator());

            if(fragment.filterMode != 0){
                OrderGroup order = fragment.findOrderById(fragment.filterMode);
                if(order != null){
                    fragment.openOrderDetails(order, false);
                }
            }

            fragment.adapter.setOrders(fragment.orders);
            fragment.adapter.notifyDataSetChanged();

            fragment.countView.setText("" + fragment.orders.size());
            fragment.setTotalTextColored(fragment.totalView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(TypedApiRequest<List<OrderGroup>> request) {
    }
}
