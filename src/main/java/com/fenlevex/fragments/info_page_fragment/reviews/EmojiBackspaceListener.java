/*
 * Emoji panel key handler that builds one KeyEvent from raw constructor values and hands it to the
 * message field's dispatchKeyEvent, so the field processes it like a typed key.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.KeyEvent;
import android.view.View;

class EmojiBackspaceListener
    implements github.ankushsachdeva.emojicon.l {
         final AddReviewFragment fragment;
    
    @Override
    public void a( final View view ) {
        final KeyEvent backKeyEvent = new KeyEvent( 0, 0, 0, 67, 0, 0, 0, 0, 6 );
        fragment.messageEditText.dispatchKeyEvent( backKeyEvent );
    }
    
    EmojiBackspaceListener( final AddReviewFragment fragment ) {
        super();
        this.fragment = fragment;
    }
}
