/*
 * On a touch, makes the touched view focusable and swaps the layout backgrounds opposite to
 * EmailFieldTouchListener. The password layout gets the edit-text placeholder and the email layout
 * gets the email/phone placeholder.
 */
package com.fenlevex.fragments.activation;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.R;

class PhoneFieldTouchListener implements View.OnTouchListener {

    final LoginFragment fragment;

    PhoneFieldTouchListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        fragment.passwordLayout.setBackgroundResource(R.drawable.registration_edit_text_placeholder);
        fragment.emailOrPhoneLayout.setBackgroundResource(R.drawable.email_phone_placeholder);
        // Returning false lets the view handle the touch as well.
        return false;
    }
}
