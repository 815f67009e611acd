/*
 * Serves a list of prebuilt page views to a ViewPager, adding and removing the stored views
 * themselves and matching pages by view equality. MarkerFragment appends pages through addPage and
 * removes them with removePageAt, which detaches and reattaches the adapter around the list
 * change.
 */
package com.fenlevex.fragments.markers;

import android.support.v4.view.ViewPager;
import android.support.v4.view.bi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MarkerPagerAdapter extends bi {
    final MarkerFragment fragment;
    private List<View> pages = null;

    public MarkerPagerAdapter(MarkerFragment fragment, List<View> pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    // number of pages
    @Override
    public int b() {
        return this.pages.size();
    }


    // adds the page view to the pager
    @Override
    public Object a(ViewGroup view, int position) {
        View page = pages.get(position);
        ((ViewPager) view).addView(page);
        return page;
    }

    // removes the page view from the pager
    @Override
    public void a(ViewGroup view, int position, Object arg) {
        ((ViewPager) view).removeView(this.pages.get(position));
    }

    @Override
    public boolean a(View view, Object arg) {
        // Each page object is the page view itself, so a view matches only its own entry.
        return view.equals(arg);
    }

    // -2 marks a page that is no longer in the list
    @Override
    public int a(Object object) {
        int index = this.pages.indexOf(object);
        // Surviving pages report their new index, so they follow the list after a removal shifts
        // it.
        if (index == -1) return -2;
        else return index;
    }

    public int addPage(View v) {
        return insertPage(v, pages.size());
    }

    /**
     * Inserts at the given index, shifting later pages right, and returns that index.
     */
    public int insertPage(View v, int position) {
        pages.add(position, v);
        this.c();
        return position;
    }

    /**
     * Detaches the adapter while the list changes and reattaches it afterwards.
     */
    public int removePageAt(ViewPager viewPager, int i) {
        viewPager.setAdapter(null);
        try {
            // An index past the end is clamped to the last page, e.g. 5 with 3 pages removes index
            // 2; the index actually used is returned.
            if (pages.size() <= i && pages.size() > 0) i = pages.size() - 1;
            if (i >= 0) {
                pages.remove(i);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("markerlog", "don't remove view in remove()");
        }
        viewPager.setAdapter(this);
        this.c();
        return i;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public View getPageView(int position) {
        View page = pages.get(position);
        return page;
    }
}
