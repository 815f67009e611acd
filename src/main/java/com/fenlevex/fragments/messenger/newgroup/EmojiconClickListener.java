/*
 * Appends the string returned by a() of each emojicon passed to a(a_2) to the end of the
 * fragment's messageInput, not at the cursor.
 */
package com.fenlevex.fragments.messenger.newgroup;

import github.ankushsachdeva.emojicon.a.a_2;
import github.ankushsachdeva.emojicon.d_2;

class EmojiconClickListener implements d_2
{
    final EditMessageFragment fragment;

    EmojiconClickListener(EditMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2 emojicon)
    {
        fragment.messageInput.append(emojicon.a());
    }
}
