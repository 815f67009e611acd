/*
 * Staff page that lists contacts built from SmackService.guests, filters them by a toolbar search
 * and offers a room picker. Tapping a contact either opens StaffCheckUserFragment directly or
 * starts the barcode scanner with request code 9001. For a scan, onActivityResult maps the result
 * back to the contact by the index sent as EXTRA_ID and opens the same page for it.
 */
package com.fenlevex.fragments.staff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.eo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.ContactItem;
import com.fenlevex.fragments.crop.ContactListAdapter;
import com.fenlevex.fragments.crop.ContactSelectFragment;
import com.fenlevex.smack_messenger.SmackService;

import java.util.List;

public class InitializeCustomerFragment extends PageContainerFragment {

    @Override
    public void setMenuIconMode(boolean menuIconMode) {
        this.menuIconMode = menuIconMode;
    }

    private boolean menuIconMode;
    RadioGroup radioGroup;
    private Toolbar toolbar;
    /**
     * Built when the content view is created, in the same order as the list view's rows, so a row
     * position indexes into it.
     */
    List<ContactItem> contacts;
    private ListView contactListView;
    ContactListAdapter contactAdapter;
    List<HotelRoom> rooms;

    /**
     * Last tapped contact position, written by ContactItemClickListener and used when a scan
     * result carries no EXTRA_ID.
     */
    int pageIndex = 0;

    InfoBlock infoBlock;

    /**
     * Created with the fragment. It reads contactAdapter only when a query arrives, so a null
     * adapter before view creation is tolerated.
     */
    eo searchListener = new InitSearchListener(this);

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_initialize_customer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retains the fragment instance across configuration changes, so the fields above survive
        // an activity recreation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBlockInfo(InfoBlock info) {
        infoBlock = info;
    }

    @Override
    public void onPageAppeared() {
        super.onPageAppeared();
    }

    /**
     * Needs toolbar assigned first, as onContentViewCreated does. The action menu item is hidden,
     * and the search item's view receives searchListener.
     */
    public void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new InitBackClickListener(this));
        toolbar.a(R.menu.menu_info_page_search);

        MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_menu);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        menuItem.setVisible(false);
        final SearchView searchManager = (SearchView) searchItem.getActionView();
        searchManager.setOnQueryTextListener(searchListener);
        toolbar.setTitle(App.getLocalizedString(R.string.staff_page_initialized_client_title));
    }

    @Override
    protected void onContentViewCreated(View view, LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onContentViewCreated(view, inflater, container, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar_actionbar);
        setupToolbar();


        contactListView = view.findViewById(R.id.select_contact_list_view);
        // Contacts are rebuilt from SmackService.guests each time the view is created.
        contacts = ContactSelectFragment.toContactList(SmackService.guests);
        contactAdapter = new ContactListAdapter(getActivity(), contacts, false);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
        contactAdapter.setRightTextMode(true);
        onItemCountChanged(9);

        RelativeLayout rl_field = view.findViewById(R.id.rl_field);
        radioGroup = view.findViewById(R.id.radioPacket);
        final LinearLayout buttonsLayoutContainer = view.findViewById(R.id.staff_help_butoons_layout);

        HFTextView tv_field_title = view.findViewById(R.id.tv_field_title);
        tv_field_title.setText(App.getLocalizedString(R.string.staff_page_text_room));

        final HFTextView tv_field_value = view.findViewById(R.id.tv_field_value);

        // The dialog callback stores the picked room as the tag of rl_field.
        rl_field.setOnClickListener(new InitRoomPickerClickListener(this, rl_field, tv_field_value));

    }

    /**
     * Must be set before the room field is tapped, since the picker dialog reads this list then.
     */
    public void setRooms(List<HotelRoom> rooms) {
        this.rooms = rooms;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner request is handled here, and other codes go to the superclass.
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS && data != null) {
                Barcode barcode = data.getParcelableExtra("Barcode");
                // Falls back to pageIndex when the result has no EXTRA_ID.
                int id = data.getIntExtra("EXTRA_ID", pageIndex);
                Log.d(TAG, "Barcode read: " + barcode.d);
                AppUtils.hideKeyboard(getActivity());
                ContactItem item = null;
                if (contacts != null) {
                    // An id outside the contact list is caught and leaves item null. The page is
                    // then still pushed with that null user.
                    try {
                        item = contacts.get(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                StaffCheckUserFragment newFragment = new StaffCheckUserFragment();
                newFragment.setUser(item);
                getListener().pushPage(newFragment);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
