/*
 * Social login callback: the single-int callback forwards its value to
 * AddReviewFragment.access$3500, and the four-argument callback toasts its two strings joined with
 * no separator.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.Toast;

import com.fenlevex.MainActivity;

class SocialLoginCallback
            implements com.github.gorbin.asne.core.a.b_2 {

    final AddReviewFragment fragment;
    
    SocialLoginCallback(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void a(int i) {
        AddReviewFragment.access$3500(fragment, i);
    }

    @Override
    public void a(int i, String s, String s1, Object obj) {
        Toast.makeText(MainActivity.instance, (new StringBuilder()).append(s).append(s1).toString(), Toast.LENGTH_SHORT).show();
    }
}
