/*
 * Login-dialog button handler used by TabPageChangeListener. It opens a non-cancelable
 * LoginFragment through the fragment that it reaches via that page listener.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final TabPageChangeListener pageListener;

    LoginDialogClickListener(TabPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        LoginFragment loginfragment = new LoginFragment();
        loginfragment.setCancelable(false);
        // onPageChanged gets both flags true, like the other login and cart navigations in this
        // package.
        pageListener.fragment.getListener().onPageChanged(loginfragment, true, true);
    }
}
