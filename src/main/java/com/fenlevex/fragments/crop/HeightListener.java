/*
 * Set by the host; EmojiEditClickListener passes it the divider layout's height on each tap of the
 * edit text.
 */
package com.fenlevex.fragments.crop;

public interface HeightListener {
    void onHeightChanged(int height);
}
