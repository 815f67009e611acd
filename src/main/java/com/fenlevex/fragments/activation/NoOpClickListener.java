package com.fenlevex.fragments.activation;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    NoOpClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }


    public void onClick(View view) {
    }
}
