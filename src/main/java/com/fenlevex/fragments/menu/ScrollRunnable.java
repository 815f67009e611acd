/*
 * Delayed task that GestureMenuOverlay posts to its handler; it calls dispatchScroll for a
 * horizontal drag the menu did not take.
 */
package com.fenlevex.fragments.menu;

class ScrollRunnable implements Runnable {
    final GestureMenuOverlay overlay;

    ScrollRunnable(GestureMenuOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.dispatchScroll();
    }
}
