/*
 * Puts the prepared styled text on LoginFragment's bottom button and makes that button open
 * registration through SignUpClickListener, which reaches the fragment through this runnable.
 */
package com.fenlevex.fragments.activation;

import android.text.SpannableStringBuilder;

class SpannableClickRunnable implements Runnable {
    final LoginFragment fragment;
    final SpannableStringBuilder builder;

    SpannableClickRunnable(LoginFragment loginFragment, SpannableStringBuilder builder) {
        this.fragment = loginFragment;
        this.builder = builder;
    }

    public void run() {
        fragment.bottomButton.setText(this.builder);
        fragment.bottomButton.setOnClickListener(new SignUpClickListener(this));
    }
}
