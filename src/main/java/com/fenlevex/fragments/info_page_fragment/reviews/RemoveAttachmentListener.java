/*
 * Delete button handler for an attachment tile: it plays a 300 ms shrink, turn and fade on the
 * tile and leaves the actual removal to RemoveAttachmentAnimatorListener.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

class RemoveAttachmentListener
    implements android.view.View.OnClickListener {
         final AddReviewFragment fragment;
    
    @Override
    public void onClick( final View view ) {
        // The clicked view's tag must be the tile's ViewGroup, and that group's tag must be the
        // attachment path set by AttachmentThumbnailTask; any other tag type fails the cast.
        final ViewGroup imageContainer = ( ViewGroup )view.getTag();
        final String key = ( String )imageContainer.getTag();

        final AnimatorSet deleteAnimatorSet = new AnimatorSet();
        // Scale goes from 1.0 to 0.1, rotation to 90 degrees and alpha to 0, all at the same time.
        deleteAnimatorSet.playTogether( new Animator[]{ ObjectAnimator.ofFloat( imageContainer, "scaleX", new float[]{ 1.0F, 0.1F } ).setDuration( 300L ), ObjectAnimator.ofFloat( imageContainer, "scaleY", new float[]{ 1.0F, 0.1F } ).setDuration( 300L ), ObjectAnimator.ofFloat( imageContainer, "rotation", new float[]{ 90.0F } ).setDuration( 300L ), ObjectAnimator.ofFloat( imageContainer, "alpha", new float[]{ 0.0F } ).setDuration( 300L ) } );

        deleteAnimatorSet.addListener( new RemoveAttachmentAnimatorListener(this, imageContainer, key ) );
        deleteAnimatorSet.start(); 
    }

    RemoveAttachmentListener( final AddReviewFragment fragment ) {
        super();
        this.fragment = fragment;
    }
}
