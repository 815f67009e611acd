/*
 * On any broadcast, ignores the intent, reloads the change records from App.changeStore, hands
 * them to both the fragment and its adapter, then asks the list to redraw. The same list instance
 * is passed to both.
 */
package com.fenlevex.fragments.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlevex.App;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.List;

class OrderChangesReceiver extends BroadcastReceiver {
    final MyOrdersFragment fragment;

    OrderChangesReceiver(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ChangeRecord> orders = App.changeStore.getChanges();
        fragment.applyOrderInfo(orders);
        fragment.adapter.setOrderStatuses(orders);
        fragment.adapter.notifyDataSetChanged();
    }
}
