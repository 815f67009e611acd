package com.fenlevex.fragments.activation;

import android.util.Log;
import android.view.animation.Animation;

class ActivationAnimationListener implements Animation.AnimationListener {
    final ActivationFragment fragment;

    ActivationAnimationListener(ActivationFragment activationFragment) {
        fragment = activationFragment;
    }

    public void onAnimationStart(Animation animation) {
        Log.d("mylog", "Animation started.");
    }

    public void onAnimationRepeat(Animation animation) {
        Log.d("mylog", "Animation repeating.");
    }

    public void onAnimationEnd(Animation animation) {
        Log.d("mylog", "Animation ended.");
        if (SharedState.pendingCount > 0) {
            int i = SharedState.pendingCount;
            Log.d("mylog", "Common.count" + SharedState.pendingCount);
            if (SharedState.pendingCount > 1) {
                this.fragment.getListener().onItemSelected(i - 1);
            } else {
                this.fragment.getListener().onItemSelected(i);
            }
            SharedState.pendingCount = 0;
        }
    }

}
