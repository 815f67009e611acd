// Stand-in for the ProGuard name `w` of android.support.v4.widget.DrawerLayout.LayoutParams (support-v4):
// margin layout params with the child's layout_gravity (FrameLayout's params carry both).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class w extends FrameLayout.LayoutParams {
    public w(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public w(int width, int height) {
        super(width, height);
    }

    public w(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof FrameLayout.LayoutParams) {
            gravity = ((FrameLayout.LayoutParams) source).gravity;
        }
    }
}
