/*
 * Sends a tap on the messages toolbar's navigation icon to the fragment's dispatchBack.
 */
package com.fenlevex.fragments.messages;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MessagesFragment fragment;

    BackClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
