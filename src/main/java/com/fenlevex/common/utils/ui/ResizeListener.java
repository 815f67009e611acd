/*
 * Callback given an id with its new and previous width and height.
 */
package com.fenlevex.common.utils.ui;

public interface ResizeListener {
	void onResize(int id, int width, int height, int oldWidth, int oldHeight);
}
