/*
 * A TextView limited to maxCollapsedLines while collapsed and unlimited when expanded. Two
 * optional companion views are shown or hidden by updateSideViews according to whether the text
 * runs past that limit: the expand view while collapsed (or also when expanded, if
 * hideExpandTextView is false) and the mask view only while collapsed. Visibility is recomputed on
 * each setter call, on text changes and after each layout.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text shown collapsed to a few lines. The expand view ("read more") shows only when the text is longer
 * than that; once expanded it is hidden unless setHideExpandTextView(false). The last-line mask shows over
 * collapsed text that is cut.
 */
public class ExpandableTextView extends TextView {

	/**
	 * Integer.MAX_VALUE means no limit, so isLonger stays false and neither side view shows until
	 * a limit is set.
	 */
	private int maxCollapsedLines = Integer.MAX_VALUE;
	private boolean collapsed = true;
	private boolean hideExpandTextView = true;
	private TextView expandView;
	private TextView lastLineMaskView;

	public ExpandableTextView(Context context) {
		super(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxCollapsedLines(int lines) {
		this.maxCollapsedLines = lines;
		applyState();
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
		applyState();
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setExpandView(TextView expandView) {
		this.expandView = expandView;
		updateSideViews();
	}

	public void setLastLineMaskView(TextView maskView) {
		this.lastLineMaskView = maskView;
		updateSideViews();
	}

	public void setHideExpandTextView(boolean hide) {
		this.hideExpandTextView = hide;
		updateSideViews();
	}

	private void applyState() {
		setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
		updateSideViews();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateSideViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Posted to run after the current layout pass, when getWidth reflects the new bounds the
		// line count depends on.
		post(new Runnable() {
			@Override
			public void run() {
				updateSideViews();
			}
		});
	}

	/** Whether the whole text takes more lines than the collapsed view shows. */
	private boolean isLonger() {
		// Before the first layout there is no Layout, so lines are estimated from newlines alone;
		// e.g. "a\nb" counts 2 and wrapped lines are not counted.
		if (getLayout() != null) {
			return fullLineCount() > maxCollapsedLines;
		}
		CharSequence text = getText();
		int lines = 1;
		for (int i = 0; text != null && i < text.length(); i++) {
			if (text.charAt(i) == '\n') lines++;
		}
		return lines > maxCollapsedLines;
	}

	private int fullLineCount() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// With no content width yet, falls back to the view's own line count.
		if (width <= 0) {
			return getLineCount();
		}
		// A fresh StaticLayout at the content width counts every line of the text, independent of
		// the current max-lines setting.
		return new android.text.StaticLayout(getText(), getPaint(), width, android.text.Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
	}

	private void updateSideViews() {
		boolean longer = isLonger();
		if (expandView != null) {
			// Example: limit 3, five lines of text, expanded, hideExpandTextView true: longer is
			// true but collapsed is false, so the expand view is GONE.
			boolean show = longer && (collapsed || !hideExpandTextView);
			expandView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if (lastLineMaskView != null) {
			lastLineMaskView.setVisibility(longer && collapsed ? View.VISIBLE : View.GONE);
		}
	}
}
