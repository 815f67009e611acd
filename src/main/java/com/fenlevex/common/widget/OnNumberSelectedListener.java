/*
 * Callback given a selected number; the rating bar passes its half-star count.
 */
package com.fenlevex.common.widget;

public interface OnNumberSelectedListener {
	void onNumberSelected(int number);
}
