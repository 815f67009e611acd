/*
 * Click handler that turns any click on its view into the owning InfoPageFragment's dispatchBack
 * call, the same as a back press.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    BackClickListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dispatchBack();
    }
}
