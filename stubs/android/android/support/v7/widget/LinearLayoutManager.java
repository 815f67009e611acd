// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7): lays the RecyclerView's items out
// one after another, vertically or horizontally. ProGuard names: b(int)=setOrientation, c(boolean)=setReverseLayout,
// d(boolean)=setStackFromEnd, l()=findFirstVisibleItemPosition, b(int,int)=scrollToPositionWithOffset.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;

public class LinearLayoutManager extends di {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;
    boolean mReverseLayout;
    boolean mStackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void b(int orientation) {
        setOrientation(orientation);
    }

    public void setReverseLayout(boolean reverseLayout) {
        // Reversed items still start at the top or left edge, where LinearLayoutManager lays them
        // from the bottom or right.
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    public void c(boolean reverseLayout) {
        setReverseLayout(reverseLayout);
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        // Only the first layout after an adapter is set scrolls to the end; short content stays at
        // the top, where LinearLayoutManager pins it to the bottom.
        mStackFromEnd = stackFromEnd;
        requestLayout();
    }

    public void d(boolean stackFromEnd) {
        setStackFromEnd(stackFromEnd);
    }

    void requestLayout() {
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.firstVisiblePosition();
    }

    public int l() {
        return findFirstVisibleItemPosition();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionWithOffsetInternal(position, offset);
        }
    }

    public void b(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return RecyclerView.vectorTo(mRecyclerView, targetPosition, mOrientation == HORIZONTAL);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    boolean horizontal() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    boolean stackFromEnd() {
        return mStackFromEnd;
    }

    @Override
    int[] layoutItems(RecyclerView rv, int availWidth, int availHeight, boolean layout) {
        return rv.linearLayout(mOrientation, mReverseLayout, availWidth, availHeight, layout);
    }
}
