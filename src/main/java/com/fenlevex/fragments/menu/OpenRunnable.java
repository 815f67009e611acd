/*
 * Delayed task that GestureMenuOverlay posts to its handler; it calls startOpening once a drag
 * qualifies for the menu.
 */
package com.fenlevex.fragments.menu;

class OpenRunnable implements Runnable {
    final GestureMenuOverlay overlay;

    OpenRunnable(GestureMenuOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.startOpening();
    }
}
