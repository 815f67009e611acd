/*
 * Backs a chat screen's list: it holds the chat's messages in display order, mixed with synthetic
 * date-divider entries, and binds them to three row layouts (divider, incoming, outgoing).
 * Messages enter through prependMessages, appendMessages or addMessage, which set each message's
 * kind (1 when the sender id equals the current user id, 0 otherwise). They then pass to
 * addMessages or insertMessage, which add a kind-2 divider wherever the calendar day changes.
 * getView reads that list back, parses image URLs out of the text, shows previews and cached
 * translations, and highlights searchText. It also wires a long-press popup whose actions edit,
 * copy, resend to other contacts or translate a message. The messages list, the translations cache
 * and searchText are shared between these paths, and each mutating method ends with
 * notifyDataSetChanged so the list redraws.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.GalleryActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.SendMessageRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.data.translation.Translation;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.crop.ContactSelectFragment;
import com.fenlevex.fragments.messenger.newgroup.ChatSelectListener;
import com.fenlevex.fragments.messenger.newgroup.EditMessageFragment;
import com.fenlevex.fragments.laststageorder.OnTableChangeListener;
import com.fenlevex.smack_messenger.SmackService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {

    /**
     * Display-ordered rows, real messages and divider entries alike; positions here are the
     * adapter positions that getView and getMessageAt use.
     */
    public List<Message2> messages = new ArrayList<Message2>();
    private List<Message2> searchResults = new ArrayList<Message2>();
    /**
     * Passed to AppUtils.highlightMatches on every bind; it is set only through setSearchText,
     * which refresh and filter call.
     */
    String searchText;
    // the search text of the chat page and the contact the chat is with
    public String filterStr;
    public RosterUser chat;
    /**
     * Used as the key when loading and storing translations, and to decide whether a resent copy
     * also appears in this list.
     */
    String chatId;
    /**
     * Translations keyed by message id; loaded once in the constructor and extended when a
     * translate request succeeds.
     */
    Map<String, Translation> translations;
    Context context;
    /**
     * Receives the edit and contact-selection pages that the popup menu pushes.
     */
    PageFragmentListener host;

    /**
     * Static, so every adapter shares these two formats, built with the app's default language at
     * class load; formatTime picks between them.
     */
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("EE, dd MMMM",
            new Locale(App.getInstance2().getDefaultLanguage().getCode()));
    private static final SimpleDateFormat longDateFormat = new SimpleDateFormat("EE, dd MMMM yyyy",
            new Locale(App.getInstance2().getDefaultLanguage().getCode()));

    /**
     * Returns null for an index at or past the end, as getMessageAt does.
     */
    @Override
    public Object getItem(int i) {
        return getMessageAt(i);
    }

    /**
     * The translation lookup runs synchronously here, so its cost is paid when the adapter is
     * created.
     */
    public MessageAdapter(Context c, PageFragmentListener host, String chatId) {
        this.context = c;
        this.chatId = chatId;
        this.host = host;
        translations = App.translationStore.loadTranslations(Translation.TYPE_MESSAGE, chatId);
    }

    /**
     * Tags each loaded message as own or other, then inserts them all at the top; returns the
     * number of divider entries created by addMessages.
     */
    public int prependMessages(List<Message2> messages){
        List<Message2> result = new ArrayList<Message2>();
        for (int i = 0; i < messages.size(); i++) {
            Message2 msg = messages.get(i);
            String s = "";
            // A null sender is tolerated here and leaves s empty, so such a message is tagged as
            // incoming (kind 0).
            if (msg.sender != null) {
                s = msg.sender.id;
            }
            if (("" + App.getUserId2()).equals(s)) {
                msg.kind = 1;
            } else {
                msg.kind = 0;
            }
            result.add(msg);
        }
        // true selects the prepend branch, which always starts the batch with a divider and may
        // drop a duplicate divider at the join.
        int res = addMessages(result, true);
        notifyDataSetChanged();
        return res;
    }

    /**
     * m.sender must be non-null here, because its id is read without a check, unlike in
     * prependMessages.
     */
    public void addMessage(Message2 m) {
        if (("" + App.getUserId2()).equals(m.sender.id)) {
            m.kind = 1;
        } else {
            m.kind = 0;
        }
        // insertMessage may add a divider before m and may replace an entry with the same id
        // instead of appending.
        insertMessage(m);

        notifyDataSetChanged();
    }


    /**
     * Tags each message in place, so the caller's objects are changed, then appends the batch at
     * the bottom; every sender must be non-null.
     */
    public int appendMessages(List<Message2> messages) {
        for (int i = 0; i < messages.size(); i++) {
            Message2 msg = messages.get(i);
            if (("" + App.getUserId2()).equals(msg.sender.id)) {
                msg.kind = 1;
            } else {
                msg.kind = 0;
            }
        }
        // In append mode no divider is forced before the first item, and none is added between the
        // last shown row and the batch, so the batch's first day gets no divider from here.
        int res = addMessages(messages, false);
        notifyDataSetChanged();
        return res;
    }

    /**
     * Marks every entry whose id equals message's id as read and redraws; no entry is taken out of
     * the list. Entries with a null id are skipped.
     */
    public void removeMessage(Message2 message) {
        for (int i = 0; i < this.messages.size(); i++) {
            if (this.messages.get(i).getMessageId() != null
                    && this.messages.get(i).getMessageId().equals(message.getMessageId())) {
                this.messages.get(i).markRead();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every entry with a matching id as delivered; null ids are skipped, so divider entries,
     * whose id is empty, match only a message whose id is also empty.
     */
    public void refreshMessage(Message2 message) {
        for (int i = 0; i < this.messages.size(); i++) {
            if (this.messages.get(i).getMessageId() != null
                    && this.messages.get(i).getMessageId().equals(message.getMessageId())) {
                this.messages.get(i).markDelivered();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Unlike its neighbours this loop calls equals on each entry's id without a null check, so
     * every entry in the list needs a non-null id.
     */
    public void markPending(Message2 message) {
        for (int i = 0; i < this.messages.size(); i++) {
            if (this.messages.get(i).getMessageId().equals(message.getMessageId()))
                this.messages.get(i).messageType = 6;
        }
        notifyDataSetChanged();
    }

    /**
     * Compares day of month, month and year through the Date getters, which use the default time
     * zone; for example 23:59 and 00:01 of the next day count as different, while two times on one
     * day do not. Both dates must be non-null.
     */
    public boolean isDifferentDay(Date date1, Date date2) {

        int day1 = date1.getDate();
        int month1 = date1.getMonth();
        int year1 = date1.getYear();

        int day2 = date2.getDate();
        int month2 = date2.getMonth();
        int year2 = date2.getYear();

        return !(day1 == day2 && month1 == month2 && year1 == year2);
    }

    private void insertMessage(Message2 m){
        if (this.messages.size() != 0) {
            Message2 lastMessage = messages.get(messages.size() - 1);

            //Check if we need to insert a date divider
            if (isDifferentDay(m.messageDate, lastMessage.messageDate)) {
                // The divider copies m's date so getView can print the day, and it gets an empty
                // id so the id comparison below never meets a null on it.
                Message2 newDate = new Message2();
                newDate.messageDate = m.messageDate;
                newDate.kind = 2;
                newDate.setMessageId("");

                this.messages.add(newDate);
            }

            // The divider, if any, is already appended at this point, so it stays even when m then
            // replaces an existing entry instead of being appended.
            int index = 0;
            boolean resend = false;
            //Check if we already have this message
            for (int i = 0; i < this.messages.size(); i++) {
                // The first entry with an equal id wins; a message resent with the same id
                // overwrites its old row in place rather than appearing twice.
                if (messages.get(i).getMessageId().equals(m.getMessageId())) {
                    resend = true;
                    index = i;
                    break;
                }
            }

            if (resend) {
                this.messages.set(index, m);
            } else {
                this.messages.add(m);
            }
        } else {
            // An empty list always gets a leading divider, so the first message of a chat is
            // headed by its date.
            Message2 firstDate = new Message2();
            firstDate.messageDate = m.messageDate;
            firstDate.kind = 2;
            firstDate.setMessageId("");
            messages.add(firstDate);
            messages.add(m);
        }
    }

    /**
     * Builds a new list that interleaves the batch with divider entries and counts the dividers
     * made. Example with before=true and batch [A day1, B day1, C day2]: i=0 forces D1, i=1 adds
     * nothing, i=2 sees a day change and adds D2, giving [D1, A, B, D2, C] and a counter of 2.
     */
    private int addMessages(List<Message2> messages, boolean before) {
        List<Message2> dateMessages = new ArrayList<Message2>();
        int counter = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message2 m = messages.get(i);
            Message2 previous = m;
            // For the first item, previous is the item itself, so a divider there comes only from
            // the before flag.
            if (i != 0) {
                previous = messages.get(i - 1);
            }
            if (isDifferentDay(m.messageDate, previous.messageDate) || (i == 0 && before)) {
                Message2 newDate = new Message2();
                newDate.messageDate = m.messageDate;
                newDate.kind = 2;
                newDate.setMessageId("");
                dateMessages.add(newDate);
                counter++;
            }
            dateMessages.add(m);
        }
        // When prepending, the old first row sits right after the inserted block; if it is a
        // divider (type 2) for the same day as the block's last message, it is removed so one day
        // shows only one header.
        if (before) {
            this.messages.addAll(0, dateMessages);

            try {
                // Index dateMessages.size() is the first row that was already shown; if the list
                // held nothing before, this get throws and the catch below skips the merge.
                Message2 currMsg = this.messages.get(dateMessages.size());
                if (2 == currMsg.getMessageType()) {
                    Message2 prior = dateMessages.get(dateMessages.size() - 1);

                    int day1 = prior.messageDate.getDate();
                    int month1 = prior.messageDate.getMonth();
                    int year1 = prior.messageDate.getYear();

                    int day2 = currMsg.messageDate.getDate();
                    int month2 = currMsg.messageDate.getMonth();
                    int year2 = currMsg.messageDate.getYear();

                    boolean sameDay = day1 == day2 && month1 == month2 && year1 == year2;
                    if (sameDay) {
                        this.messages.remove(currMsg);
                    }
                }
            } catch (Exception e) {
                // Any failure in the merge check is only logged; the prepended rows stay in place.
                e.printStackTrace();
            }
        } else {
            // Appended rows keep their order and go after all existing rows, with no merge check
            // at the join.
            this.messages.addAll(dateMessages);
        }

        // Counts dividers created, including one later removed by the merge step, so the caller
        // may get one more than the dividers left in the list.
        return counter;
    }

    public List<Message2> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    /**
     * Returns null for an empty list or any index at or past the end instead of throwing.
     */
    public Message2 getMessageAt(int i) {
        if (messages.size() == 0 || messages.size() <= i) {
            return null;
        }

        return messages.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The returned type selects both the layout and the holder class in getView, so it has to be
     * 0, 1 or 2 to match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getMessageAt(position).getMessageType();
    }

    /**
     * Three row types, divider (2), incoming (0) and outgoing (1); a recycled view is only handed
     * back for a position of the same type, which is what lets the getTag casts below succeed.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        IncomingHolder incomingViewHolder = null;
        OutgoingHolder outgoingViewHolder = null;
        TextHolder simpleViewHolder = null;
        final Message2 m = getMessageAt(i);
        int type = getItemViewType(i);
        // New views get a holder stored as their tag; a recycled view brings its holder back
        // through getTag.
        if (view == null) {
            if (type == 2) {
                view = LayoutInflater.from(App.getInstance2()).inflate(R.layout.messenger_item_date_divider, null);
                simpleViewHolder = new TextHolder(view);
                view.setTag(simpleViewHolder);
            } else if (type == 0) {
                view = LayoutInflater.from(App.getInstance2()).inflate(R.layout.messenger_item_message_in, null);
                incomingViewHolder = new IncomingHolder(view);
                view.setTag(incomingViewHolder);
            } else if (type == 1) {
                view = LayoutInflater.from(App.getInstance2()).inflate(R.layout.messenger_item_message_out, null);
                outgoingViewHolder = new OutgoingHolder(view);
                view.setTag(outgoingViewHolder);
            }
        } else {
            if (type == 2) {
                simpleViewHolder = (TextHolder) view.getTag();
            } else if (type == 0) {
                incomingViewHolder = (IncomingHolder) view.getTag();
            } else if (type == 1) {
                outgoingViewHolder = (OutgoingHolder) view.getTag();
            }
        }

        switch (type) {
            case 2:
                // Dividers show only the day, formatted with or without the year by formatTime.
                String time = formatTime(m.messageDate.getTime());
                simpleViewHolder.textView.setText(time);
                break;
            case 1://OUTCOME
                // Turns each "<br>" into a line break and writes it back into the message, so the
                // stored text changes on first bind and later binds find nothing left to replace.
                m.text = m.text != null ? m.text.replace("<br>", "\n") : null;

                outgoingViewHolder.text.setText(
                        AppUtils.highlightMatches(searchText, m.text,
                                App.getInstance2().getResources().getColor(R.color.search_allocation)));
                outgoingViewHolder.text.setTextIsSelectable(true);
                time = DateUtils.formatDateTime(App.getInstance2(), m.messageDate.getTime(), DateUtils.FORMAT_SHOW_TIME);

                outgoingViewHolder.time.setText(time);
                outgoingViewHolder.setStatus(m.status);
                // Must run before bindPreview, because the preview and full URLs it reads are
                // filled in from the text here.
                extractUrls(m);

                bindPreview(m, outgoingViewHolder);

                // The listener is set again on every bind so a recycled row's long press acts on
                // the message now shown, not on an earlier one.
                outgoingViewHolder.bubbleContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showPopupMenu(view, false, m, null);
                        return true;
                    }
                });

                // Update type 1 shows the corrected label; any other value hides it, so a recycled
                // row does not keep a stale label.
                if (m.getUpdateType() == 1) {
                    outgoingViewHolder.correctedMessage.setVisibility(View.VISIBLE);
                } else {
                    outgoingViewHolder.correctedMessage.setVisibility(View.GONE);
                }

                // Only the last row of the list gets the extra bottom padding.
                if (getCount() - 1 ==  i) {
                    outgoingViewHolder.bottomPadding.setVisibility(View.VISIBLE);
                } else {
                    outgoingViewHolder.bottomPadding.setVisibility(View.GONE);
                }

                break;
            case 0://INCOME
                // Same line-break rewrite as in the outgoing branch; the incoming branch also
                // hides nick and avatar on every row.
                m.text = m.text != null ? m.text.replace("<br>", "\n") : null;

                incomingViewHolder.text.setText(
                        AppUtils.highlightMatches(searchText, m.text,
                                App.getInstance2().getResources().getColor(R.color.search_allocation)));
                incomingViewHolder.text.setTextIsSelectable(true);
                time = DateUtils.formatDateTime(App.getInstance2(), m.messageDate.getTime(), DateUtils.FORMAT_SHOW_TIME);

                incomingViewHolder.timeUp.setText(time);
                incomingViewHolder.nick.setVisibility(View.GONE);
                incomingViewHolder.avatar.setVisibility(View.GONE);

                extractUrls(m);

                bindPreview(m, incomingViewHolder);

                // Copied to a final local so the popup's translate callback can update this row's
                // translation views.
                final IncomingHolder popupHolder = incomingViewHolder;
                incomingViewHolder.bubbleContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showPopupMenu(view, true, m, popupHolder);
                        return true;
                    }
                });

                // The threadId field carries translated text here; when it is empty, a cached
                // translation for this message id is copied into it once, so later binds read it
                // straight from the message.
                if ((m.getThreadId() == null || "".equals(m.getThreadId()))
                        && translations.containsKey(m.getMessageId())) {
                    Translation translation = translations.get(m.getMessageId());
                    m.setThreadId(translation.getTranslatedText());
                }

                // A non-empty threadId shows the translation block; otherwise it is hidden, which
                // clears it on recycled rows.
                if (m.getThreadId() != null && !"".equals(m.getThreadId())) {
                    incomingViewHolder.translatedText.setText(m.getThreadId());
                    incomingViewHolder.translateLayout.setVisibility(View.VISIBLE);
                } else {
                    incomingViewHolder.translateLayout.setVisibility(View.GONE);
                }

                if (m.getUpdateType() == 1) {
                    incomingViewHolder.correctedMessage.setVisibility(View.VISIBLE);
                } else {
                    incomingViewHolder.correctedMessage.setVisibility(View.GONE);
                }

                if (getCount() - 1 ==  i) {
                    incomingViewHolder.bottomPadding.setVisibility(View.VISIBLE);
                } else {
                    incomingViewHolder.bottomPadding.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Builds the long-press menu for one message from the incoming or outgoing menu resource, sets
     * localized titles and handles each action. holder is used only by the translate action and is
     * null when called for an outgoing row.
     */
    final void showPopupMenu(View view, boolean income, final Message2 message,
                             final IncomingHolder holder) {

        PopupMenu popup = new PopupMenu(context, view);
        // URL, formatted date and text are captured now, so the copy action uses the values from
        // the moment the menu opened.
        final String fullImageUrl = message.getFullImageUrl();
        final String messageDate = formatTime(message.messageDate.getTime());
        final String text = message.text;


        message.sender.refresh();
        Menu menu = popup.getMenu();

        if (income) {
            MenuInflater menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.messenger_income_popup, menu);
        } else {
            MenuInflater menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.messenger_outcome_popup, menu);
        }

        // Translate and correct are looked up with a null check, so either resource may leave them
        // out; the items after these are used without a check and must exist in both menu
        // resources.
        MenuItem translate = popup.getMenu().findItem(R.id.messenger_menu_translate);
        if (translate != null) {
            translate.setTitle(App.getLocalizedText(R.string.messenger_menu_translate));
        }

        MenuItem correct = popup.getMenu().findItem(R.id.messenger_menu_correct);
        if (correct != null) {
            correct.setTitle(App.getLocalizedText(R.string.messenger_menu_correct));
        }

        MenuItem copy = popup.getMenu().findItem(R.id.messenger_menu_copy);
        copy.setTitle(App.getLocalizedText(R.string.messenger_menu_copy));

        MenuItem resend = popup.getMenu().findItem(R.id.messenger_menu_resend);
        resend.setTitle(App.getLocalizedText(R.string.messenger_menu_resend));

        MenuItem favorite = popup.getMenu().findItem(R.id.messenger_menu_favorite);
        favorite.setTitle(App.getLocalizedText(R.string.messenger_menu_favorite));

        MenuItem tag = popup.getMenu().findItem(R.id.messenger_menu_tag);
        tag.setTitle(App.getLocalizedText(R.string.messenger_menu_tag));

        MenuItem deleteBoth =  popup.getMenu().findItem(R.id.messenger_menu_delete_everywhere);
        deleteBoth.setTitle(App.getLocalizedText(R.string.messenger_menu_delete_everywhere));

        MenuItem deleteOne = popup.getMenu().findItem(R.id.messenger_menu_delete_locale);
        deleteOne.setTitle(App.getLocalizedText(R.string.messenger_menu_delete_locale));

        MenuItem settings = popup.getMenu().findItem(R.id.messenger_menu_settings);
        settings.setTitle(App.getLocalizedText(R.string.messenger_menu_settings));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.messenger_menu_favorite:
                        // Favorite, tag, settings, local delete and delete everywhere all show the
                        // same toast and change nothing.
                        Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_tag:
                        Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_settings:
                        Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_correct:
                        // Opens an edit page for this message; when it reports a result, the
                        // edited message is sent through SmackService and the list redraws.
                        EditMessageFragment emFragment = new EditMessageFragment();
                        emFragment.setMessage(message);
                        emFragment.setSendListener(new ChatSelectListener() {

                            @Override
                            public void onChatSelected(Message2 msg) {
                                SmackService.sendMessage(msg, false, false, true);
                                notifyDataSetChanged();
                            }
                        });
                        host.pushPage(emFragment);
                        break;
                    case R.id.messenger_menu_copy:
                        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip;
                        // An image message copies its full image URL; any other message copies its
                        // text.
                        if (fullImageUrl != null && !"".equals(fullImageUrl)) {
                            clip = ClipData.newPlainText("Text Message", fullImageUrl);
                        } else {
                            clip = ClipData.newPlainText("Text Message", text);
                        }
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, App.getLocalizedText(R.string.messenger_message_copied), Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_delete_locale:
                        Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_resend:
                        // Opens a selectable contact list that leaves out the currently open chat;
                        // each chosen contact gets its own copy of this message.
                        ContactSelectFragment f = new ContactSelectFragment();
                        f.setContacts(SmackService.guests);
                        f.setSelectable(true);
                        f.setFilter(App.openChatId);
                        f.setCallback(new OnTableChangeListener() {

                            @Override
                            public void onOptionChosen(int tab, String person, String orderName) {
                            }

                            @Override
                            public void onItemsChanged(int tab, List<com.fenlevex.fragments.crop.ContactItem> items) {
                                // Each copy gets text and image URLs from the original, a fresh
                                // id, the current user as sender and the current time shifted by
                                // the server time offset, and is marked pending before it is sent.
                                for (int i = 0; i < items.size(); i++) {
                                    Message2 m = new Message2();
                                    m.text = message.text;
                                    m.setPreviewImageUrl(message.getPreviewImageUrl());
                                    m.setFullImageUrl(message.getFullImageUrl());
                                    m.recipient = App.rosterStore.resolveJid(items.get(i).id);
                                    m.chatId = items.get(i).id;
                                    m.setMessageId(org.a.a.l.a.a_2.a());
                                    m.sender = App.rosterStore.resolveJid("" + App.getUserId2());
                                    m.messageDate = new Date(System.currentTimeMillis() + App.getServerGmtTime());
                                    m.markPending();
                                    // A copy is added to this list only when the chosen contact is
                                    // the chat this adapter shows; copies for other chats are only
                                    // sent.
                                    if (chatId != null && chatId.equals(items.get(i).id)) {
                                        addMessage(m);
                                    }
                                    SmackService.sendMessage(m, false, false, false);
                                }
                            }

                            @Override
                            public void onCountChanged(int tab) {
                            }
                        });
                        // An empty arguments bundle is set before the page is pushed.
                        f.setArguments(new Bundle());
                        host.pushPage(f);
                        break;
                    case R.id.messenger_menu_delete_everywhere:
                        Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.messenger_menu_translate:
                        // Until the request returns, threadId holds the original text, so a redraw
                        // in the meantime shows that text in the translation area.
                        message.setThreadId(text);
                        Translation trans = new Translation();
                        trans.setType(Translation.TYPE_MESSAGE);
                        trans.setIdItem(message.getMessageId());
                        trans.setKey(chatId);
                        trans.setTextForTranslate(message.text);
                        // The request carries the message id, the chat id as key and the text;
                        // only the success path acts, and an error leaves threadId as set above.
                        SendMessageRequest req = new SendMessageRequest(trans);
                        req.setCallback(new ResponseCallback<List<Translation>>() {
                            @Override
                            public void onError(TypedApiRequest<List<Translation>> request) {

                            }

                            @Override
                            public void onSuccess(TypedApiRequest<List<Translation>> request, List<Translation> result) {
                                // The first returned translation is used; an empty or null result
                                // changes nothing.
                                if (result != null && result.size() > 0) {
                                    Translation trans = result.get(0);
                                    String data = trans.translatedText;
                                    message.setThreadId(data);
                                    // Caching by message id lets later binds, and rows recreated
                                    // by recycling, show the translation without a new request.
                                    translations.put(message.getMessageId(), trans);
                                    // The row captured when the menu opened is updated directly,
                                    // then the whole list redraws.
                                    holder.translatedText.setText(message.getThreadId());
                                    holder.translateLayout.setVisibility(View.VISIBLE);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        App.getApiClient().execute(req);
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Both holder branches do the same work on their own holder type: with a non-empty preview URL
     * the text is hidden and the image shown, otherwise the image is hidden, the text shown and
     * the bubble's click handler cleared so a recycled row does not open an old image.
     */
    private void bindPreview(final Message2 m, final MessageHolder holder) {
        if (holder instanceof OutgoingHolder) {
            if (m.getPreviewImageUrl() != null && !"".equals(m.getPreviewImageUrl())) {
                android.view.ViewGroup.LayoutParams params = ((OutgoingHolder) holder).attachmentImage.getLayoutParams();
                // The image height is a third of the display's larger side, computed on each bind.
                params.height = getPreviewSize();

                ((OutgoingHolder) holder).imageContainer.setVisibility(View.VISIBLE);
                ((OutgoingHolder) holder).text.setVisibility(View.GONE);

                // A messageType of 7 shows the progress bar over the image; any other value hides
                // it.
                if (m.messageType == 7) {
                    ((OutgoingHolder) holder).progressBar.setVisibility(View.VISIBLE);
                } else {
                    ((OutgoingHolder) holder).progressBar.setVisibility(View.GONE);
                }

                String previewUrl = m.getFullImageUrl();
                if (!m.getPreviewImageUrl().startsWith("http")) {
                    previewUrl = "file://" + m.getPreviewImageUrl();
                }
                ac.a(App.getInstance2()).a(previewUrl)
                        .a(R.dimen.mesenger_picture_width, R.dimen.mesenger_picture_height).b().a(((OutgoingHolder) holder).attachmentImage);

                // Tapping the bubble opens the gallery with the full image URL as both the id and
                // the only list entry; with no full URL, no click handler is set here.
                if (m.getFullImageUrl() != null && !"".equals(m.getFullImageUrl())) {
                    ((OutgoingHolder) holder).bubbleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.instance, GalleryActivity.class);
                            intent.putExtra("id", m.getFullImageUrl());
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(m.getFullImageUrl());
                            intent.putExtra("list", list);

                            // On API 21 and above the gallery opens with a shared-element
                            // transition from the attachment image; older versions start it
                            // plainly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                ActivityOptionsCompat options =
                                        ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.instance, new Pair<View, String>(((OutgoingHolder) holder).attachmentImage, MainActivity.instance.getString(R.string.transition_gallery_image)));
                                ActivityCompat.startActivity(MainActivity.instance, intent, options.toBundle());
                            } else {
                                MainActivity.instance.startActivity(intent);
                            }
                        }
                    });
                }
            } else {
                ((OutgoingHolder) holder).bubbleContainer.setOnClickListener(null);
                ((OutgoingHolder) holder).imageContainer.setVisibility(View.GONE);
                ((OutgoingHolder) holder).text.setVisibility(View.VISIBLE);
            }
        }
        // Mirrors the outgoing branch above for incoming rows.
        if (holder instanceof IncomingHolder) {
            if (m.getPreviewImageUrl() != null && !"".equals(m.getPreviewImageUrl())) {
                android.view.ViewGroup.LayoutParams params = ((IncomingHolder) holder).attachmentImage.getLayoutParams();
                params.height = getPreviewSize();

                ((IncomingHolder) holder).imageContainer.setVisibility(View.VISIBLE);
                ((IncomingHolder) holder).text.setVisibility(View.GONE);

                if (m.messageType == 7) {
                    ((IncomingHolder) holder).progressBar.setVisibility(View.VISIBLE);
                } else {
                    ((IncomingHolder) holder).progressBar.setVisibility(View.GONE);
                }

                String previewUrl = m.getFullImageUrl();
                if (!m.getPreviewImageUrl().startsWith("http")) {
                    previewUrl = "file://" + m.getPreviewImageUrl();
                }
                ac.a(App.getInstance2()).a(previewUrl)
                        .a(R.dimen.mesenger_picture_width, R.dimen.mesenger_picture_height).b().a(((IncomingHolder) holder).attachmentImage);

                if (m.getFullImageUrl() != null && !"".equals(m.getFullImageUrl())) {
                    ((IncomingHolder) holder).bubbleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.instance, GalleryActivity.class);
                            intent.putExtra("id", m.getFullImageUrl());
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(m.getFullImageUrl());
                            intent.putExtra("list", list);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                ActivityOptionsCompat options =
                                        ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.instance, new Pair<View, String>(((IncomingHolder) holder).attachmentImage, MainActivity.instance.getString(R.string.transition_gallery_image)));
                                ActivityCompat.startActivity(MainActivity.instance, intent, options.toBundle());
                            } else {
                                MainActivity.instance.startActivity(intent);
                            }
                        }
                    });
                }
            } else {
                ((IncomingHolder) holder).bubbleContainer.setOnClickListener(null);
                ((IncomingHolder) holder).imageContainer.setVisibility(View.GONE);
                ((IncomingHolder) holder).text.setVisibility(View.VISIBLE);
            }
        }
    }


    // Reads the preview and full image URLs embedded in the message text.
    private boolean extractUrls(Message2 m) {
        // Looks for the first "preview" and the first ";" in the text, skips one character after
        // the keyword, and takes what lies between. Example: "preview=abc;full=xyz" gives preview
        // start 0, begin 8, end 11, so the preview URL is "abc".
        String message = m.text != null ? m.text : "";
        int previewStartPos = message.indexOf("preview");
        int previewBegin = previewStartPos + "preview".length() + 1;
        // The semicolon is searched from the start of the text, so a ";" before "preview" leaves
        // end below begin and no preview URL is set.
        int previewEnd = message.indexOf(";");
        if (previewStartPos != -1 && previewEnd >= previewBegin) {
            m.setPreviewImageUrl(message.substring(previewBegin, previewEnd));
        }

        // The full URL is everything after "full" plus one character; in the example "full" is at
        // 12, begin is 17 and the URL is "xyz".
        int fullStartPos = message.indexOf("full");
        int fullBegin = fullStartPos + "full".length() + 1;
        // The length check keeps substring in range when "full" ends the text: for "full", begin
        // is 5 and the length is 4, so nothing is set.
        if (fullStartPos != -1 && fullBegin <= message.length()) {
            m.setFullImageUrl(message.substring(fullBegin));
        }
        // Returns true in every case; whether a URL was found shows only in the message's fields.
        return true;
    }

    /**
     * Uses the larger of the two display sides; for a 1920 by 1080 display the result is 1920 / 3
     * = 640 pixels.
     */
    private int getPreviewSize() {
        Display display = MainActivity.instance.getWindowManager().getDefaultDisplay();
        int width = display.getHeight();
        int height = display.getWidth();
        int max = Math.max(height, width);
        // max / 3 is integer division, so the result is already rounded down before Math.round
        // sees it.
        return Math.round(max / 3);
    }

    /**
     * Reads the current year before moving the calendar to the message time, then compares the two
     * years.
     */
    public String formatTime(long time) {
        Calendar showingTimeCal = Calendar.getInstance();
        int showingTimeYear = showingTimeCal.get(Calendar.YEAR);

        showingTimeCal.setTimeInMillis(time);
        int year = showingTimeCal.get(Calendar.YEAR);

        String messageDate = null;
        // A message from the current year is printed with weekday, day and month only; an older
        // one also gets its year.
        if (showingTimeYear == year) {
            messageDate = shortDateFormat.format(time);
        } else {
            messageDate = longDateFormat.format(time);
        }
        return messageDate;
    }

    /**
     * Copies the stored filter into searchText and redraws, so highlighting follows the latest
     * filter text.
     */
    public void refresh() {
        setSearchText(filterStr);
        notifyDataSetChanged();
    }

    /**
     * A null text is accepted and reaches setSearchText as null.
     */
    public void filter(String text) {
        filterStr = text;
        refresh();
    }

    // older messages loaded from the store go before the shown ones
    public int addMessages(List<Message2> messages) {
        // Returns the count of created divider entries, the same value prependMessages gives.
        return prependMessages(messages);
    }

    // a message sent again or changed: the shown one with the same id is replaced
    public void replaceMessage(Message2 message) {
        // Every entry with an equal non-null id is replaced; kind is not recomputed here, unlike
        // in addMessage, so the caller's message is used as it is.
        for (int i = 0; i < this.messages.size(); i++) {
            if (this.messages.get(i).getMessageId() != null
                    && this.messages.get(i).getMessageId().equals(message.getMessageId())) {
                this.messages.set(i, message);
            }
        }
        notifyDataSetChanged();
    }

    // a receipt: the shown message with its id is delivered (status 2, two ticks)
    public void updateMessage(Message2 message) {
        // Delegates to removeMessage, so each entry with a matching id goes through markRead.
        removeMessage(message);
    }

    /**
     * searchText is what getView highlights; the other lines add the shown messages to
     * searchResults.
     */
    public void setSearchText(String text) {
        this.searchText = text;
        this.searchResults.addAll(messages);
        if(text == null){
            this.searchResults.addAll(messages);
        }
    }
}
