// Stand-in for the ProGuard name `cc` of GridLayoutManager.SpanSizeLookup (recyclerview-v7): a(int) = getSpanSize.
package android.support.v7.widget;

public abstract class cc {
    public abstract int a(int position);
}
