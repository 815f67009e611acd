package com.fenlevex;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenlevex.fragments.map.MapViewer;

import org.junit.Test;

/** The hotel plan, an offline picture shown for hotel "Harbor Crest Resort, 5*". */
public class MapTest extends AppTestBase {

    /** A tap off the areas clears them, a tap on the Royal Spa's area shows its label, and a tap on the label opens its block. */
    @Test
    public void mapAreaOpensItsBlock() throws Exception {
        open("Hotel plan");
        waitFor(() -> find(screen(), MapViewer.class) != null);
        MapViewer map = find(screen(), MapViewer.class);
        // Map coordinates are in dp of the picture; density turns them into pixels.
        float d = App.getInstance2().getDensity();
        settle();
        // A tap at (5, 5) lies off every area and clears any shown.
        tapAt(map, 5, 5);
        tapAt(map, 742 * d, 223 * d);
        // Above the area's point, where its label is drawn once the area is tapped.
        tapAt(map, 742 * d, 160 * d);
        see(screen(), "Thermal pool, salt cave and treatment rooms in the east wing.");
    }

    /** A finger's tap at the point of the map picture (the view drawn as the screen does before it). */
    private void tapAt(MapViewer map, float x, float y) throws Exception {
        // Draw onto a throwaway bitmap first, so the tap meets the same drawn state as on screen.
        map.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(map.getWidth(), map.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // Subtracting the scroll turns picture coordinates into view coordinates.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - map.getScrollX(), y - map.getScrollY(), 0));
        // UP follows DOWN at the same point 50 ms later, which makes it a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - map.getScrollX(), y - map.getScrollY(), 0));
        later();
    }
}
