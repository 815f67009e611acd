/*
 * Lists roster users in a RecyclerView. refresh copies the users of App.rosterStore that pass the
 * search filter into a new list and redraws, and filterContacts stores the filter and refreshes.
 * Taps go to the MessengerFragment set with setPresenter. The constructor already refreshes, so
 * App.rosterStore must be ready before the adapter is built.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;
import com.fenlevex.fragments.messenger.ContactsViewSmack;
import com.fenlevex.fragments.messenger.MessengerFragment;

import java.util.ArrayList;
import java.util.List;

// The messenger contacts (ContactsViewSmack): the roster users with their last-seen time, filtered by the
// search text; a tap opens the conversation with the contact in the messenger page.
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    private List<RosterUser> contacts = new ArrayList<RosterUser>();
    private String filter;
    private MessengerFragment presenter;
    private RecyclerView recyclerView;
    private ContactsViewSmack.SmootScroolLyoutManager layoutManager;

    public ContactsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        refresh();
    }

    public void setPresenter(MessengerFragment presenter) {
        this.presenter = presenter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLayoutManager(ContactsViewSmack.SmootScroolLyoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void filterContacts(String filter) {
        this.filter = filter;
        refresh();
    }

    public void refresh() {
        // A fresh list is built each time, so a new roster or filter replaces the rows completely.
        contacts = new ArrayList<RosterUser>();
        for (RosterUser user : App.rosterStore.getRosterUsers()) {
            // A null or empty filter keeps all users. Otherwise the filter must appear anywhere in
            // the display name, ignoring case, so "desk" keeps "Front Desk". Lower-casing uses the
            // default locale.
            if (filter == null || filter.length() == 0
                    || user.getDisplayName().toLowerCase().contains(filter.toLowerCase())) {
                contacts.add(user);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactHolder holder = new ContactHolder(inflater.inflate(R.layout.contact_list_item_layout, parent, false));
        // Each row holder gets this listener once. The tapped user comes from the tag set in
        // onBindViewHolder, so a recycled row opens its current contact.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        RosterUser user = contacts.get(position);
        holder.itemView.setTag(user);
        holder.nameText.setText(user.getDisplayName());
        // The right text shows the last-seen time, worked out from lastSeen and online by
        // ChatTimeFormatter.
        holder.rightText.setText(ChatTimeFormatter.lastSeenText(user.lastSeen, user.online));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onClick(View view) {
        // Taps before setPresenter are ignored.
        if (presenter != null) {
            presenter.openConversation(((RosterUser) view.getTag()).id);
        }
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView rightText;

        ContactHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_list_item_name);
            rightText = (TextView) itemView.findViewById(R.id.contact_list_item_right_text);
            // The shared row layout's image and checkbox are not used here.
            itemView.findViewById(R.id.contact_list_item_image).setVisibility(View.GONE);
            itemView.findViewById(R.id.dialog_listCheckBox).setVisibility(View.GONE);
        }
    }
}
