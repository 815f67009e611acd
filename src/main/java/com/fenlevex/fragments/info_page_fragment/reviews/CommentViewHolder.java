/*
 * Caches the child views of one comment row, looked up once when the row is inflated and then
 * reused through the row's tag.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class CommentViewHolder {
    TextView nameView;
    TextView dateView;
    TextView timeView;
    TextView commentView;
    RoundedImageView avatar;
    ImageView editIcon;
    ImageView deleteIcon;
    View popupButton;
    Button likeButton;
}
