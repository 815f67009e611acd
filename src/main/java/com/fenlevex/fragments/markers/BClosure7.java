package com.fenlevex.fragments.markers;

import android.view.View;

class BClosure7 implements View.OnClickListener {

    final MarkerFragment fragment;

    final MarkerInfo markerInfo;

    BClosure7(final MarkerFragment fragment, final MarkerInfo markerInfo) {
        this.fragment = fragment;
        this.markerInfo = markerInfo;
    }

    @Override
    public void onClick(View v) {
        new DeleteMarkerTask(fragment, markerInfo, fragment.viewPager.getCurrentItem()).execute();
    }

}
