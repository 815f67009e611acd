package com.fenlevex.fragments.info_page_fragment.reviews;

class BClosure16
    implements github.ankushsachdeva.emojicon.d_2 {
       final AddReviewFragment fragment;
    
    @Override
    public void a( final github.ankushsachdeva.emojicon.a.a_2 emojicon ) {
        fragment.messageEditText.append( emojicon.a() );
    }
    
    BClosure16( final AddReviewFragment fragment ) {
        super();
        this.fragment = fragment;
    }
}
