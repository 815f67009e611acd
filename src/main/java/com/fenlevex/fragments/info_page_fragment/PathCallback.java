/*
 * Callback that receives one String result through onResult.
 */
package com.fenlevex.fragments.info_page_fragment;

public interface PathCallback {
    void onResult(String result);
}
