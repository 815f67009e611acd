/*
 * Keeps a redraw loop running once a second for a TableOrderListFragment. Each message with what 1
 * refreshes the fragment's reservation adapter and schedules the next message, and the loop stops
 * once the fragment's destroyed flag is set.
 */
package com.fenlevex.fragments;

import android.os.Handler;
import android.os.Message;

class ListRefreshCallback implements Handler.Callback {

    final TableOrderListFragment listFragment;

    ListRefreshCallback(TableOrderListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {

            // Redraw the list every second until the fragment is destroyed
            if (!listFragment.destroyed) {
                try {
                    // Errors from the redraw are printed and swallowed so that one failure does
                    // not stop the rescheduling below.
                    if (!listFragment.adapter2.isEmpty()) listFragment.adapter2.notifyDataSetChanged();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                listFragment.refreshHandler.sendEmptyMessageDelayed(1, 1000);
            }

            return true;
        }

        return false;
    }
}
