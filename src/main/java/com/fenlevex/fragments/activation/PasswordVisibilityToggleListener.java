package com.fenlevex.fragments.activation;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityToggleListener implements View.OnClickListener {

    final LoginFragment fragment;

    PasswordVisibilityToggleListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    public void onClick(View view) {
        if (fragment.flagged) {
            fragment.passwordEdit.setInputType(144);
            fragment.passwordEdit.setTransformationMethod(null);
        } else {
            fragment.passwordEdit.setInputType(128);
            fragment.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
        fragment.flagged = !fragment.flagged;
    }

}
