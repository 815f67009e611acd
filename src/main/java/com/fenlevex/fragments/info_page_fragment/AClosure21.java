package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class AClosure21 implements View.OnClickListener {
    final InfoPageFragment fragment;

    AClosure21(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        (new MarkerSaveTask(fragment)).execute(new Void[0]);
    }
}
