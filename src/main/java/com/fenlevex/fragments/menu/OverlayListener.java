/*
 * Callbacks that GestureMenuOverlay sends to its global listener: a start once per menu drag, a
 * delta for each move, and the release distance.
 */
package com.fenlevex.fragments.menu;

public interface OverlayListener {
    public void onStart(GestureMenuOverlay overlay);
    public void onMove(GestureMenuOverlay overlay, float dxr);
    public void onRelease(GestureMenuOverlay overlay, float dxr);
}
