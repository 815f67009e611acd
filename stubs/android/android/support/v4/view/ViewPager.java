// Stand-in for android.support.v4.view.ViewPager (support-v4): shows its adapter's pages side by side, the current
// one in view, keeps offscreenPageLimit pages on each side, swipes between pages and tells page-change listeners.
// a(int,boolean) = setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * No instance state is saved or restored here, so the current item is not kept across recreation
 * as it is in the library ViewPager.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private PageTransformer mPageTransformer;
    private OnPageChangeListener mOnPageChangeListener;
    private List<OnPageChangeListener> mOnPageChangeListeners;
    private DataSetObserver mObserver;
    private boolean mPopulating;
    /** The scroller (read by reflection by project code). */
    private Scroller m;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        m = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    // ---- adapter ----
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
        }
        PagerAdapter old = mAdapter;
        mAdapter = adapter;
        if (mAdapter != null) {
            if (mObserver == null) {
                mObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        dataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        dataSetChanged();
                    }
                };
            }
            mAdapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    void dataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        boolean changed = false;
        int newCurr = mCurItem;
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                i--;
                mAdapter.destroyItem(this, ii.position, ii.object);
                changed = true;
                if (mCurItem == ii.position) {
                    newCurr = Math.max(0, Math.min(mCurItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurr = newPos;
                }
                ii.position = newPos;
                changed = true;
            }
        }
        mAdapter.finishUpdate(this);
        sortItems();
        boolean selectedChanged = newCurr != mCurItem;
        // mCurItem can move here without onPageSelected (current page 3 removed with 3 pages left
        // gives 2), unlike the library, which reports a changed current item after a data change.
        mCurItem = count > 0 ? Math.max(0, Math.min(newCurr, count - 1)) : 0;
        populate();
        if (changed || selectedChanged) {
            requestLayout();
        }
    }

    private void sortItems() {
        Collections.sort(mItems, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return a.position - b.position;
            }
        });
    }

    void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            int count = mAdapter.getCount();
            mAdapter.startUpdate(this);
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            for (int i = mItems.size() - 1; i >= 0; i--) {
                ItemInfo ii = mItems.get(i);
                if (ii.position < start || ii.position > end) {
                    mItems.remove(i);
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (infoForPosition(pos) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = pos;
                    ii.object = mAdapter.instantiateItem(this, pos);
                    mItems.add(ii);
                }
            }
            sortItems();
            ItemInfo cur = infoForPosition(mCurItem);
            mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
        invalidate();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        if (mAdapter == null) {
            return null;
        }
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    // ---- current item ----
    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored in this stub: the page jumps at once and listeners get one
     * onPageScrolled(item, 0, 0), where the library animates with its scroller and reports offsets
     * as it goes.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            if (mOnPageChangeListeners != null) {
                for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                    l.onPageSelected(item);
                }
            }
        }
        onPageScrolled(item, 0f, 0);
        requestLayout();
    }

    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    /**
     * reverseDrawingOrder is ignored here, unlike the library, which uses it to set the order
     * pages are drawn in.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        requestLayout();
    }

    // ---- listeners ----
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                l.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    private void dispatchScrollState(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    // ---- measure / layout ----
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null && mItems.isEmpty()) {
            populate();
        }
    }

    /**
     * Unlike the library, which takes both sizes from the measure specs alone, a height that is
     * not EXACTLY wraps to the tallest page plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int hSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), hSpec);
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Pages are laid out only at rest, each (position - current) * (width + margin) from the left
     * padding, and nothing follows a drag; the transformer runs only here, e.g. width 1000, margin
     * 0, page 3 while on page 2 gets 1.0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            int offset = ii == null ? 0 : (ii.position - mCurItem) * (childWidth + mPageMargin);
            int left = getPaddingLeft() + offset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            if (mPageTransformer != null && ii != null && childWidth > 0) {
                mPageTransformer.transformPage(child, (float) offset / childWidth);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ---- swiping ----
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Pages don't follow the finger and velocity is not used: on release only a drag longer than a
     * quarter of the width moves one page (dx < 0 goes forward), and the state goes straight to
     * IDLE, so SCROLL_STATE_SETTLING is never sent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - mDownX;
                if (mDragging && Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(dx < 0 ? mCurItem + 1 : mCurItem - 1, true);
                }
                if (mDragging) {
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
