/*
 * Receives the comment being edited, or null for a new one, with the typed text.
 */
package com.fenlevex.common.dialog;

import com.fenlevex.data.chat.ChatMessage;

public interface CommentSubmitListener {
    void onSubmit(ChatMessage chatMessage, String text);
}
