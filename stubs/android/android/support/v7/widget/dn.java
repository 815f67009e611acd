// Stand-in for the ProGuard name `dn` of RecyclerView.OnItemTouchListener (recyclerview-v7):
// a(RecyclerView,MotionEvent) = onInterceptTouchEvent, b(RecyclerView,MotionEvent) = onTouchEvent,
// a(boolean) = onRequestDisallowInterceptTouchEvent.
package android.support.v7.widget;

import android.view.MotionEvent;

public interface dn {
    boolean a(RecyclerView rv, MotionEvent e);

    void b(RecyclerView rv, MotionEvent e);

    void a(boolean disallowIntercept);
}
