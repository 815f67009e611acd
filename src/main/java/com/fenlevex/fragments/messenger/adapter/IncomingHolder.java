/*
 * Caches the child views of one incoming message row so a binder can fill them without repeated
 * lookups. The constructor resolves each field once from the row's root view by resource id and
 * keeps the root itself in itemView. The fields are package-visible and are read directly by other
 * code in this package, such as IncomingImageClickListener, which takes attachmentImage.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.R;

class IncomingHolder extends MessageHolder
{
    ImageView avatar;
    ProgressBar progressBar;
    ProgressBar progressBarImage;
    ImageView attachmentImage;
    FrameLayout imageContainer;
    TextView nick;
    TextView text;
    LinearLayout translateLayout;
    TextView timeUp;
    RelativeLayout incomingBubble;
    RelativeLayout bubbleContainer;
    TextView translatedText;
    ImageView correctedMessage;
    View bottomPadding;
    View itemView;

    /**
     * Each lookup runs once here. If the inflated layout lacks an id, findViewById returns null
     * and that field stays null. A view of the wrong class makes the cast throw
     * ClassCastException.
     */
    IncomingHolder(View itemView)
    {
        this.itemView = itemView;
        this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        this.progressBarImage = (ProgressBar) itemView.findViewById(R.id.progressBarLoadingImage);
        this.attachmentImage = (ImageView)itemView.findViewById(R.id.attachmentImgView);
        this.imageContainer = (FrameLayout) itemView.findViewById(R.id.image_container);
        this.nick = (TextView) itemView.findViewById(R.id.nick);
        this.text = (TextView) itemView.findViewById(R.id.text);
        this.translateLayout = (LinearLayout) itemView.findViewById(R.id.translateLayout);
        this.timeUp = (TextView) itemView.findViewById(R.id.time_up);
        this.incomingBubble =(RelativeLayout)  itemView.findViewById(R.id.incoming_relativeLayout);
        this.bubbleContainer = (RelativeLayout) itemView.findViewById(R.id.bubble_container);
        this.translatedText = (TextView) itemView.findViewById(R.id.text_translated);
        this.correctedMessage = (ImageView) itemView.findViewById(R.id.corrected_message);
        this.bottomPadding = itemView.findViewById(R.id.bottom_padding_view);
    }

}
