/*
 * Stores a MapCallback and starting pointer state: zero start distance and -1 for both pointer
 * ids. dragEnabled is static, so all instances share it.
 */
package com.fenlevex.fragments.map;

public class PointerTracker {
    private MapCallback callback;
    private static boolean dragEnabled = true;
    private float startDistance;
    private int activePointerId;
    private int secondPointerId;

    public PointerTracker(MapCallback mapCallback) {
        callback = mapCallback;
        startDistance = 0;
        activePointerId = -1;
        secondPointerId = -1;
    }
}
