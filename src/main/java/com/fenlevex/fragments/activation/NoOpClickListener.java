package com.fenlevex.fragments.activation;

import android.view.View;

/**
 * onClick does nothing; both constructors yield the same behaviour.
 */
public class NoOpClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    NoOpClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    // for views of any page that must swallow their clicks (App.attachClickListener)
    public NoOpClickListener() {
        fragment = null;
    }


    public void onClick(View view) {
    }
}
