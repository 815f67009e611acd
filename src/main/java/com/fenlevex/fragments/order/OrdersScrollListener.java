/*
 * On every scroll callback, passes the info blocks of each visible order to fragment.addChanges,
 * so only rows on screen are reported; the scroll state callback does nothing. Nothing runs until
 * the fragment has an adapter.
 */
package com.fenlevex.fragments.order;

import android.widget.AbsListView;

class OrdersScrollListener implements AbsListView.OnScrollListener {
    final MyOrdersFragment fragment;

    OrdersScrollListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(fragment.adapter != null) {
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                fragment.addChanges(fragment.adapter.getOrder(i).getInfoBlocks());
            }
        }
    }
}
