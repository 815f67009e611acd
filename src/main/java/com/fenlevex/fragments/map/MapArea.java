/*
 * Describes one tappable region of the map: a name, a display label, a box given by two corner
 * points in map bitmap pixels, a shape keyword that MapViewer draws as a rectangle or an oval, and
 * a selected flag. getCurrentColor uses the flag to pick one of two fill colors. The full
 * constructor stores the page id through setModelId.
 */
package com.fenlevex.fragments.map;

import android.graphics.Color;

import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;

public class MapArea extends JsonModel implements Serializable {
    private String name;
    private String label;
    /**
     * Starts false; MapFragment sets it to true after construction so the area is drawn
     * highlighted at once.
     */
    private boolean selected = false;
    private Point2D topLeft;
    private Point2D bottomRight;
    private String shape;
    private int selectedColor;
    private int unselectedColor;
    private int outlineColor;
    private int index;

    public MapArea() {

    }

    public MapArea(int pageId, String name, String label, Point2D p1, Point2D p2, String shape, int index) {
        setModelId(pageId);
        this.name = name;
        this.label = label;
        topLeft = p1;
        bottomRight = p2;
        this.shape = shape;
        selectedColor = Color.parseColor("#77057FC7");
        unselectedColor = Color.argb(256, 0, 0, 0);
        outlineColor = Color.argb(0, 0, 156, 200);
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public Point2D getTopLeft() {
        return topLeft;
    }

    public Point2D getBottomRight() {
        return bottomRight;
    }

    public String getShape() {
        return shape;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * MapViewer reads this on every draw, so a change to selected shows on the next invalidate.
     */
    public int getCurrentColor() {
        return selected ? selectedColor : unselectedColor;
    }
}
