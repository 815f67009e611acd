/*
 * Shows chats in a RecyclerView. updateList swaps in a new list and redraws, refresh redraws after
 * the list changed in place, and getItem gives the chat at a row position. Rows reuse the contact
 * row layout with its image and checkbox hidden.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.R;
import com.fenlevex.data.entity.Chat;

import java.util.ArrayList;
import java.util.List;

// The chats of the messenger (ChatsFragment): one row per chat with the contact's name and the unread count.
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {

    private final LayoutInflater inflater;
    private List<Chat> chats = new ArrayList<Chat>();
    private String filter;

    public ChatListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void updateList(List<Chat> chats, String filter) {
        // The given list itself is kept, not copied, so later changes made to it show after
        // refresh; null becomes an empty list.
        this.chats = chats != null ? chats : new ArrayList<Chat>();
        this.filter = filter;
        notifyDataSetChanged();
    }

    public Chat getItem(int position) {
        return chats.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(inflater.inflate(R.layout.contact_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        Chat chat = chats.get(position);
        // A chat with a user shows that user's display name; any other chat shows its title.
        holder.nameText.setText(chat.getUser() != null ? chat.getUser().getDisplayName() : chat.getTitle());
        // Both texts are set on every bind because a recycled row still carries the previous
        // chat's text. An unread count of 3 shows "3", and zero shows nothing.
        holder.rightText.setText(chat.getUnreadCount() > 0 ? String.valueOf(chat.getUnreadCount()) : "");
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView rightText;

        ChatHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_list_item_name);
            rightText = (TextView) itemView.findViewById(R.id.contact_list_item_right_text);
            itemView.findViewById(R.id.contact_list_item_image).setVisibility(View.GONE);
            itemView.findViewById(R.id.dialog_listCheckBox).setVisibility(View.GONE);
        }
    }
}
