/*
 * The smile button toggles the emoji popup in three cases, calling access$3600 with false when the
 * popup is to appear and with true after it is dismissed.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;
import android.widget.ImageButton;

import com.fenlevex.common.AppUtils;

class SmileButtonListener
    implements android.view.View.OnClickListener {
       final ImageButton button;final AddReviewFragment fragment;
         @Override
         public void onClick( final View view ) {
            // While emojiPopup.b() is false the popup is not opened here; the keyboard is shown
            // instead, and pendingFlag lets KeyboardOpenCloseListener open the popup in its int
            // callback.
            if ( !fragment.emojiPopup.b() ) {
                AddReviewFragment.access$3600( fragment, button, false );
                AppUtils.showKeyboard( fragment.getActivity(), fragment.messageEditText );
                fragment.pendingFlag = true;
            } else if ( fragment.emojiPopup.isShowing() == false ) {
                fragment.emojiPopup.a();
                AddReviewFragment.access$3600( fragment, button, false );
            } else {
                fragment.emojiPopup.dismiss();
                AddReviewFragment.access$3600( fragment, button, true );
            }
        }
    
    SmileButtonListener( final AddReviewFragment fragment, final ImageButton button ) {
        super();
        this.fragment = fragment;
        this.button = button;
    }
}
