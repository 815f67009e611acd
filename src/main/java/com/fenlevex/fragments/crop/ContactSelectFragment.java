/*
 * Shows a contact list in a page container, with a toolbar search box and a send button, in one of
 * two modes chosen by selectable. With selectable false, a tap picks one contact, reports it
 * through callback.onOptionChosen and goes back. With selectable true, taps toggle contacts and
 * the send button reports the whole selection. It then either goes back or, for a group chat,
 * builds a room address from groupName and passes each chosen contact to the object the invitation
 * manager returns. setContacts and setSelectable must run before onCreate builds the adapter.
 * setArguments supplies the name to preselect and the position echoed back to the callback.
 */
package com.fenlevex.fragments.crop;

import android.os.Bundle;
import android.support.v4.view.an;
import android.support.v4.view.as;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.eo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.data.User;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.laststageorder.OnTableChangeListener;
import com.fenlevex.smack_messenger.SmackService;

import org.a.a.aq;
import org.a.a.v;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectFragment extends PageContainerFragment {
    private String buttonText;
    private Toolbar toolbar5;
    private MenuItem searchItem;
    /**
     * Chooses the send button's path: false goes back after the callback, true runs the chat-room
     * steps.
     */
    boolean groupChat;
    String groupName;
    /**
     * When true, taps in multi-select mode leave the selection unchanged; the value is also passed
     * to adapter.setRightTextMode.
     */
    boolean selectionLocked;
    private View rootView;
    private ListView listView;
    ContactListAdapter adapter;
    /**
     * Read from the "position" argument and handed back unchanged as the first argument of
     * onOptionChosen.
     */
    int position;
    /**
     * Contact name to mark as selected during setup; the empty-string default means nothing is
     * preselected.
     */
    private String preselectValue;
    /**
     * Built by toContactList; it must be set before onCreate, because the adapter is created from
     * it there.
     */
    private List<ContactItem> contacts;
    /**
     * True gives multi-select with a visible send button; false gives pick-one-and-close.
     */
    boolean selectable;
    private String filter;
    OnTableChangeListener callback;

    public void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(inflater, container, savedInstanceState);
        rootView = View.inflate(getActivity(), R.layout.select_contact_layout, null);
        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A null bundle makes args.getString throw; a missing "position" yields 0, per
        // Bundle.getInt.
        preselectValue = args.getString("value", "");
        position = args.getInt("position");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter receives contacts and selectable as they are now. A later setSelectable
        // still changes the button and tap handling in setupViews, but not the value the adapter
        // received.
        adapter = new ContactListAdapter(getActivity(), contacts, selectable);
    }

    public void setCallback(OnTableChangeListener callback) {
        this.callback = callback;
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);

        toolbar5 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        // A title from getTitle wins; otherwise the localized message-threads title is shown.
        if (getTitle() != null) {
            toolbar5.setTitle(getTitle());
        } else {
            toolbar5.setTitle(App.getLocalizedText(R.string.pagefragment_messagethreads_title));
        }

        toolbar5.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar5.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });

        toolbar5.a(R.menu.menu_info_page_search);
        // The cast requires the host activity to be a MainActivity; returning false leaves the
        // click unconsumed.
        toolbar5.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ((MainActivity) getActivity()).setSearchMode(true);
                return false;
            }
        });

        searchItem = toolbar5.getMenu().findItem(R.id.action_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(searchListener);
        // The anonymous callback locks the drawer closed in a and unlocks it in b, both returning
        // true; the casts need a BaseActivity host.
        an.a(searchItem, new as() {
            @Override
            public boolean a(MenuItem item) {
                ((BaseActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                return true;
            }

            @Override
            public boolean b(MenuItem item) {
                ((BaseActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                return true;
            }
        });

        HFButton button = (HFButton) rootView.findViewById(R.id.send_button);
        // Default label; the buttonText check below replaces it when setButtonText supplied text.
        button.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full current selection is reported with index 0 in both group and non-group
                // modes, before the mode branch runs.
                List<ContactItem> selectedItems = adapter.getSelectedItems();
                if (callback != null) {
                    callback.onItemsChanged(0, selectedItems);

                }

                if (!groupChat) {
                    getListener().onBack();
                } else {
                    Log.d("mylog44", "mAdapter.getCheckedList()=" + selectedItems);
                    String expr = App.getUserId2() + "@203.0.113.20";
                    org.a.b.w.f chatRoom = SmackService.getInvitationManager().a(groupName + "@chats.203.0.113.20");
                    // Any aq or v thrown here is only printed, and it leaves the loop, so contacts
                    // after the failing one are not passed on.
                    try {
                        chatRoom.a("testBoot");
                        org.a.b.ak.a_2 config = new org.a.b.ak.a_2(org.a.b.ak.a.d_2.submit);
                        chatRoom.a(config);

                        for (ContactItem item : adapter.getSelectedItems()) {
                            // Each contact id gets the same host suffix as the current user's
                            // address before being passed along with "create_room".
                            String user = item.id + "@203.0.113.20";
                            Log.d("mylog44", "user" + user);
                            chatRoom.a(user, "create_room");
                        }
                    } catch (aq e) {
                        e.printStackTrace();
                    } catch (v e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Applied after the default text, so a caller-supplied label overrides it.
        if (buttonText != null)
            button.setText(buttonText);

        if (!selectable) {
            button.setVisibility(View.GONE);
        }

        setTitleText(App.getLocalizedText(R.string.pagefragment_messagethreads_title));

        listView = (ListView) rootView.findViewById(R.id.select_contact_list_view);

        // Selects the first contact whose name equals preselectValue exactly. This indexes
        // contacts directly, so contacts must be non-null whenever a non-empty "value" argument
        // was given.
        if (preselectValue != null && !preselectValue.isEmpty()) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).name.equals(preselectValue)) {
                    adapter.setSelectedPosition(i);
                    break;
                }
            }

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single-pick mode: mark the row, report position, display name and id, then leave
                // the page.
                if (!selectable) {
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        callback.onOptionChosen(position, adapter.getItemAt(i).getDisplayName(), adapter.getItemAt(i).id);
                    }
                    getListener().onBack();
                } else if (!selectionLocked) {
                    if (adapter.getSelectedItems().contains(adapter.getItemAt(i))) {
                        adapter.getSelectedItems().remove(adapter.getItemAt(i));
                    } else {
                        adapter.getSelectedItems().add(adapter.getItemAt(i));
                    }
                    adapter.notifyDataSetChanged();

                }
            }

        });
        adapter.setRightTextMode(selectionLocked);
        listView.setAdapter(adapter);
    }

    /**
     * b sends every string it receives to adapter.filter, and a ignores its input; both return
     * false.
     */
    eo searchListener = new eo() {
        @Override
        public boolean a(String s) {
            return false;
        }

        @Override
        public boolean b(String s) {
            Log.d("belobabalog", s);
            adapter.filter(s);
            return false;

        }
    };

    /**
     * Converts users into list items, skipping the user whose id equals the current user id as
     * text; a null list yields an empty result. Example: users with ids "5" and "7" while
     * getUserId2 is 5 give one item, for "7", named from name and lastName joined by a space.
     */
    public static List<ContactItem> toContactList(List<User> from) {
        List<ContactItem> result = new ArrayList<>();
        if (from != null)
        for (User user : from) {
            if (!user.id.equals("" + App.getUserId2())) {
                ContactItem item = new ContactItem(user.name + " " + user.lastName, user.email, user.id, user.avatar);
                // Right-side text is the plural form for numericId, lower-cased.
                item.rightText = AppUtils.formatPluralText("plurals_count_bals_", user.numericId, true).toLowerCase();
                result.add(item);
            }
        }

        return result;
    }

    public void setContacts(List<User> contacts) {
        // Stores a newly converted list; an adapter already built in onCreate keeps the list it
        // was given.
        this.contacts = toContactList(contacts);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
    public void setButtonText(String text) {
        buttonText = text;
    }
    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
