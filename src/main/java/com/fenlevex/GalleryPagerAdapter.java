/*
 * Pages a fixed list of prepared views in a ViewPager. Each position adds or removes the view at
 * the same index of the list, and that view itself serves as the page key.
 */
package com.fenlevex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GalleryPagerAdapter extends PagerAdapter
{
	final GalleryActivity activity;
	private List<View> views;

	public GalleryPagerAdapter(GalleryActivity activity, List<View> views)
	{
		super();
		this.activity=activity;
		this.views=views;
		Log.d("belobabalog", "count = " + views.size());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The view is returned as the page key, and isViewFromObject matches it back by equality.
		View v=views.get(position);
		((ViewPager)container).addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The view is looked up by index instead of using object, since both refer to the same
		// list entry.
		View v=views.get(position);
		((ViewPager)container).removeView(v);
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj)
	{
		return v.equals(obj);
	}
}
