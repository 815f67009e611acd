/*
 * Holds the views of one item row, each looked up by id once in the constructor and then exposed
 * under a second field name. The aliases share widgets, so a change through either name affects
 * the same view: image is previewImage, captionText is titleText, checkBox is urgentToggle,
 * counterText is changesCountText, and bonusBlock and bonusText are contactCountLayout and
 * contactCountText. A click calls onAction on the static InfoListAdapter.style when it is
 * non-null.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlevex.R;

class ItemViewHolder extends dz implements View.OnClickListener {
    // the names InfoListAdapter binds the row's views under
    ImageView image;
    TextView captionText;
    ToggleButton checkBox;
    TextView counterText;
    View bonusBlock;
    TextView bonusText;
    LinearLayout mainLayout;
    View promotionsButton;
    View iconText;
    View arrowImage;
    BlockClickListener listener;

    ImageView previewImage;
    TextView pointsText;
    TextView commentsText;
    TextView titleText;
    TextView contactCountText;
    RelativeLayout contactCountLayout;
    TextView changesCountText;
    ToggleButton urgentToggle;
    LinearLayout itemLayout;
    LinearLayout delimiterLayout;
    LinearLayout bottomLayout;

    public ItemViewHolder(View itemView, BlockClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.previewImage = (ImageView) itemView.findViewById(R.id.img_prew);
        this.commentsText = (TextView) itemView.findViewById(R.id.block_comments);
        this.pointsText = (TextView) itemView.findViewById(R.id.points_text);
        this.titleText = (TextView) itemView.findViewById(R.id.block_title);
        this.contactCountText = (TextView) itemView.findViewById(R.id.share_contact_count);
        this.contactCountLayout = (RelativeLayout) itemView.findViewById(R.id.shareContactCountLayout);
        this.changesCountText = (TextView) itemView.findViewById(R.id.changesCount);
        // The row layout must declare a ToggleButton under this id, or the cast throws when the
        // holder is built.
        this.urgentToggle = (ToggleButton) itemView.findViewById(R.id.toggleSrochno);
        this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        this.delimiterLayout = (LinearLayout) itemView.findViewById(R.id.ll_delimeter);
        this.bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        this.image = previewImage;
        this.captionText = titleText;
        this.checkBox = urgentToggle;
        this.counterText = changesCountText;
        this.bonusBlock = contactCountLayout;
        this.bonusText = contactCountText;
        // mainLayout is itemLayout. promotionsButton, iconText and arrowImage are plain View
        // aliases of bottomLayout, commentsText and delimiterLayout, so code that uses those names
        // must cast before calling layout or text methods.
        this.mainLayout = itemLayout;
        this.promotionsButton = bottomLayout;
        this.iconText = commentsText;
        this.arrowImage = delimiterLayout;
    }

    @Override
    public void onClick(View v) {
        if (InfoListAdapter.style != null) {
            InfoListAdapter.style.onAction();
        }
    }
}
