/*
 * Callback run after HideViewsTask has hidden a message's views.
 */
package com.fenlevex.data.chat;

public interface HideListener {
    void onHidden();
}
