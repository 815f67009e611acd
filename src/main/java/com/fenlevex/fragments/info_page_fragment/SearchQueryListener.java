/*
 * Listener whose method b logs the query and forwards it to infoPageListener when one is set,
 * while method a ignores its text. Both return false.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.support.v7.widget.eo;
import android.util.Log;

class SearchQueryListener implements eo {
    final InfoPageFragment fragment;

    SearchQueryListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean a(String newText) {
        return false;
    }

    public boolean b(String query) {
        Log.d("belobabalog", query);
        if (fragment.infoPageListener != null) {
            fragment.infoPageListener.onResult(query);
        }
        return false;
    }
}
