/*
 * Invisible gesture overlay that watches horizontal drags over its children and decides whether
 * each drag opens the side menu or is passed on as a horizontal scroll. All four gesture callbacks
 * feed handleTouch, which tracks the down point and the latest point, and on a mostly horizontal
 * move posts OpenRunnable or ScrollRunnable with a 50 ms delay. startOpening then disables touches
 * on every descendant and reports onStart to the global OverlayListener, and after that moves go
 * to onMove. The end of the gesture restores touches and reports onRelease. Move handling and both
 * runnables do nothing while App reports horizontal scrolling as locked.
 */
package com.fenlevex.fragments.menu;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.support.v4.view.ax;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.fragments.HorViewScroller;

import net.dynamicandroid.listview.DynamicListLayout;
import net.dynamicandroid.listview.DynamicScrollView;

public class GestureMenuOverlay extends GestureOverlayView implements GestureOverlayView.OnGestureListener{

  protected final Handler handler;
  protected Runnable openRunnable;

  /**
   * Static and shared by every overlay; it receives the scroll fallback from dispatchScroll.
   */
  private static GestureDetector.OnGestureListener gestureListener;

  public static void setupGesture(GestureDetector.OnGestureListener listener){
    gestureListener = listener;
  }

  private OverlayListener globalListener;
  private boolean startPending;
  private boolean scrollPending;
  private boolean menuOpened;
  private boolean scrollSuppressed;

  /**
   * Edge zone for starting the menu drag: 40 times the density, e.g. 80 px at density 2. It is
   * evaluated once at class load, so App.getInstance2() must be ready before the class is first
   * used.
   */
  private static final float swipeThreshold = 40 * App.getInstance2().getDensity();
  /**
   * Guards cancelTouches and restoreTouches so the disable pass and the re-enable pass each run
   * once per gesture.
   */
  private boolean touchesCancelled;
  private float touchX = 0.0f;
  private float touchY = 0.0f;

  private float downX = 0.0f;
  private float downY = 0.0f;

  public GestureMenuOverlay(Context context){
    super(context);
    this.handler = new Handler();
    this.openRunnable = new OpenRunnable(this);
    this.scrollRunnable = new ScrollRunnable(this);
    // Hides the gesture trail and registers this view as its own listener, which routes every
    // gesture event into handleTouch.
    this.setGestureVisible(false);
    this.addOnGestureListener(this);
    this.menuOpened = false;
    this.scrollSuppressed = false;
    this.touchesCancelled = false;
  }
  /**
   * Walks the whole subtree, disabling every view and turning off scrolling in the three custom
   * scrolling containers so the menu drag keeps the touch stream; a null group is ignored.
   */
  public static void disableChildTouches(ViewGroup vg) {

    if (vg == null)
      return;
    int count = vg.getChildCount();
    // Loop through all children
    for (int i = 0; i < count; i++) {
      // Get the child
      View child = vg.getChildAt(i);
      child.setEnabled(false);
      if (child instanceof DynamicScrollView) {
        ((DynamicScrollView) child).setScrollingEnabled(false);
      }
      if (child instanceof DynamicListLayout) {
        ((DynamicListLayout) child).setScrollingEnabled(false);
      }
      if (child instanceof HorViewScroller) {
        ((HorViewScroller) child).setScrollingEnabled(false);
      }
      if (child instanceof ViewGroup) {
        // Recurse for every child group
        disableChildTouches((ViewGroup) child);
      }
    }
  }

  /**
   * Mirror of disableChildTouches: it re-enables every descendant and its scrolling, including
   * views that were disabled for other reasons before the drag.
   */
  public static void enableChildTouches(ViewGroup vg) {

    if (vg == null)
      return;
    int count = vg.getChildCount();
    // Loop through all children
    for (int i = 0; i < count; i++) {
      // Get the child
      View child = vg.getChildAt(i);
      child.setEnabled(true);
      if (child instanceof DynamicScrollView) {
        ((DynamicScrollView) child).setScrollingEnabled(true);
      }
      if (child instanceof DynamicListLayout) {
        ((DynamicListLayout) child).setScrollingEnabled(true);
      }
      if (child instanceof HorViewScroller) {
        ((HorViewScroller) child).setScrollingEnabled(true);
      }
      if (child instanceof ViewGroup) {
        // Recurse for every child group
        enableChildTouches((ViewGroup) child);
      }
    }
  }

  public void setGlobalOverlayListener(OverlayListener listener){
    globalListener = listener;
  }

  /**
   * Отпустили шторку
   */
  private void endGesture(){
    // Clears both pending flags and the queued open and re-enables the children. Only if the menu
    // drag had started does it report the total horizontal distance from the down point, or 0
    // while scrolling is locked.
    scrollPending = false;
    startPending = false;
    handler.removeCallbacks(openRunnable);
    restoreTouches(this);
    if (menuOpened && globalListener != null){
      globalListener.onRelease(this, App.getInstance2().isHorizontalScrollLocked() ? 0 : (touchX - downX));
    }

    menuOpened = false;
    scrollPending = false;

    // Moves the origin to the release point, so a move arriving before the next ACTION_DOWN
    // measures from here.
    downX = touchX;
    downY = touchY;
  }

  private Runnable scrollRunnable;

  /**
   * Runs 50 ms after a horizontal drag that did not qualify for the menu. It sends downX minus
   * touchX as the x distance, which is positive when the finger moved left, together with null
   * events, so the receiving listener must not read them.
   */
  final void dispatchScroll(){
    scrollPending = false;
    if (!App.getInstance2().isHorizontalScrollLocked() && !scrollSuppressed) {
      Log.d("HF", "start");
      if (gestureListener != null){
        gestureListener.onScroll(null, null, downX - touchX, 0);
      }
    }
  }

  /**
   * Runs from OpenRunnable. menuOpened stays true until endGesture, so repeated runs in one
   * gesture do not call onStart again.
   */
  final void startOpening(){
    startPending = false;
    if (!App.getInstance2().isHorizontalScrollLocked() && ! menuOpened){
      Log.d("HF", "start");
      menuOpened = true;
      cancelTouches(this);
      if (globalListener != null) globalListener.onStart(this);
    }
  }


  private void handleTouch(MotionEvent ev){

    switch (ax.a(ev)) {
      case MotionEvent.ACTION_DOWN:
        touchX = ev.getX();
        touchY = ev.getY();
        downX = touchX;
        downY = touchY;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        touchX = ev.getX();
        touchY = ev.getY();
        endGesture();
        break;
      case MotionEvent.ACTION_MOVE: {

        // While horizontal scrolling is locked, moves are ignored entirely and touchX keeps its
        // previous value.
        if (!App.getInstance2().isHorizontalScrollLocked()) {
          // Delta since the previous event, handed to onMove; touchX is updated right after so the
          // next move measures from this point.
          float dxr = ev.getX() - touchX;
          touchX = ev.getX();
          touchY = ev.getY();

          int mw = getMeasuredWidth();
          int mh = getMeasuredHeight();
          // Horizontal travel from the down point as a fraction of the shorter side: 50 px on a
          // 400 by 700 view gives 0.125, which is above the 0.1 threshold.
          float absDxr = Math.abs(downX - touchX) / (mh >= mw ? mw : mh);
          // Ratio of horizontal to vertical travel; 50 px right and 10 px down gives 5, which
          // passes the threshold of 4. With zero vertical travel the float division gives
          // Infinity, which passes, and with no travel at all it gives NaN, which fails every
          // comparison.
          float relYr = Math.abs(downX - touchX) / Math.abs(downY - touchY);

          if (menuOpened) {
            if (globalListener != null) {
              Log.d("HF", "onMove dxr=" + absDxr + " r=" + relYr);
              globalListener.onMove(GestureMenuOverlay.this, dxr);
            }
          } else {
            // fromEdge needs the down point within swipeThreshold of the left edge while the
            // drawer is closed; with the drawer open, any start point qualifies.
            boolean fromEdge = downX < swipeThreshold && !DrawerController.isMenuOpen();
            boolean menuOpen = DrawerController.isMenuOpen();
            if (relYr > 4 && absDxr > 0.1 && (fromEdge || menuOpen)) {
              Log.d("HF", "onStart post dxr=" + absDxr + " r=" + relYr);
              // startPending keeps at most one OpenRunnable queued per gesture; endGesture clears
              // the flag and removes the callback.
              if (!startPending) {
                startPending = true;
                handler.removeCallbacks(openRunnable);
                handler.postDelayed(openRunnable, 50);
              }
            } else if (relYr > 4 && absDxr > 0.1 && !scrollPending && !DrawerController.isMenuOpen()) {
              // A horizontal drag that cannot open or drag the menu becomes a scroll while the
              // drawer is closed, with at most one ScrollRunnable queued at a time.
              scrollPending = true;

              handler.removeCallbacks(scrollRunnable);
              handler.postDelayed(scrollRunnable, 50);
              return;
            }
          }
        }
      }
    }
  }

  @Override
  public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    handleTouch(event);

  }

  @Override
  public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    handleTouch(event);
  }

  @Override
  public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
    handleTouch(event);
  }

  @Override
  public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
    handleTouch(event);
  }

  /**
   * Only the first call per gesture disables the subtree; later calls are skipped until
   * restoreTouches clears the flag.
   */
  private void cancelTouches(ViewGroup ll){
    if (!touchesCancelled) {
      touchesCancelled = true;
      Log.d("HF", "cancelTouches");
      disableChildTouches(ll);
    }
  }

  private void restoreTouches(ViewGroup ll){
    if (touchesCancelled) {
      Log.d("HF", "enableTouches");
      touchesCancelled = false;
      enableChildTouches(ll);
    }

  }
}
