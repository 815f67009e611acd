/*
 * Finishes a thumbnail removal once the animation from RemoveThumbnailClickListener ends. It
 * resets the animated view's scale, takes the item's layout out of filesContainer and drops the
 * matching entry from mediaItems by the path tag.
 */
package com.fenlevex.fragments.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class RemoveAnimationListener extends AnimatorListenerAdapter {

    final ViewGroup container;
    final String tagName;
    final RemoveThumbnailClickListener outer;

    RemoveAnimationListener(RemoveThumbnailClickListener outer, ViewGroup container, String tag) {
        this.outer = outer;
        this.container = container;
        this.tagName = tag;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ArrayList<Animator> anims = ((AnimatorSet) animation).getChildAnimations();
        // Relies on the scaleX animator being first in the set, so get(0) is an ObjectAnimator
        // whose target is the item layout.
        ObjectAnimator anim = (ObjectAnimator) anims.get(0);
        View target = (View) anim.getTarget();
        if (target != null) {
            target.setScaleX(1);
            target.setScaleY(1);
        }
        outer.fragment.filesContainer.removeView(container);
        // If ThumbnailLoadTask never tagged the layout, tagName is null and findMediaItem returns
        // null, so no item matches.
        outer.fragment.mediaItems.remove(outer.fragment.findMediaItem(outer.fragment.mediaItems, tagName));
    }
}
