/*
 * Toggles the password field between plain and masked text on each click, using
 * LoginFragment.flagged as the state.
 */
package com.fenlevex.fragments.activation;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityToggleListener implements View.OnClickListener {

    final LoginFragment fragment;

    PasswordVisibilityToggleListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    public void onClick(View view) {
        // When flagged is true the text is made visible, otherwise it is masked. The flag flips at
        // the end, so successive clicks alternate.
        if (fragment.flagged) {
            fragment.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            fragment.passwordEdit.setTransformationMethod(null);
        } else {
            fragment.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fragment.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character once the input type has changed.
        fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
        fragment.flagged = !fragment.flagged;
    }

}
