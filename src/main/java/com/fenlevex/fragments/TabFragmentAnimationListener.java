/*
 * Relays the end of a TabFragment transition animation to the fragment's onTabAnimationEnd hook;
 * start and repeat are only logged. TabFragment attaches one whenever it loads an animation
 * resource for a transition.
 */
package com.fenlevex.fragments;

import android.util.Log;
import android.view.animation.Animation;

class TabFragmentAnimationListener implements Animation.AnimationListener {

    final TabFragment tabFragment;

    TabFragmentAnimationListener(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("mylogTabFragment", "Animation started.");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d("mylogTabFragment", "Animation repeating.");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("mylogTabFragment", "afterAnimationEnd()");
        tabFragment.onTabAnimationEnd();
    }

}
