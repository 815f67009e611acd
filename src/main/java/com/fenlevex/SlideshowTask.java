/*
 * A timer task that posts to the UI thread when it fires, so the gallery content view is shown and
 * its progress view hidden off the timer thread.
 */
package com.fenlevex;

import android.view.View;

import java.util.TimerTask;

class SlideshowTask extends TimerTask
{
	final GalleryActivity activity;
	SlideshowTask(GalleryActivity activity)
	{
		super();
		this.activity=activity;
	}
	@Override
	public void run()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.contentView.setVisibility(View.VISIBLE);
				activity.progressView.setVisibility(View.GONE);
			}
		});
	}
}
