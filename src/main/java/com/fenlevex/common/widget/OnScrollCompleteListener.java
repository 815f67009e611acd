/*
 * Callback without arguments, run when MyScrollView reports a scroll finished.
 */
package com.fenlevex.common.widget;

public interface OnScrollCompleteListener {
	void onScrollComplete();
}
