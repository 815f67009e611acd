/*
 * Receives emojicons from emojiPopup and appends the text of emojicon.a() to the end of editText,
 * not at the cursor.
 */
package com.fenlevex.fragments.crop;

class EmojiSelectListener implements github.ankushsachdeva.emojicon.d_2 {

    final EmojiEditFragment fragment;

    EmojiSelectListener(EmojiEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(github.ankushsachdeva.emojicon.a.a_2 emojicon) {
        fragment.editText.append(emojicon.a());
    }
}
