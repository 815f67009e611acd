/*
 * Dialog button handler that checkLogin passes to the auth confirm dialog. It ignores which button
 * was pressed and, through the page listener, opens a new LoginFragment with navigation reset
 * turned off.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final ProductPageFragment outer;

    LoginDialogListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginFragment nextFragment = new LoginFragment();
        nextFragment.setResetNavigation(false);
        outer.getListener().onPageChanged(nextFragment, true, true);
    }
}
