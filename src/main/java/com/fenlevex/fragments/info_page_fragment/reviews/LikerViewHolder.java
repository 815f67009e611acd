/*
 * Caches the avatar and name views of one liker row, built with its adapter.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.ImageView;
import android.widget.TextView;

class LikerViewHolder {
    ImageView avatar;
    TextView nameView;
    final LikersAdapter adapter;

    LikerViewHolder(LikersAdapter adapter) {
        this.adapter = adapter;
    }
}
