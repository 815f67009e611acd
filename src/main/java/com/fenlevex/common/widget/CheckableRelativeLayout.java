/*
 * A RelativeLayout implementing Checkable that flips its checked state on every click, before the
 * normal click handling runs. An optional ImageView set through setCheckImages shows one of two
 * drawable resources, and each setChecked call refreshes it.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A row that is checked and unchecked by clicking it; its check image shows the state. */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	private boolean checked;
	private ImageView checkImage;
	private int uncheckedRes;
	private int checkedRes;

	public CheckableRelativeLayout(Context context) {
		super(context);
		// Made clickable so taps reach performClick and toggle the state.
		setClickable(true);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	public void setCheckImages(ImageView checkImage, int uncheckedRes, int checkedRes) {
		this.checkImage = checkImage;
		this.uncheckedRes = uncheckedRes;
		this.checkedRes = checkedRes;
		// Applied at once so the image matches the current state without waiting for the next
		// toggle.
		updateImage();
	}

	private void updateImage() {
		if (checkImage != null) {
			// With no image set, state changes only update the flag.
			checkImage.setImageResource(checked ? checkedRes : uncheckedRes);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateImage();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	public boolean isItemChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean performClick() {
		// Toggling before super means click listeners already read the new state from isChecked.
		toggle();
		return super.performClick();
	}
}
