/*
 * Reacts to the two callbacks of the emoji library's listener. The int overload puts a send action
 * on the review host, and the no-argument overload removes it and closes an open emoji popup.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.ImageButton;

class KeyboardOpenCloseListener
    implements github.ankushsachdeva.emojicon.m {
                final AddReviewFragment fragment;
    final ImageButton button;
    
    @Override
    public void a( final int height ) {

        fragment.getReviewHost().setSendAction( true, new KeyboardSendClickListener( this ) );

        // pendingFlag is set by SmileButtonListener when emojiPopup.b() was false; it is consumed
        // here once, opening the popup if it is not already showing.
        if ( fragment.pendingFlag ) {
            if ( fragment.emojiPopup.isShowing() == false ) {
                fragment.emojiPopup.a();
            }
            fragment.pendingFlag = false;
        }
    }
    
    @Override
    public void a() {

        fragment.getReviewHost().setSendAction( false, null );

        if ( fragment.emojiPopup.isShowing() ) {
            fragment.emojiPopup.dismiss();
            AddReviewFragment.access$3600( fragment, button, true );
        }
    }
    
    KeyboardOpenCloseListener( final AddReviewFragment fragment, final ImageButton button ) {
        super();
        this.fragment = fragment;
        this.button = button;
    }
}
