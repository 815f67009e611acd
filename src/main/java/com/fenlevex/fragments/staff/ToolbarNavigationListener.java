/*
 * The toolbar's back arrow calls dispatchBack on the discount registration fragment, which handles
 * going back.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

class ToolbarNavigationListener implements View.OnClickListener {
    final DiscountRegistrationFragment fragment;

    ToolbarNavigationListener(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dispatchBack();
    }
}
