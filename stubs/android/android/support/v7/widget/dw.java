// Stand-in for the ProGuard name `dw` of RecyclerView.State (recyclerview-v7); RecyclerView.State extends it.
package android.support.v7.widget;

public class dw {
}
