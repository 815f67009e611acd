package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class AClosure2 implements View.OnClickListener {
    final InfoPageFragment fragment;

    AClosure2(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
