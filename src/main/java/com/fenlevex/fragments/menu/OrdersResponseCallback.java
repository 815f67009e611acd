/*
 * Handles the Boolean reply to the orders request that openOrdersPage sends for a logged-in user.
 * True shows the orders list with the menu icon, and false shows the not-initialized dialog. When
 * the request fails, the locally stored initialization flag chooses between the same two outcomes.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.fragments.order.MyOrdersFragment;

final class OrdersResponseCallback implements ResponseCallback<Boolean> {
    /**
     * Loading listener from MenuNavigator; in that flow it is a ResetTagResultListener, which
     * clears lastTag.
     */
    final ResultListener listener;

    OrdersResponseCallback(final ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> request, Boolean result) {
        if (result) {
            MyOrdersFragment ordersFragment = new MyOrdersFragment();
            ordersFragment.setShowMenuIcon(true);

            MainActivity.instance.showFragment(ordersFragment);
        } else {
            AppUtils.showNotInitializedDialog(MainActivity.instance, listener);

        }
    }

    @Override
    public void onError(TypedApiRequest<Boolean> request) {
        if (App.isUserInitialized()) {
            MyOrdersFragment ordersFragment1 = new MyOrdersFragment();
            ordersFragment1.setShowMenuIcon(true);
            MainActivity.instance.showFragment(ordersFragment1);
        } else

        {
            AppUtils.showNotInitializedDialog(MainActivity.instance, listener);
        }
    }
}
