/*
 * Callback that StaffPageInfoFragment.attachPage runs after it registers the activity's back
 * handler.
 */
package com.fenlevex.fragments.staff;

public interface PageAppearListener {
    public void onPageAppear();
}
