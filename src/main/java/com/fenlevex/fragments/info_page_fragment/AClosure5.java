package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class AClosure5 implements View.OnClickListener {
    final InfoPageFragment fragment;

    AClosure5(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dispatchBack();
    }
}
