/*
 * Dialog button handler that switches on the fragment's progress indicator and then opens a
 * non-cancelable LoginFragment through the fragment's page listener.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    final InfoPageFragment fragment;

    LoginConfirmListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        LoginFragment loginfragment1 = new LoginFragment();
        // The progress indicator is turned on before navigating and is not turned off here.
        fragment.setProgressVisible(true);
        LoginFragment loginfragment = new LoginFragment();
        loginfragment.setCancelable(false);
        fragment.getListener().onPageChanged(loginfragment, true, true);
    }
}
