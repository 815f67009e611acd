/*
 * Forwards a click on the activation button to ActivationFragment.inflateContent, which validates
 * and submits the stored credentials.
 */
package com.fenlevex.fragments.activation;

import android.view.View;

class ActivationClickListener implements View.OnClickListener {
    final ActivationFragment fragment;

    ActivationClickListener(ActivationFragment activationFragment) {
        fragment = activationFragment;
    }

    public void onClick(View view) {
        fragment.inflateContent();
    }
}
