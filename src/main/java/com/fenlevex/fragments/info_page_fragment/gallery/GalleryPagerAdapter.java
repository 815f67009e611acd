/*
 * Adapter for GalleryPagerFragment's ViewPager over a fixed list of prebuilt page views. Each
 * position maps to the view at the same index. That view is added to or removed from the pager
 * container, and the page count is the list's size.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.support.v4.view.ViewPager;
import android.support.v4.view.bi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GalleryPagerAdapter extends bi {
    private List<View> pageViews;
    final GalleryPagerFragment fragment;
    public GalleryPagerAdapter(GalleryPagerFragment galleryFragment, List<View> pageViews) {
        fragment = galleryFragment;
        this.pageViews = pageViews;
        Log.d("gallerytrace", "count = " +pageViews.size());
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View page = pageViews.get(position);
        ((ViewPager) container).addView(page);
        // The size is set after addView so that a params object exists; pages inflated with a null
        // root have no layout params until they are added.
        page.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        page.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return page;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        View page = pageViews.get(position);
        ((ViewPager) container).removeView(page);
    }

    @Override
    public boolean a(View arg0, Object arg1) {
        // Each page view is its own key, so a view matches only the exact object returned for its
        // position.
        return arg0.equals(arg1);
    }

    @Override
    public int b() {
        return pageViews.size();
    }
}
