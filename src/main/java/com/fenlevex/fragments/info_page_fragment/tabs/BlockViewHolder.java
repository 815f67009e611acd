/*
 * Holds the views of one block row, each looked up by id once in the constructor. The fields
 * image, captionText, mainLayout and promotionsButton are aliases of previewImage, titleText,
 * itemLayout and bottomLayout, so a change through either name affects the same widget. A click
 * calls onAction on the static InfoListAdapter.style when it is set, and does nothing when it is
 * null.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.R;

class BlockViewHolder extends dz implements View.OnClickListener {
    // the names InfoListAdapter binds the row's views under
    ImageView image;
    TextView captionText;
    View checkBox;
    LinearLayout mainLayout;
    View promotionsButton;
    BlockClickListener listener;

    ImageView previewImage;
    TextView pointsText;
    TextView titleText;
    TextView changesCountText;
    LinearLayout itemLayout;
    LinearLayout delimiterLayout;
    LinearLayout bottomLayout;

    public BlockViewHolder(View itemView, BlockClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.previewImage = (ImageView) itemView.findViewById(R.id.img_prew);
        this.pointsText = (TextView) itemView.findViewById(R.id.points_text);
        this.titleText = (TextView) itemView.findViewById(R.id.block_title);
        this.changesCountText = (TextView) itemView.findViewById(R.id.changesCount);
        this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        this.delimiterLayout = (LinearLayout) itemView.findViewById(R.id.ll_delimeter);
        this.bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        this.image = previewImage;
        this.captionText = titleText;
        // checkBox has no typed twin and is kept as a plain View, so no cast is applied to
        // whatever widget carries R.id.toggleSrochno in this layout.
        this.checkBox = itemView.findViewById(R.id.toggleSrochno);
        this.mainLayout = itemLayout;
        this.promotionsButton = bottomLayout;
    }

    @Override
    public void onClick(View v) {
        if (InfoListAdapter.style != null) {
            InfoListAdapter.style.onAction();
        }
    }
}
