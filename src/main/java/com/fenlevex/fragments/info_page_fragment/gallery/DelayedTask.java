/*
 * Runnable that FooterCallback posts on the list 50 ms after the overlay opens; it keeps that
 * callback as owner.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

class DelayedTask implements Runnable {
    final FooterCallback owner;

    DelayedTask(FooterCallback footerCallback) {
        owner = footerCallback;
    }

    @Override
    public void run() {
    }
}
