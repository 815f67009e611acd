/*
 * Send button handler for the comment mode of CategoriesSubFragment: each click calls sendComment
 * with the EmojiEditFragment captured at construction, whose text and media are sent.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.fragments.crop.EmojiEditFragment;

class SendClickListener implements View.OnClickListener
{
    final CategoriesSubFragment fragment;
    final EmojiEditFragment emojiFragment;

    SendClickListener(CategoriesSubFragment fragment, EmojiEditFragment emojiEditFragment)
    {
        this.fragment = fragment;
        this.emojiFragment = emojiEditFragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.sendComment(emojiFragment);
    }
}
