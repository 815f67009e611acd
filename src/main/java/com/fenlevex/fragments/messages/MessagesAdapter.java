/*
 * Fills the messages list, where each row pairs a ScheduledMessage with the ChangeRecord at the
 * same position. A row shows the read state, an expired marker, the title, text, send date and
 * time, and a sender name with an avatar. LoadTask supplies both lists through setMessages and
 * setOrders, and each list is sorted newest first in place. Row taps go to MessageClickListener.
 * When a message has no sender name, the default hotel's name and icon stand in.
 */
package com.fenlevex.fragments.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.changes.ScheduledMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {

    Context context;
    List<ScheduledMessage> messages = new ArrayList<>();

    public void setMessages(List<ScheduledMessage> messages) {
        // Sorts the caller's list in place and then keeps that same list as the row source.
        Collections.sort(messages, new MessageComparator(this));
        this.messages = messages;
    }
    public LayoutInflater inflater = (LayoutInflater) App.getInstance2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public MessagesAdapter(Context context) {
        float density = App.getInstance2().getDensity();
        this.context = context;
        // 70 dp converted to pixels; for example, density 2.0 gives 140.
        itemWidth = ((int) (70 * density));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.fragment_my_messages_item, parent, false);

        MessageViewHolder viewHolder = new MessageViewHolder(root);
        return viewHolder;
    }

    int itemWidth;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The same position indexes both lists, so orders must hold at least as many entries as
        // messages. OrderComparator puts records carrying a message first, in the same
        // newest-first order as messages.
        ScheduledMessage message = messages.get(position);
        ChangeRecord origin = orders.get(position);

        ((MessageViewHolder) viewHolder).root.setOnClickListener(
                new MessageClickListener(this, origin, message)
        );

        if (message.getReadNotify()) {
            ((MessageViewHolder) viewHolder).statusView.setText(App.getLocalizedText(R.string.my_messages_status_read));
            ((MessageViewHolder) viewHolder).statusView.setTextColor(context.getResources().getColor(R.color.material_green_500));
        } else {
            ((MessageViewHolder) viewHolder).statusView.setTextColor(context.getResources().getColor(R.color.material_red_500));
            ((MessageViewHolder) viewHolder).statusView.setText(App.getLocalizedText(R.string.my_messages_status_not_read));
        }

        // Current time shifted back by the hotel time difference, then compared against the
        // message's relevant moment.
        Date now = new Date(System.currentTimeMillis() - App.getHotelTimeDiff());

        // A relevant date equal to the epoch start, Date(0), never marks a message not actual, so
        // that value acts as no expiry.
        if (now.after(message.getRelevantDateTime()) && message.getRelevantDateTime().compareTo(new Date(0)) != 0) {
            ((MessageViewHolder) viewHolder).statusNotActualView.setVisibility(View.VISIBLE);
            ((MessageViewHolder) viewHolder).statusNotActualView.setText(App.getLocalizedText(R.string.my_messages_status_not_actual));
            ((MessageViewHolder) viewHolder).notActualMask.setVisibility(View.VISIBLE);
        } else {
            ((MessageViewHolder) viewHolder).statusNotActualView.setVisibility(View.GONE);
            ((MessageViewHolder) viewHolder).notActualMask.setVisibility(View.GONE);
        }

        ((MessageViewHolder) viewHolder).titleView.setText(message.getTitle());
        ((MessageViewHolder) viewHolder).messageTextView.setText(message.getText());

        ((MessageViewHolder) viewHolder).dateView.setText(DateFormatter.formatDate(message.getSendDate()));
        ((MessageViewHolder) viewHolder).timeView.setText(DateFormatter.formatTime(message.getSendTime()));


        Hotel hotel = App.getDefaultHotel();
        // Markup is stripped and whitespace trimmed before deciding whether a sender name exists.
        String nametext = Html.fromHtml(message.getName()).toString().trim();
        if (nametext.equals("")) {
            // Without a sender name the hotel's name and icon are shown
            if (hotel != null) {
                // The hotel name becomes the shown name and its first letter the avatar letter.
                // With a blank or null hotel name, both stay empty.
                String title = "";
                if (hotel.getName() != null ) {
                    title = hotel.getName().trim();
                    if (title.equals("") || title.length() <= 0) {
                        nametext = title;
                    } else {
                        nametext = title;
                        title = title.substring(0, 1);
                    }
                }

                // Generated letter avatar, passed into the ac chain along with the icon string and
                // the size dimension.
                BitmapDrawable avatar = new BitmapDrawable(App.getInstance2().getResources(),
                        AvatarGenerator.createAvatar(title,
                                context.getResources().getColor(R.color.orange),
                                Color.WHITE,
                                AppUtils.dpToPx(240)));

                // A nonempty icon string goes through the ac chain; otherwise the letter avatar is
                // set straight on the view.
                if (!(hotel.getIcon() == null) && !"".equals(hotel.getIcon())) {

                        ac.a(context).
                                a(hotel.getIcon())
                                .a(avatar)
                                .a(R.dimen.catalog_picture_subject_width_and_height,
                                        R.dimen.catalog_picture_subject_width_and_height)
                                .a(((MessageViewHolder) viewHolder).avatarView);


                } else {

                    BitmapDrawable avatar1 = new BitmapDrawable(App.getInstance2().getResources(),
                            AvatarGenerator.createAvatar(title,
                                    context.getResources().getColor(R.color.orange),
                                    Color.WHITE,
                                    AppUtils.dpToPx(240)));

                    ((MessageViewHolder) viewHolder).avatarView.setImageDrawable(avatar1);
                }

            }

        } else {
            String title = "";

            if (nametext.equals("")) {

            } else {

                if (nametext.length() > 0) {
                    // First letter of the cleaned name; for example, "<b>Reception</b>" becomes
                    // "Reception" with avatar letter "R".
                    title = nametext.substring(0, 1);
                } else {
                    title = nametext;
                }
            }

            BitmapDrawable avatar = new BitmapDrawable(App.getInstance2().getResources(),
                    AvatarGenerator.createAvatar(title,
                            context.getResources().getColor(R.color.orange),
                            Color.WHITE,
                            AppUtils.dpToPx(240)));

            // Same choice as for the hotel: a nonempty preview image goes through the ac chain
            // with the letter avatar, and otherwise the letter avatar is shown directly.
            if (!(message.getPreviewImage() == null) && !"".equals(message.getPreviewImage())) {

                ac.a(context).
                        a(message.getPreviewImage())
                        .a(avatar)
                        .a(R.dimen.catalog_picture_subject_width_and_height,
                                R.dimen.catalog_picture_subject_width_and_height)
                        .a(((MessageViewHolder) viewHolder).avatarView);


            } else {

                BitmapDrawable avatar1 = new BitmapDrawable(App.getInstance2().getResources(),
                        AvatarGenerator.createAvatar(title,
                                context.getResources().getColor(R.color.orange),
                                Color.WHITE,
                                AppUtils.dpToPx(240)));

                ((MessageViewHolder) viewHolder).avatarView.setImageDrawable(avatar1);
            }
        }
        ((MessageViewHolder) viewHolder).nameView.setText(nametext);

    }

    @Override
    public int getItemCount() {
        // The row count follows messages only; orders is not consulted here.
        return messages == null ? 0 : messages.size();
    }

    private List<ChangeRecord> orders;

    public void setOrders(List<ChangeRecord> orders) {
        // Sorted in place with OrderComparator, newest first, with records lacking a popup message
        // at the end.
        Collections.sort(orders, new OrderComparator(this));
        this.orders = orders;
    }
}
