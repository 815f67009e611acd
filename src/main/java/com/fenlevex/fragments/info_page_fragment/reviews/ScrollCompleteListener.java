/*
 * Once a scroll on the given MyScrollView finishes, this turns custom smooth scrolling off again
 * through setUseCustomSmoothScrollBy(false), so later scrolls don't use it unless it is switched
 * back on.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.common.widget.MyScrollView;
import com.fenlevex.common.widget.OnScrollCompleteListener;

class ScrollCompleteListener
            implements OnScrollCompleteListener {

    final AddReviewFragment fragment;
    final MyScrollView scrollView;
    
    ScrollCompleteListener(AddReviewFragment addreviewfragment, MyScrollView myscrollview) {
        fragment = addreviewfragment;
        scrollView = myscrollview;
    }

    @Override
    public void onScrollComplete() {
        scrollView.setUseCustomSmoothScrollBy(false);
    }
}
