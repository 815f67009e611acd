// Stand-in for the ProGuard name `dh` of RecyclerView.ItemDecoration (recyclerview-v7): a(Canvas,RecyclerView,dw)
// = onDraw, called when the RecyclerView draws.
package android.support.v7.widget;

import android.graphics.Canvas;

public abstract class dh {
    public void a(Canvas c, RecyclerView parent, dw state) {
    }
}
