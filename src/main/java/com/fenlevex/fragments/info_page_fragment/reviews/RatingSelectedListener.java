/*
 * Reacts to a new star selection by updating the rating text and icon, then may offer a switch
 * between review and complaint mode through a two-button dialog. The dialog buttons are wired to
 * ResetRatingListener, ReviewModeOffListener, ReviewModeOnListener and KeepModeListener, which
 * reach back into this listener for the fragment and the rating views.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.OnNumberSelectedListener;
import com.fenlevex.common.widget.RatingBarLinearLayout;
import com.fenlevex.data.AlertDialogBuilder;

class RatingSelectedListener
    implements OnNumberSelectedListener {
          final AddReviewFragment fragment;
    final TextView ratingText;
    final ImageView ratingIcon;
    final RatingBarLinearLayout ratingLayout;
    
   @Override
   public void onNumberSelected( final int paramInt ) {
        // The selected count is in half steps: 5 gives 2.5, 4 gives 2.0.
        final float f = paramInt * 0.5F;
        AddReviewFragment.access$3700( fragment, ratingText, ratingIcon, f );
        
        // In review mode the dialog opens for 2.5 and above; the negative button resets the rating
        // to 2.0 and the positive one leaves review mode.
        if ( fragment.isReview ) {
            if (f >= 2.5F) {
                final AlertDialogBuilder builder = new AlertDialogBuilder( fragment.getActivity() );
                builder.setTitle( App.getLocalizedText( R.string.change_type ) ).setMessage( App.getLocalizedText( R.string.want_write_rewiew ) ).setNegativeText( App.getLocalizedText( R.string.abuse ) ).setPositiveText( App.getLocalizedText( R.string.review ) ).setNegativeListener( new ResetRatingListener(this) ).setPositiveListener( new ReviewModeOffListener( this ) );
                AppUtils.showDialog( builder.create() );
            }
        } else if  ( fragment.sendInProgress == false && f <= 2.0F ) {
            final AlertDialogBuilder builder2 = new AlertDialogBuilder( fragment.getActivity() );
            builder2.setTitle( App.getLocalizedText( R.string.change_type ) ).setMessage( App.getLocalizedText( R.string.want_write_complaint ) ).setNegativeText( App.getLocalizedText( R.string.abuse ) ).setPositiveText( App.getLocalizedText( R.string.review ) ).setNegativeListener( new ReviewModeOnListener( this ) ).setPositiveListener( new KeepModeListener(this ) );
            AppUtils.showDialog( builder2.create() );
        }
    }
    
    RatingSelectedListener( final AddReviewFragment fragment, final TextView ratingText, final ImageView ratingIcon, final RatingBarLinearLayout ratingLayout ) {
        super();
        this.fragment = fragment;
        this.ratingText = ratingText;
        this.ratingIcon = ratingIcon;
        this.ratingLayout = ratingLayout;
    }
}
