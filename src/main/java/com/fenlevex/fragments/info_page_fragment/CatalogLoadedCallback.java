/*
 * Response callback for a CatalogRequest. On success it copies the request's parsed json and its
 * three category lists into InfoPageFragment. When infoBlock4 is available and at least one list
 * is non-empty, it also sets the blocks and rebuilds the pager and top tabs. onError is empty, so
 * a failed load leaves the fragment as it was.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.util.Log;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CatalogRequest;

class CatalogLoadedCallback implements ResponseCallback<String> {
    final InfoPageFragment fragment;
    /**
     * The request is kept because the parsed results are read from its fields, not from the
     * response string s.
     */
    final CatalogRequest request;

    CatalogLoadedCallback(InfoPageFragment fragment, CatalogRequest catalogrequest) {
        this.fragment = fragment;
        request = catalogrequest;
    }

    public void onError(TypedApiRequest<String> typedapirequest) {
    }

    public void onSuccess(TypedApiRequest<String> typedapirequest, String s) {
        // All three lists are cleared before addAll, so a repeated load replaces the old content
        // instead of appending to it. This happens even when the check below fails.
        fragment.catalogCategories.clear();
        fragment.serviceCategories.clear();
        fragment.reservationCategories.clear();
        fragment.infoJson = request.json;
        fragment.catalogCategories.addAll(request.catalogCategories);
        fragment.serviceCategories.addAll(request.serviceCategories);
        fragment.reservationCategories.addAll(request.reservationCategories);
        Log.d("mylog657", (new StringBuilder()).append("catalogCategoriesArray=").append(fragment.catalogCategories).toString());
        Log.d("mylog657", (new StringBuilder()).append(" uslugiCategoriesArray=").append(fragment.serviceCategories).toString());
        Log.d("mylog657", (new StringBuilder()).append(" reservationCategoriesArray=").append(fragment.reservationCategories).toString());
        // This equals "infoBlock4 is available and any list is non-empty". For example, 0 catalog,
        // 2 service and 0 reservation categories with an available block pass the check.
        if (fragment.catalogCategories.size() != 0 && fragment.infoBlock4.isAvailable() || fragment.serviceCategories.size() != 0 && fragment.infoBlock4.isAvailable() || fragment.reservationCategories.size() != 0 && fragment.infoBlock4.isAvailable()) {
            fragment.hasCategories = true;
            fragment.isCatalog = true;
            fragment.infoBlock4.setBlocks(request.blocks);
            // An exception from the adapter or tab calls is only printed, so the flags and blocks
            // stay set even if the UI update stops partway.
            try {
                Log.d("mylog45", "SETADAPTER 2");
                fragment.pagerAdapter.setListener(fragment.getListener());
                fragment.pagerAdapter.refresh();
                fragment.topTabs.a();
                fragment.setupTopTabs();
                fragment.viewPager.a(fragment.currentPageIndex, false);
                fragment.setPageByTitle("SETADAPTER 2");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
