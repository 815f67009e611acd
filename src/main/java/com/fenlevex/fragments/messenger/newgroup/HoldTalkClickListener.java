/*
 * Holds the HoldTalkFragment it was created for and implements View.OnClickListener with an empty
 * onClick.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.view.View;

class HoldTalkClickListener implements View.OnClickListener
{
    final HoldTalkFragment fragment;

    HoldTalkClickListener(HoldTalkFragment holdTalkFragment)
    {
        fragment = holdTalkFragment;
    }

    @Override
    public void onClick(View v)
    {

    }
}
