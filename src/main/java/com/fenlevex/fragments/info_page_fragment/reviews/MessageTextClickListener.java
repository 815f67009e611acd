/*
 * Tapping the message field closes an open emoji popup and calls access$3600 with true for the
 * smile button, the same pair of steps that SmileButtonListener and KeyboardOpenCloseListener use
 * after a dismiss.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;
import android.widget.ImageButton;

class MessageTextClickListener
    implements android.view.View.OnClickListener {
                    final ImageButton button;final AddReviewFragment fragment;
         @Override
         public void onClick( final View view ) {
            if ( fragment.emojiPopup.isShowing() ) {
                fragment.emojiPopup.dismiss();
                AddReviewFragment.access$3600( fragment, button, true );
            }
        }
    
    MessageTextClickListener( final AddReviewFragment fragment, final ImageButton button ) {
        super();
        this.fragment = fragment;
        this.button = button;
    }
}
