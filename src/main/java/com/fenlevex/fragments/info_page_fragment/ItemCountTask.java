/*
 * Counts the host fragment's marker items on a background thread, stores the count in the
 * fragment's markersCount, then updates the marker badge on the UI thread.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.os.AsyncTask;

class ItemCountTask extends AsyncTask<Void, Void, Void> {
    final InfoPageFragment outer;

    ItemCountTask(InfoPageFragment outer) {
        this.outer = outer;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return countItems(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCount(result);
    }

    protected Void countItems(Void... params) {
        // The count goes through the shared field because the task's result type is Void.
        outer.markersCount = outer.getMarkerItems().size();
        return null;
    }

    protected void showCount(Void result) {
        super.onPostExecute(result);
        outer.updateMarkerBadge(outer.markersCount);
    }
}
