// Stand-in for android.support.v7.widget.GridLayoutManager (recyclerview-v7): lays the items out in rows of
// spanCount cells, each item taking the span its lookup gives. a(int)=setSpanCount, a(cc)=setSpanSizeLookup.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    int mSpanCount;
    SpanSizeLookup mSpanSizeLookup;
    cc mObfuscatedLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSpanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        // Counts below 1 become 1, where GridLayoutManager throws IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
        requestLayout();
    }

    public void a(int spanCount) {
        setSpanCount(spanCount);
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
        mObfuscatedLookup = null;
        requestLayout();
    }

    public void a(cc lookup) {
        mObfuscatedLookup = lookup;
        mSpanSizeLookup = null;
        requestLayout();
    }

    int spanSize(int position) {
        if (mSpanSizeLookup != null) {
            return mSpanSizeLookup.getSpanSize(position);
        }
        if (mObfuscatedLookup != null) {
            return mObfuscatedLookup.a(position);
        }
        return 1;
    }

    @Override
    int[] layoutItems(RecyclerView rv, int availWidth, int availHeight, boolean layout) {
        // Always a vertical grid laid from the top: orientation and reverse layout are ignored
        // here.
        return rv.gridLayout(Math.max(1, mSpanCount), new RecyclerView.SpanSizes() {
            @Override
            public int spanSize(int position) {
                return GridLayoutManager.this.spanSize(position);
            }
        }, availWidth, availHeight, layout);
    }
}
