/*
 * Notification that the shown comments changed, such as after a deletion.
 */
package com.fenlevex.common.dialog;

public interface CommentsChangedListener {
    void onChanged();
}
