/*
 * Dialog click listener that ignores the click; the ReviewsAdapter it is built with is kept in a
 * final field.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener

{

    final ReviewsAdapter adapter;

    CancelDeleteListener(ReviewsAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally empty
    }
}
