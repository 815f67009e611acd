/*
 * Send callback given to the EmojiEditFragment in comment mode; it ignores the message, flags and
 * media ids it receives, calls sendComment so the fragment reads everything itself, and returns
 * true.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.fragments.crop.EmojiEditFragment;
import com.fenlevex.fragments.crop.SendListener;

class SendCommentListener implements SendListener
{
    final CategoriesSubFragment fragment;
    final EmojiEditFragment emojiFragment;

    SendCommentListener(CategoriesSubFragment fragment, EmojiEditFragment EmojiEditFr)
    {
        this.fragment = fragment;
        this.emojiFragment = EmojiEditFr;

    }

    @Override
    public boolean onSend(String message, String srocno, String opasno, String mediaIds)
    {
        fragment.sendComment(emojiFragment);

        return true;
    }
}
