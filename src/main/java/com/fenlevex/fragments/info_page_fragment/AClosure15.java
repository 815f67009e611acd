package com.fenlevex.fragments.info_page_fragment;

import android.support.v4.view.as;
import android.view.MenuItem;

import com.fenlevex.BaseActivity;

class AClosure15 implements as {
    final InfoPageFragment fragment;

    AClosure15(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean a(MenuItem menuitem) {
        ((BaseActivity) fragment.getActivity()).getDrawerLayout().setDrawerLockMode(1);
        return true;
    }

    public boolean b(MenuItem menuitem) {
        ((BaseActivity) fragment.getActivity()).getDrawerLayout().setDrawerLockMode(0);
        return true;
    }
}
