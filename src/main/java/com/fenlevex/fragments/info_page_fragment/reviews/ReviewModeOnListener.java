/*
 * Negative button of the non-review rating dialog: it enables the draft, then calls
 * setReviewMode(true); it mirrors ReviewModeOffListener with the flag flipped.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class ReviewModeOnListener
    implements android.content.DialogInterface.OnClickListener {
        final RatingSelectedListener parent;
    
     @Override
     public void onClick( final DialogInterface paramDialogInterface, final int paramInt ) {
        parent.fragment.setDraftEnabled( true );
        parent.fragment.setReviewMode( true );
    }
     
    ReviewModeOnListener( final RatingSelectedListener parent ) {
        super();
        this.parent = parent;
    }
}
