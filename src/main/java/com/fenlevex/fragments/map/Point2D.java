/*
 * Mutable point with public double coordinates; MapArea and MapViewer store map-pixel corners in
 * it.
 */
package com.fenlevex.fragments.map;

public class Point2D {
    public double pixelX;
    public double pixelY;

    public Point2D(double x, double y) {
        super();
        pixelX = x;
        pixelY = y;
    }
}
