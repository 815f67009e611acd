/*
 * Shows one conversation: a header with the contact's name, avatar and last-seen text, a paged
 * message list, a text input with emoji popup and attachment panel, and sending of text and image
 * messages. setChatId must be called before onCreate, which looks the contact up in the roster
 * store, builds the adapter and registers receivers for incoming messages, last-seen notifications
 * and roster changes; onDestroy unregisters them. setupViews wires the views and, when the contact
 * exists, loads a first portion of messages on a background thread, with further portions queried
 * as the list nears its top. The unsent draft is stored in the chat store's title between visits.
 */
package com.fenlevex.fragments.messenger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.g.a.e;
import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ResourceHelper;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.common.views.MyListView;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.dto.UploadImageMessageResponse;
import com.fenlevex.data.entity.JidParser;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.messenger.adapter.MessageAdapter;
import com.fenlevex.api_retrofit.RetrofitClients;
import com.fenlevex.smack_messenger.SmackService;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.j;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.a.a.aa;
import org.a.a.aq;
import org.a.a.z;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class PageMessagesFragment extends PageContainerFragment implements BackPressInterceptor {
    public static final String TAG4 = PageMessagesFragment.class.getSimpleName();
    LinearLayout backMessageLayout;
    /**
     * Contact this page talks to, looked up from chatId in onCreate and replaced by the
     * roster-change receiver when the contact's roster entry changes.
     */
    RosterUser chat;
    View contentView;
    FrameLayout inputFilesFrame;
    RelativeLayout containerLayout;
    FrameLayout menuLayout;
    ListView messageListView;
    EmojiconEditText messageInput;
    ImageButton sendButton,attachFileButton;
    ImageView userImage;
    TextView titleText, subtitleText,typingStatus;
    MessageAdapter messagesAdapter;
    /**
     * True while a loadMessages worker runs; the scroll listener checks it so a second page query
     * is not started on top of the first.
     */
    boolean loading;
    /**
     * Set only by a load with marker 0, from the messages DAO's pending index for this chat.
     */
    public int pendingIndex;
    private ImageButton soundButton;
    /**
     * Self reference that lets anonymous listeners hand this page to the attachment fragment.
     */
    PageMessagesFragment currentFragment;
    j emojiPopup;
    Toolbar chatToolbar;
    /**
     * Roster id of the contact; it must be set through setChatId before onCreate, which uses it
     * for the roster lookup.
     */
    private String chatId;
    private int firstVisibleItem = 0;
    boolean scrollToEnd = false;

    BroadcastReceiver messageReceiver, connectionReceiver,chatsUpdateReceiver;

    /**
     * Every keystroke in the toolbar search sets the adapter's filter string and refreshes it, so
     * filtering is live. Returning false on submit leaves submit handling to the SearchView.
     */
    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            messagesAdapter.filterStr = newText;
            messagesAdapter.refresh();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    public PageMessagesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When chatId is unknown, chat stays null and no adapter is built, so setupViews skips the
        // list, avatar and title setup.
        chat = App.rosterStore.getUser(chatId);
        if (chat != null) {
            messagesAdapter = new MessageAdapter(getActivity(), getListener(), chat.id);
        }
        // Registered here and unregistered in onDestroy, so the receivers live for the fragment's
        // whole life rather than only its view's.
        registerMessageReceiver();
        registerConnectionReceiver();
        registerChatsUpdateReceiver();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pagemessages, container, false);
        return v;
    }


    @Override
    protected void setupViews(final View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        currentFragment = this;
        chatToolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        if (chat != null) {
            // Marks this chat as the open one; onResume sets it again and onPause clears it to an
            // empty string.
            App.openChatId = chat.id;
            chatToolbar.setTitle(chat.getDisplayName());
        }
        chatToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        chatToolbar.a(R.menu.menu_messenger_search);
        MenuItem searchItem = chatToolbar.getMenu().findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnQueryTextListener(searchQueryListener);
        // Returning true from both callbacks lets the search item expand and collapse normally.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

        });
        MenuItem callMenuItem = chatToolbar.getMenu().findItem(R.id.action_call);
        // Returning false leaves the click unconsumed, so the menu's other handling still sees it.
        callMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        chatToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });

        ImageView phone = (ImageView) view.findViewById(R.id.phone);
        App.attachClickListener(phone);

        backMessageLayout = (LinearLayout) view.findViewById(R.id.backMessageLayout);
        containerLayout = (RelativeLayout) view.findViewById(R.id.pagefragment_container);
        menuLayout = (FrameLayout) view.findViewById(ResourceHelper.getIdResource(getActivity(), "pagefragment_menu"));

        contentView = view.findViewById(R.id.pagefragment_content);
        FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.pagefragment_content);

        messageListView = (MyListView) view.findViewById(R.id.messageListView);
        soundButton = (ImageButton) view.findViewById(R.id.pagemessage_sound_btn);
        subtitleText = (TextView) view.findViewById(R.id.pagefragment_subtitle);
        typingStatus = (TextView) view.findViewById(R.id.typing_status);
        typingStatus.setVisibility(View.GONE);
        attachFileButton = (ImageButton) view.findViewById(R.id.pagemessages_inout_file_btn);
        inputFilesFrame = (FrameLayout) view.findViewById(R.id.pagemessages_input_files_frame_layout);


        sendButton = (ImageButton) view.findViewById(R.id.pagemessages_messageinput_send);
        messageInput = (EmojiconEditText) view.findViewById(R.id.pagemessages_messageinput);
        messageInput.setHint(App.getLocalizedText(R.string.pagemessages_messageinput_hint));
        // Restores the draft that onPause saved into the chat's title. A non-empty draft swaps the
        // attach button for the send button by hand, because the text watcher that normally does
        // this is only attached at the end of setupViews.
        if (chatId != null) {
            Chat chatItem = App.chatStore.getChat(chatId);
            if (chatItem != null) {
                if (messageInput != null) {
                    messageInput.setText(chatItem.getTitle());
                    if (getInputText().length() > 0) {
                        attachFileButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

        // Fills the subtitle from the stored last-seen time, asking the server first unless the
        // contact is marked as online.
        updateLastSeen(false);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(getInputText());

            }
        });
        soundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
            }
        });
        if (backMessageLayout != null) {
            backMessageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });
        }
        userImage = (ImageView) view.findViewById(R.id.user_image);
        titleText = (TextView) view.findViewById(R.id.pagefragment_title);
        final ImageButton smilesBtn = (ImageButton) view.findViewById(R.id.pagemessages_messageinput_smile);
        emojiPopup = new j(view, getActivity());
        emojiPopup.c();
        emojiPopup.a(new j.SmileDismiss() {
            @Override
            public void onSmileDismiss() {
                setEmojiButtonIcon(smilesBtn, true);

            }
        });

        emojiPopup.a(new j.SmileDismiss() {
            @Override
            public void onSmileDismiss() {
                setEmojiButtonIcon(smilesBtn, true);
            }
        });

        // With the keyboard shown, the button gets the keyboard icon and an open attachment panel
        // is hidden; otherwise the smile icon comes back.
        emojiPopup.a(new j.SmileListener() {
            @Override
            public void onSmileClose(boolean isKeyboardShown) {
                if (isKeyboardShown) {
                    setEmojiButtonIcon(smilesBtn, false);
                    if (inputFilesFrame.getVisibility() == View.VISIBLE)
                        inputFilesFrame.setVisibility(View.GONE);
                } else setEmojiButtonIcon(smilesBtn, true);
            }
        });
        smilesBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.d();
            }
        });
        // Toggles the attachment panel. On every click, including one that hides the panel, a new
        // AddAttachFragment receiving this page is handed to the fragment manager with the panel
        // frame's id.
        attachFileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopup.dismiss();
                if (inputFilesFrame.getVisibility() == View.VISIBLE)
                    inputFilesFrame.setVisibility(View.GONE);
                else inputFilesFrame.setVisibility(View.VISIBLE);
                com.fenlevex.fragments.messenger.newgroup.AddAttachFragment attach = new com.fenlevex.fragments.messenger.newgroup.AddAttachFragment();
                attach.setAttachmentFragment(currentFragment);
                getFragmentManager().a().b(R.id.pagemessages_input_files_frame_layout, attach).b();

            }
        });

        messageInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input while emojiPopup.b() is true resets the smile icon and
                // dismisses the popup.
                if (emojiPopup.b()) {
                    setEmojiButtonIcon(smilesBtn, true);
                    emojiPopup.dismiss();
                }
            }
        });

        // Installs a drawer listener so that drawer movement dismisses the emoji popup and hides
        // the attachment panel; onDestroy calls BaseActivity.setupDrawerListener afterwards.
        MainActivity.x.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                emojiPopup.dismiss();
            }

            @Override
            public void onDrawerSlide(View drawerView,
                                      float slideOffset) {
                if (emojiPopup.b()) emojiPopup.dismiss();
                if (inputFilesFrame.getVisibility() == View.VISIBLE)
                    inputFilesFrame.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (emojiPopup.b()) emojiPopup.dismiss();
            }
        });
        if (chat != null) {
        setupList();
        // Builds a fallback avatar from the first alphanumeric character of the display name, with
        // a color computed from that character by AppUtils.colorForString, 36 dp wide.
        final String previewName = String.valueOf(ChatTimeFormatter.firstAlphanumeric(chat.getDisplayName()));
        titleText.setText(chat.getDisplayName());
        chatToolbar.setTitle(chat.getDisplayName());
        final BitmapDrawable previewAvatar = new BitmapDrawable(getResources(),
                AvatarGenerator.createAvatar(previewName, AppUtils.colorForString(previewName), android.graphics.Color.WHITE, AppUtils.dpToPx(36)));
        // A null or empty avatar value is replaced by a fixed non-empty string on the chat object
        // itself before the image requests below use it.
        if (chat.avatar == null || "".equals(chat.avatar))
            chat.avatar = "com";

        ac.a(App.getInstance2())
                .a(chat.avatar)
                .a(R.dimen.messenger_avatar_width_and_height, R.dimen.messenger_avatar_width_and_height)
                .b()
                .a(previewAvatar)
                .b(previewAvatar).a(userImage);
        // This second request's callback makes userImage visible once loading succeeds; onError
        // leaves it unchanged.
        ac.a(App.getInstance2())
                .a(chat.avatar)
                .a(R.dimen.messenger_avatar_width_and_height, R.dimen.messenger_avatar_width_and_height)
                .b()
                .b(previewAvatar)
                .a(previewAvatar)
                .a(new e() {
                    @Override
                    public void onSuccess() {
                        userImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });
        }

        // Attached last, so restoring the draft above does not fire afterTextChanged and send a
        // chat state during setup.
        messageInput.addTextChangedListener(textWatcher);
    }

    // Finds the toolbar's ImageView field by reflection.
    final ImageView findToolbarImageView() {
        Field f = null;
        ImageView search = null;
        try {
            Field[] fields = chatToolbar.getClass().getDeclaredFields();
            // Keeps the last ImageView-typed field declared by the toolbar's own runtime class,
            // without searching superclasses. With none found, f stays null, and the
            // NullPointerException from setAccessible is caught, so null is returned.
            for (int i = 0; i < fields.length; i++)
                if (fields[i].getType().equals(ImageView.class)) {
                    Log.d("mylog19", "fileds=" + fields[i]);
                    f = fields[i];
                }
            f.setAccessible(true);
            search = (ImageView) f.get(chatToolbar);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return search;
    }

    /**
     * True shows the smile icon and false shows the keyboard icon, matching whether the emoji
     * popup or the keyboard is the next thing the button brings up.
     */
    void setEmojiButtonIcon(ImageButton btn, boolean smileIcon) {
        if (smileIcon) {
            btn.setImageResource(R.drawable.smile_btn);
        } else {
            btn.setImageResource(R.drawable.keyboard);
        }
    }

    /**
     * Opening this page while logged out at once pushes a required LoginPage on top of it.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        if (!App.isLoggedIn()) {
            LoginFragment loginPage = new LoginFragment();
            loginPage.setRequired(true);
            getListener().pushPage(loginPage);
        }
    }

    /**
     * Sends each local image path as its own message, in two phases. First every message is added
     * to the list as pending, with text "preview:<path>;full:<path>" pointing at the local file.
     * Then each file is uploaded separately: on success the text is rewritten to the server's
     * preview and full values and the message goes out through SmackService; on failure it is
     * marked failed and the list is redrawn. Example: two paths give two pending messages and two
     * uploads.
     */
    public void sendImages(ArrayList<String> arrayList) {
        inputFilesFrame.setVisibility(View.GONE);
        List<Message2> messages = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            String text = "preview:" + arrayList.get(i) + ";full:" + arrayList.get(i);
            Message2 message = new Message2();
            message.markPending();
            message.chatId = chat.id;
            message.messageId = org.a.a.l.a.a_2.a();
            // Local clock plus App.getServerGmtTime, the same timestamp rule sendMessage uses.
            message.messageDate = new Date(System.currentTimeMillis() + App.getServerGmtTime());
            message.text = text;
            message.messageType = 7;
            message.sender = App.rosterStore.getUser(App.getUserId2() + "");
            message.recipient = chat;

            messages.add(message);
        }
        messagesAdapter.appendMessages(messages);
        messageListView.smoothScrollToPosition(messagesAdapter.getCount());
        // Indexes in messages and arrayList line up because one message was made per path, in
        // order.
        for (int i = 0; i < messages.size(); i++) {
            final Message2 message = messages.get(i);
            final File file = new File(arrayList.get(i));

            String mimeType = AppUtils.getMimeType(Uri.fromFile(file));
            TypedFile typedFile = new TypedFile(mimeType, file);
            TypedString sendNow = new TypedString("yes");
            RetrofitClients.getImageService().postImage(typedFile, sendNow, new Callback<UploadImageMessageResponse>() {
                @Override
                public void success(UploadImageMessageResponse image, Response response) {
                    message.markSendSuccess();
                    message.text = "preview:" + image.preview + ";full:" + image.full;
                    SmackService.sendMessage(message, true, false, false);
                }

                @Override
                public void failure(RetrofitError error) {
                    message.markSendingFailed();
                    messagesAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onAttach(final Activity context) {
        super.onAttach(context);
    }

    /**
     * Makes this page the activity's back handler, cleared again in onDetach; the activity must be
     * a BaseActivity.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackHandler(this, "ChatviewSmack onAttach");
    }


    @Override
    public void onResume() {
        super.onResume();


        if (chat != null)
            App.openChatId = chat.id;
    }

    /**
     * Resetting active makes the next keystroke send a chat state of true again. The current input
     * is saved as the chat's draft title, and openChatId is cleared so this chat no longer counts
     * as open.
     */
    @Override
    public void onPause() {
        super.onPause();
        active = false;
        SmackService.sendChatState(chat, false);
        if (chatId != null) {
            Chat chatItem = App.chatStore.getChat(chatId);
            if (chatItem != null) {
                chatItem.setTitle(getInputText());
                App.chatStore.updateChat(chatItem);
            }
        }

        App.openChatId = "";

    }

    /**
     * One press closes one layer. It closes the attachment panel first; otherwise, if
     * emojiPopup.b() is true, it hides the keyboard; only otherwise does the page itself go back.
     */
    @Override
    public void dispatchBack() {
        if (inputFilesFrame.getVisibility() == View.VISIBLE) {
            inputFilesFrame.setVisibility(View.GONE);
        } else if (emojiPopup.b()) {
            AppUtils.hideKeyboard(getActivity());
        } else super.dispatchBack();
    }

    /**
     * Handles GET_MESSAGE_ACTION broadcasts. It ignores those whose username differs from this
     * contact's JID and hands those without message text to ChatMessageReceiver. Otherwise it
     * appends the text as a new message and scrolls to the end.
     */
    public void registerMessageReceiver() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String fullJid = bundle.getString(SmackService.USERNAME_KEY);
                    // Compared as whole strings, so the broadcast's username must equal chat.jid
                    // exactly.
                    if (!fullJid.equals(chat.jid)) return;
                    if (bundle.getString(SmackService.MESSAGE_KEY) == null) { new ChatMessageReceiver(PageMessagesFragment.this).onReceive(context, intent); return; }
                    final String message = bundle.getString(SmackService.MESSAGE_KEY);
                    // Timestamp is the current time plus the default time zone's raw offset, which
                    // is a different rule from the server-offset time used for outgoing messages.
                    Message2 msg = new Message2(message, chat, new Date(new Date().getTime() + SimpleDateFormat.getDateTimeInstance().getTimeZone().getRawOffset()));
                    messagesAdapter.addMessage(msg);
                    messagesAdapter.notifyDataSetChanged();
                    messageListView.setSelection(messagesAdapter.getCount() - 1);
                    messageListView.smoothScrollToPosition(messagesAdapter.getCount() - 1);
                }

            }


        };
        getActivity().registerReceiver(messageReceiver, new IntentFilter(
                SmackService.GET_MESSAGE_ACTION));
    }
 /**
  * Shows chat.lastSeen in the toolbar subtitle and the subtitle text. When the sent-status map
  * lacks a true entry for this contact, it first calls SmackService.getPingManager().a with the
  * contact's JID and, if the result came from this contact, updates lastSeen. With online set,
  * lastSeen becomes now minus 5 seconds; otherwise a nonzero presence.a() is multiplied by 1000
  * and subtracted from now, so 120 gives 120 000 ms ago.
  */
 public void updateLastSeen(boolean online) {
    if (chat == null) return;
    Log.d("mylog", " SmackService.usersStatus=" + SmackService.sentStatusMap.toString());
    if (SmackService.sentStatusMap.get(chat.id) != null ? !SmackService.sentStatusMap.get(chat.id) : true) {
        // Not known to be online: ask the server when the contact was last active.
        try {
                org.a.b.q.a.a_2 presence = SmackService.getPingManager().a(chat.jid);
                if (presence != null) {
                    String fromFull = presence.l();
                    String fromBase = JidParser.getUserId(fromFull);
                    // JidParser reduces the sender's full JID to a user id; only a match with
                    // chat.id changes and stores lastSeen.
                    if (chat.id.equals(fromBase)) {
                        if (online) {
                            chat.lastSeen = System.currentTimeMillis() - 5 * 1000;
                        } else if (presence.a() != 0) {
                            chat.lastSeen = (System.currentTimeMillis() - presence.a() * 1000);
                        }
                        App.rosterStore.updateUser(chat);

                    }
                }
        } catch (z exception) {
            exception.printStackTrace();
        } catch (aq exception) {
            exception.printStackTrace();
        } catch (aa exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs whether or not the lookup threw, passing false; the branch for a contact marked
            // online passes true instead.
            chatToolbar.setSubtitle(ChatTimeFormatter.lastSeenText(chat.lastSeen, false));
            subtitleText.setText(ChatTimeFormatter.lastSeenText(chat.lastSeen, false));
        }
    } else {
        chatToolbar.setSubtitle(ChatTimeFormatter.lastSeenText(chat.lastSeen, true));
        subtitleText.setText(ChatTimeFormatter.lastSeenText(chat.lastSeen, true));
    }

}

    /**
     * Handles NOTIFY_LAST_SEEN_ACTION broadcasts. An ONLINE status refreshes last-seen with online
     * true, and if that broadcast is for this contact while the input holds text, it also sends
     * chat state false to it. Any other status refreshes with online false. Broadcasts about any
     * contact trigger the refresh, not only this one.
     */
    public void registerConnectionReceiver() {
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String fullJid = bundle.getString(SmackService.USERNAME_KEY);
                    String statusId = bundle.getString(SmackService.CONNECTION_STATUS_ONLINE_KEY);
                    if (statusId.equals("ONLINE")) {
                        if (messageInput.getText().length() > 0) {
                            if (chat != null && fullJid.equals(chat.jid))
                                SmackService.sendChatState(chat, false);
                        }
                        updateLastSeen(true);
                    } else  updateLastSeen(false);

                }

            }


        };
        getActivity().registerReceiver(connectionReceiver, new IntentFilter(
                SmackService.NOTIFY_LAST_SEEN_ACTION));
    }

    /**
     * On a roster-change broadcast whose username equals this contact's freshly loaded JID, swaps
     * the reloaded contact into the title, this page and the adapter, so a rename shows at once.
     */
    public void registerChatsUpdateReceiver() {
        chatsUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    final String jid = bundle.getString(SmackService.USERNAME_KEY);
                    RosterUser redUser = App.rosterStore.getUser(chat.id);
                    if (redUser != null) {
                        if(!redUser.jid.equals(jid)) return;
                        chatToolbar.setTitle(redUser.getDisplayName());
                        titleText.setText(redUser.getDisplayName());
                        chat = redUser;
                        if (messagesAdapter != null) {
                            messagesAdapter.chat = redUser;
                            messagesAdapter.refresh();
                        }

                    }

                }

            }

        };
        getActivity().registerReceiver(chatsUpdateReceiver, new IntentFilter(
                SmackService.NOTIFY_CHAT_ROSTER_CHANGE_ACTION));
    }

    /**
     * Restores the drawer listener replaced in setupViews and unregisters the three receivers
     * registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity.setupDrawerListener();
        getActivity().unregisterReceiver(messageReceiver);
        getActivity().unregisterReceiver(connectionReceiver);
        getActivity().unregisterReceiver(chatsUpdateReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackHandler(null, "ChatviewSmack onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Handled as a back press, and always reported as consumed.
     */
    @Override
    public boolean inflateContent() {
        dispatchBack();
        return true;
    }

    /**
     * Queries a portion of this chat's messages around marker on a new thread and applies the
     * result on the UI thread. Marker 0, the first load, asks for half of App.DEFAULT_PORTION and
     * also refreshes pendingIndex; other markers ask for a full portion. Example with
     * DEFAULT_PORTION 40: the first load calls queryAround(20, 0, chat.id).
     */
    void loadMessages(final int marker, final boolean scrollToEnd) {
        // Set before the thread starts, so the scroll listener does not start another load
        // meanwhile. It is cleared on the empty-result, missing-activity and UI-thread paths.
        loading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int messagesAround = App.DEFAULT_PORTION;
                if (marker == 0)
                    messagesAround /= 2;
                final List<Message2> items = App.changeStore.messagesDao.queryAround(messagesAround, marker, chat.id);
                if (marker == 0) {
                    pendingIndex = App.changeStore.messagesDao.getPendingIndex(chat);
                }
                if (items != null && items.size() > 0) {
                    Activity activity = getActivity();
                    // The fragment may have been detached while the query ran; then nothing is
                    // shown.
                    if (activity == null) {
                        loading = false;
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (messagesAdapter.getCount() > 0 && items.size() > 0) {

                                int insertedCount = items.size();
                                // Locates the adapter's current first message in the new list to
                                // compute position = lastItemLoaded + insertedCount + 1. Example:
                                // adapter count 30, new list of 50 without the old first item
                                // gives lastItemLoaded 29, insertedCount 49, so position 79.
                                int lastItemLoaded = items.indexOf(messagesAdapter.getItem(0));
                                if (lastItemLoaded == -1) {
                                    lastItemLoaded = messagesAdapter.getCount() - 1;
                                    insertedCount = items.size() - 1;
                                }
                                int position = lastItemLoaded + insertedCount + 1;
                                // The adapter's list is replaced whole by the query result, not
                                // merged with it.
                                messagesAdapter.messages = items;
                                messagesAdapter.notifyDataSetChanged();
                                if (scrollToEnd)
                                    messageListView.setSelection(messagesAdapter.getCount() - 1);
                                else if (insertedCount > messagesAdapter.getCount() - 1)
                                    messageListView.setSelection(position);
                                else
                                    messageListView.setSelection(position);

                            } else if (messagesAdapter.getCount() == 0) {
                                // First fill of an empty adapter selects an index equal to the
                                // count, at the end of the list.
                                messagesAdapter.messages = items;
                                messagesAdapter.notifyDataSetChanged();
                                messageListView.setSelection(messagesAdapter.getCount());
                            }
                            loading = false;
                        }
                    });
                } else
                    loading = false;
            }
        }).start();
    }

    /**
     * Attaches the adapter, starts the first load scrolled to the end, and loads more while the
     * list is near its top. A load needs three things: the first visible row is below
     * DEFAULT_PORTION / 2, no load is running, and (count - firstVisible) * 2 > DEFAULT_PORTION;
     * the current count becomes the marker. Example with DEFAULT_PORTION 40: at row 5 of 60, 5 <
     * 20 and 55 * 2 = 110 > 40, so loadMessages(60, false) runs.
     */
    private void setupList() {
        messageListView.setAdapter(messagesAdapter);
        messageListView.setFastScrollEnabled(false);
        loadMessages(0, true);
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisible, final int visibleItemCount, final int totalItemCount) {
                firstVisibleItem = firstVisible;
                if (firstVisible < App.DEFAULT_PORTION / 2 && !loading) {
                    if (messagesAdapter != null && (messagesAdapter.getCount() - firstVisible) * 2 > App.DEFAULT_PORTION) {
                        loadMessages(messagesAdapter.getCount(), false);
                    }
                }
            }

        });

    }

    /**
     * Sorts in place by messageDate, oldest first; every message needs a non-null messageDate or
     * compareTo throws NullPointerException.
     */
    public void sortMessages(List<Message2> narr) {
        Collections.sort(narr, new Comparator<Message2>() {
            @Override
            public int compare(final Message2 object1, final Message2 object2) {
                return object1.messageDate.compareTo(object2.messageDate);
            }
        });

    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    private String getInputText() {
        return messageInput.getText().toString();
    }

    private void clearInput() {
        messageInput.setText("");
    }

    /**
     * Non-empty text is sent as a text message. The input is cleared first, and the message is
     * built pending with a server-adjusted timestamp. It is appended to the adapter when one
     * exists, chat state false is sent, and then SmackService sends the message. The content is
     * re-read from the input, while the argument only decides whether to send; null or empty text
     * just shows an alert.
     */
    final void sendMessage(String text) {
        if (text != null && text.length() != 0) {
            String cachedMessage = getInputText();
            clearInput();
            Message2 message = new Message2();
            message.text = cachedMessage;
            message.recipient = chat;
            message.chatId = chat.id;
            message.setMessageId(org.a.a.l.a.a_2.a());
            message.sender = App.rosterStore.getUser(App.getUserId2() + "");
            message.messageDate = new Date(System.currentTimeMillis() + App.getServerGmtTime());
            message.markPending();
            if (messagesAdapter != null) messagesAdapter.addMessage(message);
            SmackService.sendChatState(message.recipient, false);
            SmackService.sendMessage(message, false, false, false);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(App.getLocalizedText(R.string.pagemessages_alert_sendtitle)).setMessage(App.getLocalizedText(R.string.pagemessages_alert_error_emptymessage)).setPositiveText(App.getLocalizedText(R.string.alert_ok));
            AppUtils.showDialog(builder.build());
        }
    }

    /**
     * True once chat state true has been sent; reset only in onPause, so emptying the input does
     * not clear it.
     */
    boolean active = false;


    /**
     * After each edit, empty input shows the attach button, hides send and sends chat state false.
     * Non-empty input does the reverse and sends chat state true only while active is false.
     */
    private final TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {


            if (s.length() == 0) {
                SmackService.sendChatState(chat, false);
                attachFileButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
            } else {
                attachFileButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                if (!active) {
                    active = true;
                    SmackService.sendChatState(chat, true);
                }
            }

        }
    };
}
