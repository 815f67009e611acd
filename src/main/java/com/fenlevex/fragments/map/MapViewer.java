/*
 * Custom View that draws a bitmap map at zoom scale, fills each selected MapArea with its color,
 * and draws a popup bitmap with the area label above or below it. Each touch event goes first to a
 * ScaleGestureDetector (MapScaleListener) and then to a GestureDetector (MapGestureListener). When
 * the gesture detector does not consume an event, a one-finger release hit-tests the tooltip and
 * the areas, toggles selection, and animates the scroll back inside the map, or centers the map
 * when it is smaller than the view. Scrolling uses the View scroll position, animated by a
 * Scroller that computeScroll advances each frame; the listeners change scale, scaleFactor, focus
 * and scroller through package-private fields.
 */
package com.fenlevex.fragments.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import com.fenlevex.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class MapViewer extends View {
    /**
     * onTouchEvent calls this without a null check, so it must be set before a tooltip can be
     * tapped.
     */
    public OnMapAreaClickListener clickMapListener;
    /**
     * Toggled each time a two-finger gesture ends.
     */
    private boolean pinching = false;
    /**
     * Scale factor of the last pinch step.
     */
    float scaleFactor = 1.0f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final PointerTracker touchHelper;
    /**
     * Shared with MapGestureListener for flings; every ACTION_DOWN aborts a running animation.
     */
    final Scroller scroller;
    float focusX;
    float focusY;
    private int centerOffsetX;
    private int centerOffsetY;
    private float offsetX;
    private float offsetY;
    private Canvas canvas;
    private ArrayList<MapArea> areas;
    private float density;
    /**
     * While this stays 0, getScaledWidth and getScaledHeight compute bitmap size times scale; a
     * non-zero value makes them return fixedWidth and fixedHeight instead.
     */
    private float fixedSize;
    private double fixedWidth;
    private double fixedHeight;
    private float previousFixedSize;
    private Paint paint;
    private Bitmap mapBitmap = null;
    private Bitmap popupBitmap = null;
    /**
     * Tooltip rectangle in unscaled map pixels under the keys left, top, right and bottom. onDraw
     * zeroes it and then each selected area overwrites it, so after a draw it holds the last drawn
     * popup, or zeros when nothing is selected. onTouchEvent multiplies it by scale to compare
     * with touches.
     */
    private HashMap<String, Integer> labelBounds;
    private Point2D topLeft;
    private Point2D topRight;
    private Point2D bottomLeft;
    private Point2D bottomRight;
    /**
     * Popup size in pixels at zoom 1: 210 by 85 density-independent units.
     */
    private float boxWidth;
    private float boxHeight;
    /**
     * Current zoom level applied when drawing the map.
     */
    float scale = 1.0f;
    private RectF tmpRect;

    /**
     * A zoomable, scrollable map that highlights areas and shows tooltips above them.
     *
     * @param context The context to and from which this object should retrieve and
     *                apply resources.
     */
    public MapViewer(Context context, Bitmap mapMiniature, Bitmap popupMask, ArrayList<MapArea> listAreas) {
        super(context);
        gestureDetector = new GestureDetector(context, new MapGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new MapScaleListener(this));
        touchHelper = new PointerTracker(new MapViewerCallback(this));

        mapBitmap = mapMiniature;
        popupBitmap = popupMask;
        boxWidth = 210 * App.getInstance2().getDensity();
        boxHeight = 85 * App.getInstance2().getDensity();

        scale = 1.0f;
        fixedSize = 0;
        fixedWidth = mapBitmap.getWidth();
        fixedHeight = mapBitmap.getHeight();
        focusX = 0;
        focusY = 0;
        offsetX = 0f;
        offsetY = 0f;
        areas = listAreas;
        density = App.getInstance2().getDensity();
        paint = new Paint();
        labelBounds = new HashMap<>();
        topLeft = new Point2D(0, 0);
        topRight = new Point2D(mapBitmap.getWidth(), 0);
        bottomLeft = new Point2D(0, mapBitmap.getHeight());
        bottomRight = new Point2D(mapBitmap.getWidth(), mapBitmap.getHeight());
        // A freshly constructed view has zero width and height, so this block is skipped and
        // onSizeChanged does the first centering.
        int w = getWidth();
        int h = getHeight();
        if (w != 0 || h != 0) {
            scrollTo(mapBitmap.getWidth() < w ? -(w - mapBitmap.getWidth()) / 2 : mapBitmap
                    .getWidth() / 2, mapBitmap.getHeight() < h ? -(h - mapBitmap
                    .getHeight()) / 2 : mapBitmap.getHeight() / 2);
        }
        tmpRect = new RectF();
        scroller = new Scroller(context);
        // Filtering smooths the map bitmap when the canvas is scaled.
        paint.setFilterBitmap(true);
        paint.setDither(false);

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        String fontName = "FuturaRound";
        float standartFontSize = 17;
        this.canvas = canvas;

        paint.setColor(Color.parseColor("#ffffffff"));
        canvas.drawColor(Color.BLACK);
        // Translate and then scale, so every draw up to restore is given in unscaled map pixels;
        // restore at the end removes both for the next frame.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(-offsetX, -offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(mapBitmap, 0f, 0f, paint);
        // Reset each frame so the touch test never uses the popup of an area that is no longer
        // drawn.
        labelBounds.put("left", 0);
        labelBounds.put("top", 0);
        labelBounds.put("right", 0);
        labelBounds.put("bottom", 0);
        if (areas != null) {
            for (MapArea g : areas) {
                if (g.isSelected()) {
                    paint.setColor(g.getCurrentColor());
                    paint.setStrokeWidth(1);
                    paint.setStyle(Paint.Style.FILL);

                    if ("rect".equals(g.getShape())) {
                        canvas.drawRect((int) g.getTopLeft().pixelX, (int) g.getTopLeft().pixelY, (int) g.getBottomRight().pixelX, (int) g.getBottomRight().pixelY, paint);
                    } else if ("oval".equals(g.getShape())) {
                        tmpRect.set((int) g.getTopLeft().pixelX, (int) g.getTopLeft().pixelY, (int) g.getBottomRight().pixelX, (int) g.getBottomRight().pixelY);
                        canvas.drawOval(tmpRect, paint);
                    }

                    // Horizontal center of the area's box, e.g. 1462..1506 gives 1484; the tooltip
                    // and text are centered on it.
                    float x = (float) ((g.getTopLeft().pixelX + ((g.getBottomRight().pixelX - g.getTopLeft().pixelX) / 2)));
                    Typeface font = App.getInstance2().getFont(fontName);
                    float tooltipWidthKoef = 8F;
                    float tooltipHeightKoef = 7F;
                    float k = g.getLabel().length() * tooltipWidthKoef / scale * density;
                    float height = 0f;

                    // Text lift in map pixels: at density 2 it is 14 at scale 1, and 7 at both
                    // scale 2 (7 / 2 * 2) and scale 0.5 (7 * 0.5 * 2).
                    if (scale > 1) {
                        height = tooltipHeightKoef / scale * density;
                    } else {
                        height = tooltipHeightKoef * scale * density;
                    }

                    // Dividing by scale cancels the canvas zoom, so the popup keeps one on-screen
                    // size: 420 px at density 2 is 210 map pixels at scale 2, drawn back at 420.
                    float w = boxWidth / scale;
                    float h = boxHeight / scale;
                    int y = 0;
                    // The popup sits above the area when its top edge is more than 75 dp on screen
                    // below the map's top; otherwise it goes below the bottom edge so it stays on
                    // the map.
                    if (g.getTopLeft().pixelY > 75 / scale * density) {
                        y = (int) (g.getTopLeft().pixelY - 39 / scale * density);
                    } else {
                        y = (int) (g.getBottomRight().pixelY + 39 / scale * density);
                    }
                    // Example at scale 1 and density 2 with top 424: y = 424 - 78 = 346, boxBottom
                    // = 346 + 78 - 14 = 410, and the box top is 410 - 170 = 240.
                    float boxBottom = y + 39 / scale * density - height;
                    labelBounds.put("left", (int) (x - w / 2));
                    labelBounds.put("top", (int) (boxBottom - h));
                    labelBounds.put("right", (int) (x + w / 2));
                    labelBounds.put("bottom", (int) boxBottom);

                    RectF rectTooltip = new RectF(labelBounds.get("left").intValue(), labelBounds.get("top").intValue(), labelBounds.get("right").intValue(), labelBounds.get("bottom").intValue());
                    Log.d("logMap", "width = " + (labelBounds.get("right").intValue() - labelBounds.get("left").intValue()) + "; height = " + (labelBounds.get("bottom").intValue() - labelBounds.get("top").intValue()));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawBitmap(popupBitmap, null, rectTooltip, paint);

                    TextPaint mTextPaint = new TextPaint();
                    mTextPaint.setColor(Color.BLACK);
                    // roundToScale rounds to three decimals before the value is parsed back to
                    // float.
                    mTextPaint.setStrokeWidth(Float.parseFloat(String.valueOf(roundToScale(2 / scale * density, 3))));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(Float.parseFloat(String.valueOf(roundToScale(standartFontSize / scale * density, 3))));
                    mTextPaint.setTypeface(font);
                    mTextPaint.setAntiAlias(true);
                    mTextPaint.setSubpixelText(true);


                    // The label splits after its second space, and only spaces met while the first
                    // line is shorter than 15 characters are counted. "Main Lobby Area" gives
                    // "Main Lobby" and " Area". If the first line reaches 15 characters before a
                    // second space, the whole label stays on one line.
                    String temp = g.getLabel();
                    StringBuilder firstLine = new StringBuilder();
                    StringBuilder secondLine = new StringBuilder();
                    int index = 0;
                    for (char c : temp.toCharArray()) {
                        if (String.valueOf(c).equals(" ")) {
                            if (firstLine.length() < 15) {
                                index++;
                            }
                        }

                        if (index <= 1) {
                            firstLine.append(c);
                        } else {
                            secondLine.append(c);
                        }
                    }


                    // Two lines are drawn 10 dp (screen) above and below the anchor; a single line
                    // sits 3 dp above. Both are shifted 10 dp to the left of the center.
                    if (secondLine.length() > 0) {
                        canvas.drawText(firstLine.toString(), (int) (x - 10 / scale * density), y - height - 10 / scale * density, mTextPaint);
                        canvas.drawText(secondLine.toString(), (int) (x - 10 / scale * density), y - height + 10 / scale * density, mTextPaint);
                    } else {
                        canvas.drawText(firstLine.toString(), (int) (x - 10 / scale * density), y - height - 3 / scale * density, mTextPaint);
                    }
                }
            }

        }
        canvas.restore();
    }

    /**
     * Builds the BigDecimal from the float's decimal string, so 0.1f stays 0.1 rather than its
     * binary expansion, then rounds half-up. The int parameter shadows the zoom field and counts
     * decimal places: 34.0 becomes 34.000.
     */
    public BigDecimal roundToScale(float x, int scale) {
        BigDecimal num = new BigDecimal("" + x);
        return num.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void setOnClickMapListener(OnMapAreaClickListener clickMapListener) {
        this.clickMapListener = clickMapListener;
    }

    /**
     * Scroll bar ranges follow the zoomed map size, so the bars shrink as the user zooms in.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return getScaledWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getScaledHeight();
    }

    /**
     * Returns the width of the scaled image.
     *
     * @return The scaled width
     */
    final int getScaledWidth() {
        // Example: a 1000 px wide bitmap at scale 1.5 gives 1500.
        int width = (int) (mapBitmap.getWidth() * scale);
        return fixedSize != 0 ? (int) fixedWidth : width;
    }

    /**
     * Returns the height of the scaled image.
     *
     * @return The scaled height
     */
    final int getScaledHeight() {
        int height = (int) (mapBitmap.getHeight() * scale);
        return fixedSize != 0 ? (int) fixedHeight : height;
    }

    /**
     * Returns the X coordinate of the center point of the scaled image, which
     * is the position on the horizontal axis to which the user is zooming in or
     * out.
     */
    private int getCenterX() {
        return (int) (focusX + centerOffsetX);
    }

    /**
     * Returns the Y coordinate of the center point of the scaled image, which
     * is the position on the vertical axis to which the user is zooming in or
     * out.
     */
    private int getCenterY() {
        return (int) (focusY + centerOffsetY);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "FloatMath"})
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        // The masked action's bits are all present in getAction, so this holds only for
        // ACTION_DOWN; a new touch stops a running fling or snap-back.
        if ((event.getAction() & action) == MotionEvent.ACTION_DOWN) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }

        }
        // The scale detector sees every event, including ones the gesture detector then consumes.
        scaleDetector.onTouchEvent(event);
        // When the gesture detector consumes the event (an accepted scroll or fling), the tap
        // test, snap-back and redraw below are all skipped.
        if (gestureDetector.onTouchEvent(event)) {

        } else {
            if (action == MotionEvent.ACTION_UP && event.getPointerCount() == 1 && action != MotionEvent.ACTION_MOVE) {
                // Touch point in zoomed content coordinates, compared below with map coordinates
                // multiplied by scale.
                float px = event.getX() + getScrollX();
                float py = event.getY() + getScrollY();
                for (MapArea g : areas) {

                    // The same labelBounds is tested for every area in the loop, and an area is
                    // reported only if it is selected at that moment, before the box test below
                    // may change its selection.
                    if (labelBounds.get("left").intValue() * scale <= px && labelBounds.get("right").intValue() * scale >= px && labelBounds.get("top").intValue() * scale <= py && labelBounds.get("bottom").intValue() * scale >= py) {
                        if (g.isSelected()) {
                            clickMapListener.onAreaClicked(g);
                        }
                    }
                    // A tap inside the area's box toggles it, and a tap outside deselects it. At
                    // scale 2, a box at x 1462..1506 is hit for px 2924..3012.
                    if ((float) g.getTopLeft().pixelX * scale <= px && (float) g.getBottomRight().pixelX * scale >= px && (float) g.getTopLeft().pixelY * scale <= py && (float) g.getBottomRight().pixelY * scale >= py) {
                        if (g.isSelected()) {
                            g.setSelected(false);
                        } else {
                            g.setSelected(true);
                        }
                    } else {
                        g.setSelected(false);
                    }
                }
            }

            // Snap-back on release: a view 1080 wide with an 800 px map centers at -140; a 2000 px
            // map scrolled to 1100 is pulled back to 920.
            if (event.getPointerCount() == 1 && action == MotionEvent.ACTION_UP) {
                int scrollXC = getScrollX();
                if (getScaledWidth() < getWidth()) {
                    scrollXC = -(getWidth() - getScaledWidth()) / 2;
                } else if (getScrollX() < 0) {
                    scrollXC = 0;
                } else if (getScrollX() > (getScaledWidth() - getWidth())) {
                    scrollXC = getScaledWidth() - getWidth();
                }
                int scrollYC = getScrollY();
                if (getScaledHeight() < getHeight()) {
                    scrollYC = -(getHeight() - getScaledHeight()) / 2;
                } else if (getScrollY() < 0) {
                    scrollYC = 0;
                } else if (getScrollY() > (getScaledHeight() - getHeight())) {
                    scrollYC = getScaledHeight() - getHeight();
                }
                // Animates only when the position is out of place; computeScroll applies each
                // step.
                if (scrollXC != getScrollX() || scrollYC != getScrollY()) {
                    scroller.startScroll(getScrollX(), getScrollY(), scrollXC
                            - getScrollX(), scrollYC - getScrollY());
                    awakenScrollBars(scroller.getDuration());
                }
            }
            if (event.getPointerCount() == 2
                    && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP)) {
                previousFixedSize = fixedSize;

                pinching = !pinching;
            }

            // Redraw so selection changes and the new popup show.
            invalidate();
        }
        // Always true, so the view keeps receiving the rest of every gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, the view jumps to its current position, and postInvalidate
        // schedules the next frame so this is called again until the animation ends.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (oldX != getScrollX() || oldY != getScrollY()) {
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centers the map in the new size: a 1500 px map in a 1080 px view scrolls to 210, and an
        // 800 px map to -140.
        scrollTo(getScaledWidth() < w ? -(w - getScaledWidth()) / 2
                : (getScaledWidth() - w) / 2, getScaledHeight() < h ? -(h
                - getScaledHeight()) / 2 : (getScaledHeight() - h) / 2);
    }

    /**
     * Declared here so the gesture listener of this package can wake the scroll bars.
     */
    @Override
    protected boolean awakenScrollBars(int startDelay) {
        return super.awakenScrollBars(startDelay);
    }
}
