package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class IClosure8 implements DialogInterface.OnClickListener

{

    final ReviewsAdapter adapter;

    IClosure8(ReviewsAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally empty
    }
}
