/*
 * Holds the views of one message row, found once when the row is created so MessagesAdapter can
 * fill them on each bind without searching again.
 */
package com.fenlevex.fragments.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.R;
import com.makeramen.roundedimageview.RoundedImageView;

class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The whole row; the adapter puts the click listener here, so a tap anywhere on the row
     * counts.
     */
    View root;
    /**
     * Shows the hotel icon, the preview image or a generated letter avatar.
     */
    RoundedImageView avatarView;
    TextView nameView;
    TextView titleView;
    /**
     * Read or not-read label, colored green or red by the adapter.
     */
    TextView statusView;
    /**
     * Shown only when the message's relevant time has passed.
     */
    TextView statusNotActualView;
    TextView dateView;
    TextView timeView;
    TextView messageTextView;
    /**
     * Overlay made visible together with statusNotActualView for expired messages.
     */
    LinearLayout notActualMask;

    public MessageViewHolder(View v) {
        super(v);
        nameView = (TextView) v.findViewById(R.id.name);
        avatarView = (RoundedImageView) v.findViewById(R.id.avatar);
        this.root = v;
        this.dateView = (TextView) v.findViewById(R.id.date);
        this.timeView = (TextView) v.findViewById(R.id.time);
        this.messageTextView = (TextView) v.findViewById(R.id.message_text);
        this.titleView = (TextView) v.findViewById(R.id.message_title);
        this.notActualMask =  (LinearLayout) v.findViewById(R.id.not_actual_mask);
        this.statusNotActualView = (TextView) v.findViewById(R.id.message_status_not_actual);
        this.statusView = (TextView) v.findViewById(R.id.message_status);
    }


}
