package com.fenlevex.common.utils;

import android.util.SparseArray;
import android.view.View;

/** View holder helper: the child views of a list row are looked up once and kept in the row's tag. */
public class ViewHelper {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unset or this SparseArray; any other tag object makes the cast
		// fail.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		// A missing id stays null and is looked up again each call.
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
