/*
 * Answers the confirm dialog shown to a guest who pressed the cart button. Whichever dialog button
 * calls it opens a login page with social sign-in hidden, and a successful login is handled by
 * CartActivationCallback.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

class CartLoginClickListener
  implements android.content.DialogInterface.OnClickListener
{

    final CartClickListener parent;

    CartLoginClickListener(CartClickListener closure)
    {
        parent = closure;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        LoginFragment loginfragment = new LoginFragment();
        loginfragment.setCallback(new CartActivationCallback(this));
        loginfragment.setSocialVisible(false);
        parent.fragment.getNavigator().showFragment(loginfragment, true, true);
    }
}
