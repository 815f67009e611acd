/*
 * Toggles the panel under the message input and hands a new HoldTalkFragment to the fragment
 * manager, for the same frame that AttachButtonListener uses.
 */
package com.fenlevex.fragments.messenger;

import android.content.Context;
import android.view.View;

import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.messenger.newgroup.HoldTalkFragment;

class HoldTalkToggleListener
        implements View.OnClickListener
{

    final PageMessagesFragment owner;

    HoldTalkToggleListener(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public void onClick(View view)
    {
        // This runs before the visibility check, so it happens on every click, including the one
        // that closes the panel. Opening the panel hides the keyboard first.
        owner.getFragmentManager().a().b(R.id.pagemessages_input_files_frame_layout, new HoldTalkFragment()).b();
        if(owner.inputFilesFrame.getVisibility() == View.VISIBLE)
        {
            owner.inputFilesFrame.setVisibility(View.GONE);
            return;
        } else
        {
            AppUtils.hideKeyboardForView((Context) owner.getActivity(), (View) owner.messageInput);
            owner.inputFilesFrame.setVisibility(View.VISIBLE);
            return;
        }
    }
}
