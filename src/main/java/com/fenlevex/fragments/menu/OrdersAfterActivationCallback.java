/*
 * Runs after login started from the orders menu entry. It shows a new orders list with the menu
 * icon, not the one openOrdersPage added before login.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.order.MyOrdersFragment;

final class OrdersAfterActivationCallback implements ActivationCallback {
    @Override
    public void onActivated() {
        MyOrdersFragment ordersFragment = new MyOrdersFragment();
        ordersFragment.setShowMenuIcon(true);
        MainActivity.instance.showFragment(ordersFragment);
    }
}
