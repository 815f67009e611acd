// Stand-in for the ProGuard name `da` of RecyclerView.AdapterDataObserver (recyclerview-v7): a() = onChanged.
package android.support.v7.widget;

public abstract class da {
    public void a() {
    }

    /** Some items changed; by default the same as a full change. */
    void onItemRangeChanged(int positionStart, int itemCount) {
        // The library's onItemRangeChanged does nothing by default; this one calls a().
        a();
    }
}
