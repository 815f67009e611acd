package com.fenlevex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that can scroll to a position over a given time and tells when that scroll is done. */
public class MyScrollView extends ScrollView {

	private boolean useCustomSmoothScrollBy;
	private OnScrollCompleteListener scrollEndListener;
	private ValueAnimator animator;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUseCustomSmoothScrollBy(boolean use) {
		this.useCustomSmoothScrollBy = use;
	}

	public void setOnScrollEndListener(OnScrollCompleteListener listener) {
		this.scrollEndListener = listener;
	}

	/** Scrolls to y; with the custom smooth scroll on, the scroll takes the given milliseconds, else it is done at once. */
	public void scrollWithDuration(int y, int duration) {
		if (animator != null) {
			animator.cancel();
		}
		if (!useCustomSmoothScrollBy) {
			scrollTo(0, y);
			onScrollEnd();
			return;
		}
		animator = ValueAnimator.ofInt(getScrollY(), Math.max(0, y));
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(getScrollX(), (Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animator = null;
				onScrollEnd();
			}
		});
		animator.start();
	}

	private void onScrollEnd() {
		if (scrollEndListener != null) {
			scrollEndListener.onScrollComplete();
		}
	}
}
