/*
 * Click handler that creates and starts a new MarkerSaveTask for the fragment on each click,
 * passing an empty Void array as its arguments.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class MarkerSaveClickListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    MarkerSaveClickListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        (new MarkerSaveTask(fragment)).execute(new Void[0]);
    }
}
