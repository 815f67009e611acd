/*
 * Installed on the drawer by BaseActivity.setupDrawerListener; only the callback taking a slide
 * offset acts, hiding the keyboard through AppUtils for MainActivity.instance.
 */
package com.fenlevex;

import android.support.v4.widget.v;
import android.view.View;

import com.fenlevex.common.AppUtils;

final class MainDrawerListener implements v {
    // drawer slide
    @Override
    public void a(View drawerView, float slideOffset) {
        AppUtils.hideKeyboard(MainActivity.instance);
    }

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void b(View drawerView) {
    }

    @Override
    public void a(int newState) {
    }
}
