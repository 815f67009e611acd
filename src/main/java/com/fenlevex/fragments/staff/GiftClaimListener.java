/*
 * Callback that receives the model id and title of a claimed gift button.
 */
package com.fenlevex.fragments.staff;

public interface GiftClaimListener {
    void onGiftClaimed(int sectionId, String title);
}
