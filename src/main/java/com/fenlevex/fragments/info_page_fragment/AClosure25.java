package com.fenlevex.fragments.info_page_fragment;

import android.view.KeyEvent;
import android.view.View;

class AClosure25 implements View.OnKeyListener {
    final InfoPageFragment fragment;

    AClosure25(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = false;
        if (i == 4) {
            flag = true;
            if (keyevent.getAction() == KeyEvent.ACTION_UP) {
                fragment.dispatchBack();
            }
        }
        return flag;
    }
}
