/*
 * Negative button of the review-mode rating dialog: it puts the rating back to 2.0 and redraws the
 * bar and label.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class ResetRatingListener
    implements android.content.DialogInterface.OnClickListener {
        final RatingSelectedListener parent;
    
     @Override
     public void onClick( final DialogInterface paramDialogInterface, final int paramInt ) {

            parent.fragment.rating = 2.0F;
        // The bar counts half steps, so 2.0 / 0.5 selects 4; refresh has to follow so the bar
        // repaints.
        parent.ratingLayout.setDefaultCountSelected( parent.fragment.rating / 0.5F );
        parent.ratingLayout.refresh();
        AddReviewFragment.access$3700( parent.fragment, parent.ratingText, parent.ratingIcon, parent.fragment.rating );

    }
    
    ResetRatingListener( final RatingSelectedListener parent ) {
        super();
        this.parent = parent;
    }
}
