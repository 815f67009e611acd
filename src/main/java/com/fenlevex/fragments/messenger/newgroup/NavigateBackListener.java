/*
 * Forwards the toolbar navigation tap to the edit fragment's dispatchBack, so going back follows
 * that fragment's own back handling.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.view.View;

class NavigateBackListener implements View.OnClickListener
{
    final EditMessageFragment fragment;

    NavigateBackListener(EditMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dispatchBack();
    }
}
