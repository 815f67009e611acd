/*
 * Posted by LoadTask after the adapter's lists are replaced; redraws the list on the handler's
 * thread.
 */
package com.fenlevex.fragments.messages;

class UiUpdate implements Runnable {

    final LoadTask task;

    UiUpdate(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.fragment.adapter.notifyDataSetChanged();
    }
}
