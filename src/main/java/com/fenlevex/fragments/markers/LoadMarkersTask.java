/*
 * Fetches markers through the fragment's inflateContent, keeps them in loaded, then hands them to
 * MarkerFragment and chooses how to display them. a(Void...) fills loaded and a(Void) reads it, so
 * a(Void) must follow a(Void...), since loaded is null until then.
 */
package com.fenlevex.fragments.markers;

import android.content.res.Configuration;
import android.view.View;

import com.beldaza.multiimagechooser.c.a_2;

import java.util.List;

class LoadMarkersTask extends a_2<Void, Void, Void> {
    final MarkerFragment fragment;

    LoadMarkersTask(MarkerFragment fragment) {
        this.fragment = fragment;
    }

    List<MarkerInfo> loaded;

    // background work: reloads the stored markers (the fragment takes them on the UI thread, below)
    @Override
    protected Void a(Void... params) {
        loaded = fragment.inflateContent();
        return null;
    }

    // runs after the background work: shows the pager
    @Override
    protected void a(Void aVoid) {
        super.a(aVoid);
        fragment.markers = loaded;
        // True for up to 20 markers: 20 gives true, 21 gives false.
        fragment.underLimit = (fragment.markers.size() <= 20) ? true : false;
        // Without a pending refresh, portrait calls access$3800 with the screenshot name and view
        // instead of building a pager; otherwise the pager is rebuilt, screenView is hidden and
        // the toolbar is shown.
        if (!fragment.pendingRefresh) {
            if (fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                MarkerFragment.access$3800(fragment, fragment.screenshotName, fragment.screenView);
            } else {
                if (fragment.viewPager != null) fragment.viewPager = null;
                fragment.viewPager = MarkerFragment.access$3200(fragment, fragment.markers);
                fragment.screenView.setVisibility(View.GONE);
                fragment.toolbarLayout.setVisibility(View.VISIBLE);
                fragment.pendingRefresh = false;
            }
        } else {
            if (fragment.viewPager != null) fragment.viewPager = null;
            fragment.viewPager = MarkerFragment.access$3200(fragment, fragment.markers);
            fragment.screenView.setVisibility(View.GONE);
            fragment.toolbarLayout.setVisibility(View.VISIBLE);
            // Clearing the flag sends the next run through the orientation check.
            fragment.pendingRefresh = false;
        }
    }
}
