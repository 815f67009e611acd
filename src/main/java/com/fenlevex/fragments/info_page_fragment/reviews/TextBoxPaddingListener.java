/*
 * One-shot layout listener that gives the message field bottom padding equal to the height of
 * bottom_textbox_bar.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fenlevex.R;

class TextBoxPaddingListener
            implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final AddReviewFragment fragment;
    final View view;
    
    TextBoxPaddingListener(AddReviewFragment addreviewfragment, View view1) {
        fragment = addreviewfragment;
        view = view1;
    }

    @Override
    public void onGlobalLayout() {
        // It runs after layout, so getHeight returns the measured size rather than 0; the listener
        // then removes itself, so later changes to the bar's height are not followed.
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.bottom_textbox_bar);
        fragment.messageEditText.setPadding(0, 0, 0, linearlayout.getHeight());
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
