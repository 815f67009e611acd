/*
 * A horizontal LinearLayout of five equal-width star ImageViews whose images follow countSelected,
 * the number of half stars. Touches map the x position to a count and redraw; on finger up each
 * listener that is set is told. setDefaultCountSelected sets the count without telling the
 * listeners.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlevex.R;

/**
 * Five stars rated in half steps: the selected count runs from 1 (half a star) to 10 (five stars).
 * A touch selects the half star under the finger; listeners hear the count (OnNumberSelectedListener)
 * or the index of the selected half star (OnRatingBarListener).
 */
public class RatingBarLinearLayout extends LinearLayout {

	public interface OnRatingBarListener {
		void onRatingEltionSeleted(int value);
	}

	private static final int STARS = 5;

	private final ImageView[] stars = new ImageView[STARS];
	private int countSelected;
	private OnRatingBarListener ratingBarListener;
	private OnNumberSelectedListener numberListener;

	public RatingBarLinearLayout(Context context) {
		super(context);
		init();
	}

	public RatingBarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		for (int i = 0; i < STARS; i++) {
			stars[i] = new ImageView(getContext());
			// Width 0 with weight 1 splits the width evenly, which the touch mapping relies on:
			// each half star is a tenth of the view.
			addView(stars[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		refresh();
	}

	public void setDefaultCountSelected(float count) {
		// Rounded and clamped to 0..10, e.g. 3.6 becomes 4 (two full stars) and 12 becomes 10;
		// unlike a touch, 0 is possible here.
		this.countSelected = Math.max(0, Math.min(STARS * 2, Math.round(count)));
		refresh();
	}

	public void setOnRatingBarListener(OnRatingBarListener listener) {
		this.ratingBarListener = listener;
	}

	public void setOnRatingBarListener(OnNumberSelectedListener listener) {
		this.numberListener = listener;
	}

	/** Shows the selected count on the stars. */
	public void refresh() {
		for (int i = 0; i < STARS; i++) {
			// halves is how many of this star's halves are covered: 2 or more draws full, 1 half,
			// less empty; e.g. count 7 gives star 3 a value of 1, a half star.
			int halves = countSelected - i * 2;
			stars[i].setImageResource(halves >= 2 ? R.drawable.rating_star_4
					: halves == 1 ? R.drawable.rating_star_2 : R.drawable.rating_star_0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled or not-yet-laid-out views ignore touches; the zero-width check also guards the
		// width division below.
		if (!isEnabled() || getWidth() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// x is clamped to the view, so dragging past either edge gives 1 or 10. E.g. width
			// 500, x 260: 260*10/500 = 5.2, truncated to 5, plus 1 gives 6, three full stars.
			float x = Math.max(0, Math.min(getWidth() - 1, event.getX()));
			int count = (int) (x * STARS * 2 / getWidth()) + 1;
			if (count != countSelected) {
				countSelected = count;
				refresh();
			}
			if (action == MotionEvent.ACTION_UP) {
				if (numberListener != null) {
					numberListener.onNumberSelected(countSelected);
				}
				if (ratingBarListener != null) {
					// This listener gets a zero-based value, one less than the count.
					ratingBarListener.onRatingEltionSeleted(countSelected - 1);
				}
			}
			// Consuming DOWN keeps the MOVE and UP events coming to this view.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
