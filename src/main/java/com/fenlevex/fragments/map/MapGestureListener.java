/*
 * Turns one-finger gestures from MapViewer's GestureDetector into movement. A scroll shifts the
 * view's scroll position by the reported distance. A fling starts the viewer's shared Scroller,
 * bounded by the scaled map size, and wakes the scroll bars for the fling's duration. It reads
 * scale and scroller directly from MapViewer's package-private fields.
 */
package com.fenlevex.fragments.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private MapViewer mapViewer;

    MapGestureListener(MapViewer mapViewerIn) {
        mapViewer = mapViewerIn;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // No clamping here; MapViewer.onTouchEvent animates the position back inside the map when
        // the finger lifts.
        mapViewer.scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int startX = 0;
        int maxX = mapViewer.getScaledWidth();
        int startY = 0;
        int maxY = mapViewer.getScaledHeight();
        // If the scaled map is narrower than the view, startX is minus half the gap: a 1080 px
        // view and an 800 px map give startX -140 and maxX 660.
        if (mapViewer.getScaledWidth() < mapViewer.getWidth()) {
            startX = -(mapViewer.getWidth() - mapViewer.getScaledWidth()) / 2;
            maxX = startX + mapViewer.getScaledWidth();
        }
        if (mapViewer.getScaledHeight() < mapViewer.getHeight()) {
            startY = -(mapViewer.getHeight() - mapViewer.getScaledHeight()) / 2;
            maxY = startY + mapViewer.getScaledHeight();
        }
        // startX or startY is negative only when the map is smaller than the view on that axis, so
        // the fling is refused then or at a zoom of exactly 1. Returning false leaves the event to
        // MapViewer's own release handling.
        if ((startX < 0 || startX > maxX || startY < 0 || startY > maxY)
                || mapViewer.scale == 1.0) {
            return false;
        }

        // Velocities are negated because the scroll offset moves opposite to the finger; the fling
        // stays within 0 to scaled size minus view size on each axis.
        mapViewer.scroller.fling(mapViewer.getScrollX(),
                mapViewer.getScrollY(), -(int) velocityX, -(int) velocityY,
                0, mapViewer.getScaledWidth() - mapViewer.getWidth(), 0, mapViewer.getScaledHeight()
                        - mapViewer.getHeight());
        mapViewer.awakenScrollBars(mapViewer.scroller.getDuration());
        return true;
    }
}
