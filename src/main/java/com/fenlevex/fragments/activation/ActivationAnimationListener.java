/*
 * Runs a pending page selection when a fragment's transition animation ends, reading and then
 * clearing the static SharedState.pendingCount. Each instance is built for either an
 * ActivationFragment or an ActivationFragment2, and the other field stays null; onAnimationEnd
 * uses the listener of whichever one was given.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;
import android.view.animation.Animation;

class ActivationAnimationListener implements Animation.AnimationListener {
    final ActivationFragment fragment;
    final ActivationFragment2 owner;

    ActivationAnimationListener(ActivationFragment activationFragment) {
        fragment = activationFragment;
        owner = null;
    }

    ActivationAnimationListener(ActivationFragment2 activationFragment2) {
        fragment = null;
        owner = activationFragment2;
    }

    public void onAnimationStart(Animation animation) {
        Log.d("mylog", "Animation started.");
    }

    public void onAnimationRepeat(Animation animation) {
        Log.d("mylog", "Animation repeating.");
    }

    public void onAnimationEnd(Animation animation) {
        Log.d("mylog", "Animation ended.");
        // Owner path: forwards the count unchanged, then zeroes it so the fragment branch below
        // does not also fire.
        if (owner != null && SharedState.pendingCount > 0) {
            owner.getListener().onItemSelected(SharedState.pendingCount);
            SharedState.pendingCount = 0;
        }
        if (SharedState.pendingCount > 0) {
            int i = SharedState.pendingCount;
            Log.d("mylog", "Common.count" + SharedState.pendingCount);
            // Counts above 1 are lowered by one, so a count of 3 selects 2 and a count of 1
            // selects 1.
            if (SharedState.pendingCount > 1) {
                this.fragment.getListener().onItemSelected(i - 1);
            } else {
                this.fragment.getListener().onItemSelected(i);
            }
            SharedState.pendingCount = 0;
        }
    }

}
