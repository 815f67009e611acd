/*
 * Applies pinch-zoom steps to MapViewer. Each step multiplies the shared scale by the detector's
 * factor and clamps it to 0.5..4. While the result is inside that range, it scrolls so the map
 * point under the fingers stays put and requests a redraw.
 */
package com.fenlevex.fragments.map;

import android.view.ScaleGestureDetector;

class MapScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private MapViewer mapViewer;

    MapScaleListener(MapViewer mapViewer) {
        this.mapViewer = mapViewer;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mapViewer.scaleFactor = detector.getScaleFactor();
        mapViewer.scale *= mapViewer.scaleFactor;

        // At either limit the clamped scale is stored without a scroll or a redraw, and returning
        // false makes the detector keep accumulating its factor from the last accepted step.
        if (mapViewer.scale >= 4.0f) {
            mapViewer.scale = 4.0f;
        } else if (mapViewer.scale <= 0.5f) {
            mapViewer.scale = 0.5f;
        } else {
            mapViewer.focusX = detector.getFocusX();
            mapViewer.focusY = detector.getFocusY();

            // Keeps the focus point fixed: scroll 100, focus 200 and factor 1.1 give (100 + 200) *
            // 1.1 - 200 = 130, so that map point stays 200 px from the view's left edge.
            int x = (int) ((mapViewer.getScrollX() + detector.getFocusX()) * detector.getScaleFactor() - detector.getFocusX());
            int y = (int) ((mapViewer.getScrollY() + detector.getFocusY()) * detector.getScaleFactor() - detector.getFocusY());
            mapViewer.scrollTo(x, y);
            mapViewer.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
