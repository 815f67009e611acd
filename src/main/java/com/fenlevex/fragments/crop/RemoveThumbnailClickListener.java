/*
 * Handles taps on a thumbnail's close button. It finds the item layout stored as the button's tag
 * and plays a 300 ms shrink, spin and fade on it, leaving the actual removal to
 * RemoveAnimationListener when the set ends.
 */
package com.fenlevex.fragments.crop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

class RemoveThumbnailClickListener implements View.OnClickListener {

    final EmojiEditFragment fragment;

    RemoveThumbnailClickListener(EmojiEditFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        final ViewGroup containerLayout = (ViewGroup) v.getTag();
        // The path tag is null when the thumbnail failed to load, because only ThumbnailLoadTask
        // sets it.
        final String tag = (String) containerLayout.getTag();
        AnimatorSet animatorSet = new AnimatorSet();
        // The scaleX animator must stay first, since RemoveAnimationListener reads child 0. All
        // four run together: scale goes from 1 to 0.1, while rotation moves from its current value
        // to 90 degrees and alpha from its current value to 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(containerLayout, "scaleX", 1F, 0.1F).setDuration(300),
                ObjectAnimator.ofFloat(containerLayout, "scaleY", 1F, 0.1F).setDuration(300),
                ObjectAnimator.ofFloat(containerLayout, "rotation", 90f).setDuration(300),
                ObjectAnimator.ofFloat(containerLayout, "alpha", 0.0f).setDuration(300)
        );

        animatorSet.addListener(new RemoveAnimationListener(this, containerLayout, tag));

        animatorSet.start();
    }
}
