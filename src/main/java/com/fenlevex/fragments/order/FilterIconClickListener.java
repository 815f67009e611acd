/*
 * Click listener bound to the orders fragment; its onClick body is empty, so a click changes
 * nothing.
 */
package com.fenlevex.fragments.order;

import android.view.View;

class FilterIconClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    FilterIconClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
