/*
 * Callback run after the server confirms that a comment was deleted.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

public interface DeleteCompleteListener {
    void onDeleted();
}
