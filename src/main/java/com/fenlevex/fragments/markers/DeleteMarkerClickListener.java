/*
 * On click, starts a DeleteMarkerTask for the bound marker, passing the pager's current item as
 * read at click time rather than when the listener was built.
 */
package com.fenlevex.fragments.markers;

import android.view.View;

class DeleteMarkerClickListener implements View.OnClickListener {

    final MarkerFragment fragment;

    final MarkerInfo markerInfo;

    DeleteMarkerClickListener(final MarkerFragment fragment, final MarkerInfo markerInfo) {
        this.fragment = fragment;
        this.markerInfo = markerInfo;
    }

    @Override
    public void onClick(View v) {
        new DeleteMarkerTask(fragment, markerInfo, fragment.viewPager.getCurrentItem()).execute();
    }

}
