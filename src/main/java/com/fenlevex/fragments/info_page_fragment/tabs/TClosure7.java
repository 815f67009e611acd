package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class TClosure7 implements View.OnClickListener {
    TClosure7(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.searchField.setText("");
    }

    CategoriesSubFragment fragment;

}
