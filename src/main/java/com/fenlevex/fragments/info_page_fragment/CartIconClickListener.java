/*
 * Click handler that opens CartFragment with an empty argument bundle when checkLoginAccess allows
 * it, doing the same as CartButtonClickListener.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.os.Bundle;
import android.view.View;

import com.fenlevex.fragments.cart.CartFragment;

class CartIconClickListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    CartIconClickListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // When checkLoginAccess returns false, the click is dropped here and no page changes.
        if (fragment.checkLoginAccess()) {
            CartFragment cartfragment = new CartFragment();
            cartfragment.setArguments(new Bundle());
            fragment.getListener().onPageChanged(cartfragment, true, true);
        }
    }
}
