/*
 * Positive button of the review-mode rating dialog: it enables the draft, then calls
 * setReviewMode(false); it mirrors ReviewModeOnListener with the flag flipped.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class ReviewModeOffListener
    implements android.content.DialogInterface.OnClickListener {
        final RatingSelectedListener parent;
    
     @Override
     public void onClick( final DialogInterface paramDialogInterface, final int paramInt ) {
        parent.fragment.setDraftEnabled( true );
        parent.fragment.setReviewMode( false );
    }
     
    ReviewModeOffListener( final RatingSelectedListener parent ) {
        super();
        this.parent = parent;
    }
}
