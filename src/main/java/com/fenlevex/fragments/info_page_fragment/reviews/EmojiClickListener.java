/*
 * Emoji picker handler that appends the string returned by the chosen emojicon's a() to the end of
 * the message field, whatever the cursor position.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

class EmojiClickListener
    implements github.ankushsachdeva.emojicon.d_2 {
       final AddReviewFragment fragment;
    
    @Override
    public void a( final github.ankushsachdeva.emojicon.a.a_2 emojicon ) {
        fragment.messageEditText.append( emojicon.a() );
    }
    
    EmojiClickListener( final AddReviewFragment fragment ) {
        super();
        this.fragment = fragment;
    }
}
