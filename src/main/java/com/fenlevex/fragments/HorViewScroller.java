/*
 * ViewPager whose paging can be switched off, in which case it neither handles nor intercepts
 * touches. While enabled, it records through App.getInstance2().setHorizontalScrollLocked and
 * requestDisallowInterceptTouchEvent whether it or its parent should own the horizontal gesture.
 */
package com.fenlevex.fragments;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenlevex.App;

public class HorViewScroller extends ViewPager {
	private boolean scrollingEnabled = true;
	private float deltaX;
	private float lastX;
	private GestureDetector gestureDetector;
	
	public HorViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorizontalScrollListener(this));
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		
		if (!scrollingEnabled) {
			return false;
		} else {
			
			
			switch (MotionEventCompat.getActionMasked(ev)) {

			case MotionEvent.ACTION_DOWN:
				App.getInstance2().setHorizontalScrollLocked(true);
				lastX = ev.getX();
				deltaX = 0;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				App.getInstance2().setHorizontalScrollLocked(false);
				lastX = 0;
				deltaX = 0;
				break;

				
			case MotionEvent.ACTION_MOVE:
				final float x = ev.getX();
				// lastX is reset to 0 on up, cancel or outside, and a zero value is treated as
				// having no earlier sample, so no delta is taken then.
				if (lastX > 0) {
					deltaX = x - lastX;
				}
				lastX = x;
				ViewPager pager = HorViewScroller.this;
				// on the first page a swipe to the right is left to the parent
				if(pager.getCurrentItem()==0 && deltaX>0){
					App.getInstance2().setHorizontalScrollLocked(false);
					pager.getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					// Later pages, or leftward or zero movement, keep the gesture here and stop
					// the parent from intercepting it.
					App.getInstance2().setHorizontalScrollLocked(true);
					pager.getParent().requestDisallowInterceptTouchEvent(true);	
				}


				break;
			}


			return super.onTouchEvent(ev);
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {	
		return scrollingEnabled ? super.onInterceptTouchEvent(event) : false;
	}
}
