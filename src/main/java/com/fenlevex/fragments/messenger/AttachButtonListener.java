/*
 * Toggles the panel under the message input on each click. It also hands a new AddAttachFragment,
 * given the owner's currentFragment, to the fragment manager for that panel's frame.
 */
package com.fenlevex.fragments.messenger;

import android.content.Context;
import android.view.View;

import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.messenger.newgroup.AddAttachFragment;

class AttachButtonListener
        implements android.view.View.OnClickListener
{

    final PageMessagesFragment owner;

    AttachButtonListener(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public void onClick(View view)
    {
        AddAttachFragment addattachfragment = new AddAttachFragment();
        addattachfragment.setAttachmentFragment(owner.currentFragment);
        // The panel opens only after the keyboard is hidden, and the next click hides the panel
        // again.
        if(owner.inputFilesFrame.getVisibility() == View.VISIBLE)
        {
            owner.inputFilesFrame.setVisibility(View.GONE);
        } else
        {
            AppUtils.hideKeyboardForView((Context) owner.getActivity(), (View) owner.messageInput);
            owner.inputFilesFrame.setVisibility(View.VISIBLE);
        }
        // This runs on both branches, so a new fragment is handed over even on the click that
        // closes the panel.
        owner.getFragmentManager().a().b(R.id.pagemessages_input_files_frame_layout, addattachfragment).b();
    }
}
