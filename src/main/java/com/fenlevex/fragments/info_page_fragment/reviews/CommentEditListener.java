/*
 * Callback that receives the comment whose edit icon was tapped.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.data.chat.ChatMessage;

public interface CommentEditListener {
    void onEdit(ChatMessage comment);
}
