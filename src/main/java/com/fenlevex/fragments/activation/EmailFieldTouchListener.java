/*
 * On a touch, makes the touched view focusable and swaps the two layout backgrounds. The email
 * layout gets the edit-text placeholder and the password layout gets the email/phone placeholder,
 * the reverse of PhoneFieldTouchListener.
 */
package com.fenlevex.fragments.activation;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.R;

class EmailFieldTouchListener implements View.OnTouchListener {

    final LoginFragment fragment;

    EmailFieldTouchListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.fragment.emailOrPhoneLayout.setBackgroundResource(R.drawable.registration_edit_text_placeholder);
        this.fragment.passwordLayout.setBackgroundResource(R.drawable.email_phone_placeholder);
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
