package com.fenlevex.common.widget;

import android.view.ViewGroup;

/**
 * Layout params of a thumbnail in a {@link FlowLayout}: its size, the spacing around it and whether half the
 * horizontal spacing is kept before (marginStart) and after (marginEnd) it in its row.
 */
public class ThumbnailLayoutParams extends ViewGroup.LayoutParams {

	public final int horizontalSpacing;
	public final int verticalSpacing;
	public boolean marginStart;
	public boolean marginEnd;

	public ThumbnailLayoutParams(int horizontalSpacing, int verticalSpacing) {
		super(WRAP_CONTENT, WRAP_CONTENT);
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}
}
