package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class QClosure8 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.searchField.setText("");
    }

    final CategorySubFragment fragment;
    QClosure8(CategorySubFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
