/*
 * Completes an attachment deletion once the shrink animation ends: it restores the view's scale,
 * removes the tile from filesContainer and drops the matching entry from both attachment lists.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

class RemoveAttachmentAnimatorListener extends AnimatorListenerAdapter {  
    final RemoveAttachmentListener parent;
    final ViewGroup group;
    final String key;
    
    @Override
    public void onAnimationEnd( final Animator animation ) {
        AnimatorSet set = (AnimatorSet)animation;

        // The first child animator of the set built in RemoveAttachmentListener is the scaleX one,
        // which targets the container.
        ObjectAnimator o = ( ObjectAnimator )set.getChildAnimations().get( 0 );
        View view = ( View )o.getTarget();

        if ( view != null ) {
            view.setScaleX( 1.0F );
            view.setScaleY( 1.0F );
        } 
        parent.fragment.filesContainer.removeView( group );

        // Both lists are searched by the path key with access$3400, mirroring how
        // AttachmentThumbnailTask added the entry to each.
        parent.fragment.getReviewHost().reviewAttachments.remove( AddReviewFragment.access$3400( parent.fragment, parent.fragment.getReviewHost().reviewAttachments, key ) );
        parent.fragment.attachments.remove( AddReviewFragment.access$3400( parent.fragment, parent.fragment.attachments, key ) );
    }
    
    RemoveAttachmentAnimatorListener( final RemoveAttachmentListener parent, final ViewGroup group, final String key ) {
        super();
        this.parent = parent;
        this.group = group;
        this.key = key;
    }
}
