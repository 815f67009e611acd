/*
 * Caches the child views of one outgoing message row and maps a numeric delivery status onto them.
 * The constructor resolves each view once by id. setStatus then swaps the status icon and dims or
 * restores the bubble, so the holder must be fully constructed before it is called.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.R;

class OutgoingHolder extends MessageHolder
{
    View itemView;
    ProgressBar progressBar;
    ImageView attachmentImage;
    FrameLayout imageContainer;
    ProgressBar progressBarImage;
    TextView text;
    TextView time;
    ImageView correctedMessage;
    ImageView status;
    RelativeLayout bubbleContainer;
    View bottomPadding;

    OutgoingHolder(View itemView)
    {
        this.itemView = itemView;
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        this.attachmentImage = (ImageView)itemView.findViewById(R.id.attachmentImgView);
        this.imageContainer = (FrameLayout) itemView.findViewById(R.id.image_container);
        this.progressBarImage = (ProgressBar) itemView.findViewById(R.id.progressBarLoadingImage);
        this.text = (TextView) itemView.findViewById(R.id.text);
        this.time = (TextView) itemView.findViewById(R.id.time);
        this.correctedMessage = (ImageView) itemView.findViewById(R.id.corrected_message);
        this.status = (ImageView) itemView.findViewById(R.id.status);
        // Uses the outcoming_buble_container id rather than bubble_container, so it must match the
        // outgoing layout. setStatus dereferences this field on every call.
        this.bubbleContainer = (RelativeLayout)  itemView.findViewById(R.id.outcoming_buble_container);
        this.bottomPadding =  itemView.findViewById(R.id.bottom_padding_view);
    }


    /**
     * Status 0, and any value outside 0 to 3, shows the clock icon with the bubble at half
     * opacity. Statuses 1, 2 and 3 show the check_v, check_w and eye icons at full opacity. For
     * example, setStatus(7) falls to default and gives the same result as setStatus(0).
     */
    public void setStatus(int status)
    {
        switch (status)
        {
            case 0:
                this.status.setImageResource(R.drawable.messenger_msg_clock);
                this.bubbleContainer.setAlpha(0.5f);
                break;

            case 1:
                this.status.setImageResource(R.drawable.messenger_msg_check_v);
                this.bubbleContainer.setAlpha(1f);
                break;

            case 2:
                this.status.setImageResource(R.drawable.messenger_msg_check_w);
                this.bubbleContainer.setAlpha(1f);
                break;

            case 3:
                this.status.setImageResource(R.drawable.messenger_msg_eye);
                this.bubbleContainer.setAlpha(1f);
                break;

            default:
                this.status.setImageResource(R.drawable.messenger_msg_clock);
                this.bubbleContainer.setAlpha(0.5f);
                break;
        }
    }
}
