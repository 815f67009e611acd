// Stand-in for dynamicandroid's DynamicListLayout: a frame whose content can't be dragged (scrolled) while
// setScrollingEnabled(false); taps still reach it.
package net.dynamicandroid.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DynamicListLayout extends FrameLayout {
    private boolean scrollingEnabled = true;

    public DynamicListLayout(Context context) {
        super(context);
    }

    public DynamicListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollingEnabled || super.onTouchEvent(event);
    }
}
