package com.fenlevex.fragments.activation;

import android.util.Log;
import android.view.animation.Animation;

class ActivationAnimationListener implements Animation.AnimationListener {

    final ActivationFragment2 owner;

    ActivationAnimationListener(ActivationFragment2 activationFragment2) {
        owner = activationFragment2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("mylog", "Animation started.");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("mylog", "Animation ended.");
        if (SharedState.pendingCount > 0) {
            int num = SharedState.pendingCount;
            owner.getListener().onItemSelected(num);
            SharedState.pendingCount = 0;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d("mylog", "Animation repeating.");
    }
}
