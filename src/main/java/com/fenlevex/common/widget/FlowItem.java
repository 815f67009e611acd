/*
 * A layout item: gives its aspect ratio, receives width, height and two flags.
 */
package com.fenlevex.common.widget;

public interface FlowItem {
	float getAspectRatio();

	void setSize(float width, float height, boolean first, boolean last);
}
