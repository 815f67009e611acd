/*
 * Walks the app on a small phone from the start page through the drawer and each drawer entry. On
 * every screen it records a text fault for each control or shown text that has no size, lies off
 * the screen, or loses a touch at its middle to another clickable view. Faults from all screens
 * are gathered into one list and checked only at the end, so a failing run reports all of them at
 * once. scrolledAway excuses views that a scrolling parent can bring in, and target mimics touch
 * dispatch to find which view a touch reaches.
 */
package com.fenlevex;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** The screens a user reaches by touch from the start, on a phone of 360 by 740 dp. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends AppTestBase {

    /** On the start page, the drawer and each drawer entry's page, every control and text shown has a size, lies on
     *  the screen (or in a list, pager or scroll view that brings it there) and takes a touch at its middle. */
    @Test
    public void waysInFromTheStartFitThePhone() throws Exception {
        App.setDefaultHotelId(123);
        startApp();
        settle();
        List<String> faults = new ArrayList<>(faults("start", screen()));
        MainActivity.instance.openDrawer(true);
        waitFor(() -> texts(drawerList()).contains("Settings"));
        settle();
        faults.addAll(faults("drawer", MainActivity.instance.findViewById(R.id.globalmenu)));
        // The linked set keeps the drawer's order and drops repeated texts, so each entry is
        // visited once, in the order shown.
        Set<String> entries = new LinkedHashSet<>(texts(drawerList()));
        entries.remove("Refresh");   // opens no page
        entries.remove("Hotel guide");   // a heading
        entries.remove("Other places");   // the places, as "Places" shows them, but it leaves the hotel
        entries.remove("Choose hotel");
        // Removing and then re-adding moves the entry to the end of the insertion order.
        entries.add("Choose hotel");   // last, as it leaves the hotel too
        for (String entry : entries) {
            MainActivity.instance.openDrawer(true);
            settle();
            later();   // not a double tap with the last touch
            touch(drawerList(), entry);
            settle();
            MainActivity.instance.openDrawer(false);   // some entries leave it open, and the user closes it
            later();
            faults.addAll(faults(entry, screen()));
        }
        // Comparing with an empty list makes a failure print every collected fault.
        assertEquals(new ArrayList<String>(), faults);
    }

    /** Touches the screen in the middle of the list's row that shows the text, once the list has brought it in. */
    private void touch(android.support.v7.widget.RecyclerView list, String text) throws Exception {
        // A one-element array lets the lambda hand back the found view, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        waitFor(() -> (row[0] = find(list, text)) != null);
        View item = row[0];
        // Climbs from the found view, which may sit inside the row, to the list's direct child,
        // because getChildAdapterPosition works on direct children.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        list.scrollToPosition(list.getChildAdapterPosition(item));
        Rect r = new Rect();
        // The touch point is the centre of the found view's visible part, measured after
        // scrolling.
        row[0].getGlobalVisibleRect(r);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up 50 ms later, making a tap. Sending them to
        // the screen's root lets any view covering the row take them first.
        screen().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        screen().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** The controls and texts under the view that are 0 px or off the screen, and the controls out of a touch's reach. */
    private List<String> faults(String screen, View root) {
        List<String> faults = new ArrayList<>();
        Rect shown = new Rect();
        for (View v : all(root, View.class)) {
            // Only clickable views and texts with at least one character are checked; empty texts
            // and plain layouts are skipped.
            if (!v.isClickable() && !(v instanceof TextView && ((TextView) v).length() > 0)) {
                continue;
            }
            String name = screen + ": " + name(v) + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
            // Size is checked before scrolling, so a 0 px view is reported even inside a scroll
            // view.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");   // wherever it lies, as no scrolling brings it in
            } else if (scrolledAway(v)) {
                continue;
            } else if (!v.getGlobalVisibleRect(shown) || !new Rect(0, 0, screen().getWidth(), screen().getHeight()).contains(shown.centerX(), shown.centerY())) {
                faults.add(name + " is off the screen");
            } else if (v.isClickable()) {
                View target = target(screen(), shown.centerX(), shown.centerY());
                // A target that is an ancestor or descendant of the view counts as the same
                // control, for example a clickable row holding a clickable label.
                if (target != null && target != v && !within(target, v) && !within(v, target)) {
                    faults.add(name + " is under " + name(target));
                }
            }
        }
        return faults;
    }

    /** Whether the view lies outside what a list, pager or scroll view around it shows now (it scrolls in). */
    private boolean scrolledAway(View v) {
        Rect view = new Rect(), around = new Rect();
        boolean seen = v.getGlobalVisibleRect(view);
        for (View p = v; p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            // A pager counts even when it cannot scroll. If the view shows nothing at all, any
            // such ancestor excuses it.
            if ((p instanceof android.support.v4.view.ViewPager || p.canScrollVertically(1) || p.canScrollVertically(-1) || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1))
                    && (!seen || !p.getGlobalVisibleRect(around) || !around.contains(view.centerX(), view.centerY()))) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at the point goes to: the topmost clickable one there, as the framework hands touches down. */
    private View target(View v, int x, int y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        // For a plain view, i starts at -1 and the loop is skipped. Children are tried from the
        // last index down, since later children draw on top.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View t = target(((ViewGroup) v).getChildAt(i), x, y);
            if (t != null) {
                return t;
            }
        }
        // Returns null when nothing clickable lies at the point, even though the point is inside
        // this view.
        return v.isClickable() ? v : null;
    }

    private static String name(View v) {
        // An id of 0 or less, such as View.NO_ID, leaves only the class name.
        return v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "");
    }

    private static boolean within(View v, View group) {
        // Starts at the parent, so a view is never within itself. The walk stops at the first
        // parent that is not a View.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }
}
