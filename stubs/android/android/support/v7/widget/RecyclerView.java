// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7): creates and binds a view holder for every
// item of its adapter (reusing holders by view type), lays them out through its layout manager (linear vertical /
// horizontal, grid), scrolls, refreshes on the adapter's notify calls, and hands touches to item touch listeners.
// ProGuard names: a(float,float)=findChildViewUnder, e(View)=getChildAdapterPosition, a(dh,int)=addItemDecoration,
// a(dn)=addOnItemTouchListener, b(dn)=removeOnItemTouchListener.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and binds a view holder for every adapter item at once and keeps them all as child views,
 * scrolling the whole view with View.scrollTo. RecyclerView creates holders only for visible items
 * and recycles them as they scroll off, so an item count that works with it may be costly here.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // ------------------------------------------------------------------ nested types
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<da> mObservers = new ArrayList<da>();
        private boolean mInViewType;

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            if (mInViewType) {
                return 0;
            }
            mInViewType = true;
            try {
                return b(position);
            } finally {
                mInViewType = false;
            }
        }

        /** ProGuard name of getItemViewType. */
        public int b(int position) {
            if (mInViewType) {
                return 0;
            }
            mInViewType = true;
            try {
                return getItemViewType(position);
            } finally {
                mInViewType = false;
            }
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(da observer) {
            // Adding the same observer twice keeps two entries, and removing an absent one does
            // nothing. RecyclerView's adapter throws IllegalStateException in both cases.
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(da observer) {
            mObservers.remove(observer);
        }

        private void changed() {
            for (da o : new ArrayList<da>(mObservers)) {
                o.a();
            }
        }

        private void itemChanged(int position, int count) {
            for (da o : new ArrayList<da>(mObservers)) {
                o.onItemRangeChanged(position, count);
            }
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        /** ProGuard name of notifyDataSetChanged. */
        public final void e() {
            changed();
        }

        /** ProGuard name of notifyItemChanged. */
        public final void c(int position) {
            itemChanged(position, 1);
        }

        /** ProGuard name of notifyItemRemoved. */
        public final void d(int position) {
            // Removal rebuilds every holder with no animation, and the position is ignored.
            changed();
        }
    }

    public static class State extends dw {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        RecyclerView mRecyclerView;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            // Vertical scrolling is on by default here; RecyclerView's LayoutManager returns false
            // unless a subclass says otherwise.
            return true;
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPositionWithOffsetInternal(position, 0);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // Jumps straight to the position instead of animating.
            recyclerView.scrollToPositionWithOffsetInternal(position, 0);
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mRecyclerView != null) {
                smoothScroller.mRecyclerView = mRecyclerView;
                // The scroller only supplies its target; the view jumps there at once instead of
                // running the scroller.
                mRecyclerView.scrollToPositionWithOffsetInternal(smoothScroller.getTargetPosition(), 0);
            }
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        /** Lays the item views out; returns the content size {width, height}. Default: a vertical list. */
        int[] layoutItems(RecyclerView rv, int availWidth, int availHeight, boolean layout) {
            return rv.linearLayout(VERTICAL, false, availWidth, availHeight, layout);
        }

        boolean horizontal() {
            return false;
        }

        boolean stackFromEnd() {
            return false;
        }
    }

    // ------------------------------------------------------------------ state
    Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<ArrayList<ViewHolder>>();
    private final ArrayList<dh> mDecorations = new ArrayList<dh>();
    private final ArrayList<dn> mTouchListeners = new ArrayList<dn>();
    private dn mActiveTouchListener;
    private final State mState = new State();
    private boolean mRebuilding;
    private boolean mPendingRebuild;
    private int mContentWidth, mContentHeight;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset;
    private boolean mScrolledToEndOnce;
    private final int mTouchSlop;
    private float mLastX, mLastY, mDownX, mDownY;
    private boolean mDragging;
    private final da mObserver = new da() {
        @Override
        public void a() {
            requestRebuild();
        }

        @Override
        void onItemRangeChanged(int positionStart, int itemCount) {
            rebindRange(positionStart, itemCount);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClipToPadding(true);
    }

    // ------------------------------------------------------------------ adapter / layout manager
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        clearHolders(true);
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        scrollTo(0, 0);
        mScrolledToEndOnce = false;
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    /**
     * Ignored here; each adapter change still rebuilds and lays out again.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // ------------------------------------------------------------------ holders
    private void clearHolders(boolean dropPool) {
        removeAllViews();
        if (dropPool) {
            mHolders.clear();
            mPool.clear();
        }
    }

    void requestRebuild() {
        if (mRebuilding) {
            if (!mPendingRebuild) {
                mPendingRebuild = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mPendingRebuild = false;
                        rebuild();
                    }
                });
            }
            return;
        }
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        mRebuilding = true;
        try {
            // recycle the old holders into the pool
            for (ViewHolder holder : mHolders) {
                ArrayList<ViewHolder> list = mPool.get(holder.mItemViewType);
                if (list == null) {
                    list = new ArrayList<ViewHolder>();
                    mPool.put(holder.mItemViewType, list);
                }
                list.add(holder);
                holder.mOwner = null;
                if (mAdapter != null) {
                    mAdapter.onViewRecycled(holder);
                }
            }
            mHolders.clear();
            removeAllViews();
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            mState.mItemCount = count;
            for (int position = 0; position < count; position++) {
                int type = mAdapter.getItemViewType(position);
                ArrayList<ViewHolder> list = mPool.get(type);
                ViewHolder holder = list != null && !list.isEmpty() ? list.remove(list.size() - 1) : null;
                if (holder == null) {
                    holder = mAdapter.createViewHolder(this, type);
                }
                holder.mOwner = this;
                mAdapter.bindViewHolder(holder, position);
                mHolders.add(holder);
                addHolderView(holder);
            }
        } finally {
            mRebuilding = false;
        }
        requestLayout();
        invalidate();
    }

    private void addHolderView(ViewHolder holder) {
        View view = holder.itemView;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LayoutParams rlp;
        if (lp instanceof LayoutParams) {
            rlp = (LayoutParams) lp;
        } else if (lp == null) {
            rlp = generateDefaultLayoutParams();
        } else {
            rlp = generateLayoutParams(lp);
        }
        rlp.mViewHolder = holder;
        addViewInLayout(view, -1, rlp, true);
    }

    @SuppressWarnings("unchecked")
    void rebindRange(int start, int count) {
        if (mAdapter == null) {
            return;
        }
        if (mRebuilding || start < 0 || start + count > mHolders.size()) {
            requestRebuild();
            return;
        }
        for (int position = start; position < start + count; position++) {
            ViewHolder holder = mHolders.get(position);
            if (mAdapter.getItemViewType(position) != holder.mItemViewType) {
                requestRebuild();
                return;
            }
            mAdapter.bindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ lookups
    public View findChildViewUnder(float x, float y) {
        float sx = x + getScrollX();
        float sy = y + getScrollY();
        // Children keep content coordinates while the whole view scrolls by scrollX and scrollY,
        // so the point is shifted by the scroll before the hit test; RecyclerView moves its
        // children instead.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (sx >= child.getLeft() + tx && sx <= child.getRight() + tx
                    && sy >= child.getTop() + ty && sy <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public View a(float x, float y) {
        return findChildViewUnder(x, y);
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A view without this stub's layout params gives null, where RecyclerView throws for a
        // view that is not its child.
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public int e(View child) {
        return getChildAdapterPosition(child);
    }

    // ------------------------------------------------------------------ decorations / touch listeners
    public void addItemDecoration(dh decor, int index) {
        if (index < 0) {
            mDecorations.add(decor);
        } else {
            mDecorations.add(index, decor);
        }
        invalidate();
    }

    public void addItemDecoration(dh decor) {
        addItemDecoration(decor, -1);
    }

    public void a(dh decor, int index) {
        addItemDecoration(decor, index);
    }

    public void addOnItemTouchListener(dn listener) {
        mTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(dn listener) {
        mTouchListeners.remove(listener);
        if (mActiveTouchListener == listener) {
            mActiveTouchListener = null;
        }
    }

    public void a(dn listener) {
        addOnItemTouchListener(listener);
    }

    public void b(dn listener) {
        removeOnItemTouchListener(listener);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (dn l : new ArrayList<dn>(mTouchListeners)) {
            l.a(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveTouchListener = null;
        }
        for (dn l : new ArrayList<dn>(mTouchListeners)) {
            if (l.a(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = l;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragStart(e)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isDragStart(MotionEvent e) {
        boolean horizontal = mLayout != null && mLayout.horizontal();
        float d = horizontal ? Math.abs(e.getX() - mDownX) : Math.abs(e.getY() - mDownY);
        return d > mTouchSlop && canScrollAlong(horizontal);
    }

    private boolean canScrollAlong(boolean horizontal) {
        return horizontal ? mContentWidth > getWidth() - getPaddingLeft() - getPaddingRight()
                : mContentHeight > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mActiveTouchListener == null && e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // as RecyclerView.dispatchOnItemTouch: events after the down that this view took itself
            for (dn l : new ArrayList<dn>(mTouchListeners)) {
                if (l.a(this, e)) {
                    mActiveTouchListener = l;
                    return true;
                }
            }
        }
        if (mActiveTouchListener != null) {
            mActiveTouchListener.b(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isDragStart(e)) {
                    mDragging = true;
                }
                if (mDragging) {
                    boolean horizontal = mLayout != null && mLayout.horizontal();
                    if (horizontal) {
                        scrollBy((int) (mLastX - e.getX()), 0);
                    } else {
                        scrollBy(0, (int) (mLastY - e.getY()));
                    }
                }
                mLastX = e.getX();
                mLastY = e.getY();
                return true;
            default:
                // Lifting or cancelling ends the drag with no fling.
                mDragging = false;
                return true;
        }
    }

    // ------------------------------------------------------------------ scrolling
    @Override
    public void scrollTo(int x, int y) {
        // Clamps the target and scrolls to it, where RecyclerView ignores scrollTo and only logs a
        // warning.
        int maxX = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        } else {
            scrollToPositionWithOffsetInternal(position, 0);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.smoothScrollToPosition(this, mState, position);
        } else {
            scrollToPositionWithOffsetInternal(position, 0);
        }
    }

    void scrollToPositionWithOffsetInternal(int position, int offset) {
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        applyPendingScroll();
        requestLayout();
    }

    private void applyPendingScroll() {
        if (mPendingScrollPosition == NO_POSITION || mPendingScrollPosition >= mHolders.size() || getHeight() == 0) {
            return;
        }
        View v = mHolders.get(mPendingScrollPosition).itemView;
        boolean horizontal = mLayout != null && mLayout.horizontal();
        if (horizontal) {
            scrollTo(v.getLeft() - getPaddingLeft() - mPendingScrollOffset, 0);
        } else {
            scrollTo(0, v.getTop() - getPaddingTop() - mPendingScrollOffset);
        }
        mPendingScrollPosition = NO_POSITION;
    }

    int firstVisiblePosition() {
        boolean horizontal = mLayout != null && mLayout.horizontal();
        for (int i = 0; i < mHolders.size(); i++) {
            View v = mHolders.get(i).itemView;
            if (horizontal ? v.getRight() > getScrollX() + getPaddingLeft() : v.getBottom() > getScrollY() + getPaddingTop()) {
                return i;
            }
        }
        return NO_POSITION;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth;
    }

    // ------------------------------------------------------------------ measure / layout
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        LayoutManager lm = mLayout;
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int availW = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4
                : MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int availH = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4
                : MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int[] content = lm == null ? new int[]{0, 0} : lm.layoutItems(this, Math.max(0, availW), Math.max(0, availH), false);
        mContentWidth = content[0];
        mContentHeight = content[1];
        int w = resolveSize(content[0] + getPaddingLeft() + getPaddingRight(), widthSpec);
        int h = resolveSize(content[1] + getPaddingTop() + getPaddingBottom(), heightSpec);
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        int availW = r - l - getPaddingLeft() - getPaddingRight();
        int availH = b - t - getPaddingTop() - getPaddingBottom();
        int[] content = mLayout.layoutItems(this, availW, availH, true);
        mContentWidth = content[0];
        mContentHeight = content[1];
        if (mLayout.stackFromEnd() && !mScrolledToEndOnce && mPendingScrollPosition == NO_POSITION) {
            mScrolledToEndOnce = true;
            scrollTo(0, mContentHeight);
        }
        applyPendingScroll();
        scrollTo(getScrollX(), getScrollY());
    }

    /** Measures a child for a cell of the given size along the layout direction. */
    void measureChildForCell(View child, int cellWidth, int cellHeight, boolean wrapWidth, boolean wrapHeight) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int mh = 0, mv = 0;
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            mh = m.leftMargin + m.rightMargin;
            mv = m.topMargin + m.bottomMargin;
        }
        int ws = childSpec(lp.width, Math.max(0, cellWidth - mh), wrapWidth);
        int hs = childSpec(lp.height, Math.max(0, cellHeight - mv), wrapHeight);
        child.measure(ws, hs);
    }

    private static int childSpec(int dimension, int avail, boolean unbounded) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (unbounded) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (dimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(avail, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST);
    }

    static int[] margins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            return new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
        }
        return new int[4];
    }

    /** A linear list of all items; returns the content size. */
    int[] linearLayout(int orientation, boolean reverse, int availW, int availH, boolean layout) {
        int n = mHolders.size();
        int along = 0;
        int across = 0;
        int[] sizes = new int[n];
        for (int i = 0; i < n; i++) {
            View child = mHolders.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            int[] m = margins(child);
            if (orientation == VERTICAL) {
                measureChildForCell(child, availW, availH, false, true);
                sizes[i] = child.getMeasuredHeight() + m[1] + m[3];
                across = Math.max(across, child.getMeasuredWidth() + m[0] + m[2]);
            } else {
                measureChildForCell(child, availW, availH, true, false);
                sizes[i] = child.getMeasuredWidth() + m[0] + m[2];
                across = Math.max(across, child.getMeasuredHeight() + m[1] + m[3]);
            }
            along += sizes[i];
        }
        if (layout) {
            int offset = 0;
            for (int k = 0; k < n; k++) {
                int i = reverse ? n - 1 - k : k;
                View child = mHolders.get(i).itemView;
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int[] m = margins(child);
                if (orientation == VERTICAL) {
                    int left = getPaddingLeft() + m[0];
                    int top = getPaddingTop() + offset + m[1];
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    int left = getPaddingLeft() + offset + m[0];
                    int top = getPaddingTop() + m[1];
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                offset += sizes[i];
            }
        }
        return orientation == VERTICAL ? new int[]{across, along} : new int[]{along, across};
    }

    /** A grid (rows of spanCount cells) of all items; returns the content size. */
    int[] gridLayout(int spanCount, SpanSizes spans, int availW, int availH, boolean layout) {
        int n = mHolders.size();
        // Each cell gets the integer share of the width, so a remainder of up to spanCount minus
        // one pixels is left at the right edge. For example, 100 pixels over 3 spans gives cells
        // of 33, with 1 pixel unused. GridLayoutManager spreads that remainder across the spans.
        int cell = spanCount > 0 ? availW / spanCount : availW;
        int y = 0;
        int rowHeight = 0;
        int span = 0;
        List<View> row = new ArrayList<View>();
        List<Integer> rowSpans = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            View child = mHolders.get(i).itemView;
            int size = Math.max(1, Math.min(spanCount, spans.spanSize(i)));
            if (span + size > spanCount) {
                if (layout) {
                    placeRow(row, rowSpans, cell, y);
                }
                y += rowHeight;
                rowHeight = 0;
                span = 0;
                row.clear();
                rowSpans.clear();
            }
            if (child.getVisibility() != GONE) {
                int[] m = margins(child);
                measureChildForCell(child, cell * size, availH, false, true);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + m[1] + m[3]);
            }
            row.add(child);
            rowSpans.add(span);
            span += size;
        }
        if (layout) {
            placeRow(row, rowSpans, cell, y);
        }
        y += rowHeight;
        return new int[]{availW, y};
    }

    private void placeRow(List<View> row, List<Integer> rowSpans, int cell, int y) {
        for (int k = 0; k < row.size(); k++) {
            View child = row.get(k);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int[] m = margins(child);
            int left = getPaddingLeft() + rowSpans.get(k) * cell + m[0];
            int top = getPaddingTop() + y + m[1];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    interface SpanSizes {
        int spanSize(int position);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        boolean horizontal = mLayout != null && mLayout.horizontal();
        // Item views without params fill the width of a vertical list, or the height of a
        // horizontal one. LinearLayoutManager's defaults wrap content both ways.
        return horizontal ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ------------------------------------------------------------------ drawing
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Each decoration gets only this call, before the children draw, and never insets items.
        // RecyclerView applies getItemOffsets and also draws decorations over the children.
        for (dh decor : mDecorations) {
            decor.a(c, this, mState);
        }
    }

    static PointF vectorTo(RecyclerView rv, int targetPosition, boolean horizontal) {
        if (rv == null) {
            return null;
        }
        int first = rv.firstVisiblePosition();
        float dir = targetPosition < first ? -1f : 1f;
        return horizontal ? new PointF(dir, 0f) : new PointF(0f, dir);
    }

    static float defaultSpeed(DisplayMetrics dm) {
        return 25f / dm.densityDpi;
    }
}
