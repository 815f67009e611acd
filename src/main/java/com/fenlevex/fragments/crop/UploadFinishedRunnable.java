/*
 * Runs on the UI thread after an upload attempt, whether it succeeded or failed. It finds the
 * ImageView with the task's view id in the fragment's container and points it at the local file.
 */
package com.fenlevex.fragments.crop;

import android.util.Log;
import android.widget.ImageView;

import com.f.a.b.f_2;

class UploadFinishedRunnable implements Runnable {
	final FileUploadTask task;

	UploadFinishedRunnable(FileUploadTask t) {
		task = t;
	}

	@Override
	public void run() {
		ImageView myview = ((ImageView) task.fragment.container
				.findViewById(task.viewId));
		// PhotoClickListener prefers this tag over the field's stored value.
		myview.setTag("file://" + task.path);
		Log.d("mylog", "findviewById = " + myview);
		f_2.a().a("file://" + task.path, myview);

	}
}
