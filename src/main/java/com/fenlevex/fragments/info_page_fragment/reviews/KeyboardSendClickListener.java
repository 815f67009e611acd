/*
 * Send action shown by the review host: it submits the review and removes the action only when
 * sendReview reports success, leaving it in place for a retry otherwise.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class KeyboardSendClickListener
    implements android.view.View.OnClickListener {
        final KeyboardOpenCloseListener parent;
    
    @Override
    public void onClick( final View view ) {
        if ( parent.fragment.sendReview() ) {
            parent.fragment.getReviewHost().setSendAction( false, null );
        }
    }
    
    KeyboardSendClickListener( final KeyboardOpenCloseListener parent ) {
        super();
        this.parent = parent;
    }
}
