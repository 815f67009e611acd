// Stand-in for android.support.v7.widget.LinearSmoothScroller (recyclerview-v7): a smooth scroller to a target
// position (the stand-in RecyclerView jumps straight to it).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public abstract class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    private final Context mContext;

    public LinearSmoothScroller(Context context) {
        mContext = context;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return RecyclerView.defaultSpeed(displayMetrics);
    }
}
