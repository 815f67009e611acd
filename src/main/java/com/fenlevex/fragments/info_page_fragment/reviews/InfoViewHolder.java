/*
 * Holds the child views of one review row so they are looked up once and reused when the row is
 * recycled. It includes the ExpandableTextView that ReviewReadMoreListener expands and the
 * location and reply views that TranslateReviewListener updates. Fields are package-visible and
 * filled by the code that inflates the row.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.common.widget.ExpandableTextView;
import com.fenlevex.common.widget.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

class InfoViewHolder {
    TextView nameView;
    TextView dateView;
    TextView timeView;
    RoundedImageView avatar;
    ImageView imageView;
    ExpandableTextView descriptionView;
    TextView locationView;
    TextView replyView;
    LinearLayout infoLayout;
    LinearLayout contentLayout;
    FlowLayout tagsLayout;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    View divider;
    Button likeButton;
    ImageView iconView;
    Button actionButton;
    Button secondaryButton;
    TextView countView;
    ImageView arrowIcon;
    TextView ratingView;
    TextView labelView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    TextView statusView;
}
