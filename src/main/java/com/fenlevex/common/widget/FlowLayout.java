/*
 * A ViewGroup that places visible children left to right and starts a new row when the next child
 * would pass the content width. onMeasure and onLayout run the same row-breaking walk and must
 * stay in step: each child's slot is its measured width plus a start and an end gap, and its row
 * height adds a bottom gap. Gaps come only from ThumbnailLayoutParams; children with any other
 * params get none.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, wrapping into a new row when the next child does not fit. */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static int startGap(View child) {
		LayoutParams lp = child.getLayoutParams();
		if (lp instanceof ThumbnailLayoutParams && ((ThumbnailLayoutParams) lp).marginStart) {
			// Spacing is split between neighbours: start takes the floor half and end the rest, so
			// spacing 5 gives 2 and 3 and a flagged pair still sits 5 apart.
			return ((ThumbnailLayoutParams) lp).horizontalSpacing / 2;
		}
		return 0;
	}

	private static int endGap(View child) {
		LayoutParams lp = child.getLayoutParams();
		if (lp instanceof ThumbnailLayoutParams && ((ThumbnailLayoutParams) lp).marginEnd) {
			return ((ThumbnailLayoutParams) lp).horizontalSpacing - ((ThumbnailLayoutParams) lp).horizontalSpacing / 2;
		}
		return 0;
	}

	private static int bottomGap(View child) {
		LayoutParams lp = child.getLayoutParams();
		return lp instanceof ThumbnailLayoutParams ? ((ThumbnailLayoutParams) lp).verticalSpacing : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width means no wrapping: every child goes on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		boolean rowEmpty = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChild ignores margins, so MarginLayoutParams margins play no part in sizing
			// here.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = startGap(child) + child.getMeasuredWidth() + endGap(child);
			int h = child.getMeasuredHeight() + bottomGap(child);
			// A child always enters an empty row, so one wider than the row sits alone instead of
			// pushing an empty row first. Example: width 100, slots 60 and 50: 60 fits, 110 does
			// not, so there are two rows and height is both row heights.
			if (!rowEmpty && x + w > maxWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			rowEmpty = false;
			rowHeight = Math.max(rowHeight, h);
			usedWidth = Math.max(usedWidth, x);
		}
		height += rowHeight;
		// Width is the widest row reached, so short rows can measure narrower than the space
		// offered when the spec allows.
		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		boolean rowEmpty = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = startGap(child) + child.getMeasuredWidth() + endGap(child);
			int h = child.getMeasuredHeight() + bottomGap(child);
			if (!rowEmpty && x + w > maxWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x + startGap(child);
			// The child is placed at its measured size; the gaps only shift it and widen its slot,
			// and the bottom gap only adds to the row height.
			child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += w;
			rowEmpty = false;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new ThumbnailLayoutParams(0, 0);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Params inflated from XML are plain MarginLayoutParams, so such children get no gaps.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Any non-null params are accepted as they are, so children keep whatever params class
		// they came with.
		return p;
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p != null;
	}
}
