// Stand-in for the ProGuard name `di` of RecyclerView.LayoutManager (recyclerview-v7).
package android.support.v7.widget;

public abstract class di extends RecyclerView.LayoutManager {
}
