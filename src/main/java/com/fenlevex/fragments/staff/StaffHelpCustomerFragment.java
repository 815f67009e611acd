/*
 * Staff page for acting on behalf of a hotel guest. Picking a room loads its guests, which
 * showGuests draws as radio buttons that the toolbar search can filter. GuestListCallback then
 * adds two action rows whose buttons open RequestClaimsFragment. onContentViewCreated has to run
 * before any of this: it groups the hotel's info blocks for GrayButtonListener, finds the radio
 * group and wires the room picker that later steps rely on.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.eo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.User;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffHelpCustomerFragment extends PageContainerFragment {

    @Override
    public void setMenuIconMode(boolean menuIconMode) {
        this.menuIconMode = menuIconMode;
    }

    private boolean menuIconMode;
    /**
     * Written by GrayButtonListener each time a gift is claimed, not by the radio buttons
     * themselves.
     */
    RadioButton checkedGuestButton;
    private Toolbar toolbar;
    RadioGroup guestRadioGroup;
    /**
     * The last loaded room's guests, set by GuestListCallback and filtered by GuestSearchListener.
     * It is null until the first load succeeds.
     */
    List<User> guests;
    List<HotelRoom> rooms;
    /**
     * Handed to each RequestClaimsFragment that ActionRowClickListener opens.
     */
    GiftClaimListener grayButtonListener;

    int pageIndex = 0;

    InfoBlock infoBlock;

    eo searchListener = new GuestSearchListener(this);

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_help_customer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retains the instance across configuration changes, so loaded guests and rooms survive an
        // activity recreation.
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

        // Assumes the hosting activity is a MainActivity.
        MainActivity activity = ((MainActivity) getActivity());
        activity.trackPage(null, "StaffHelpeCustomer pageDidAppear()");
    }

    /**
     * The query only drives highlighting, so guestList must already be filtered.
     */
    public void showGuests(List<User> guestList, String query) {

        guestRadioGroup.removeAllViews();

        Log.d("STAFF", "guestList " + guestList.toString());

        for (int i = 0; i < guestList.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(AppUtils.highlightMatches(query, guestList.get(i).getName(), getResources().getColor(R.color.search_allocation)));
            // Ids equal list indexes, so the group's checked id is the guest's index in guestList,
            // while the tag carries the User itself.
            button.setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setTag(guestList.get(i));
            button.setButtonDrawable(android.R.color.transparent);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_filters_radio_button, 0);
            button.setPadding(scaledSize(0.016), scaledSize(0.02), scaledSize(0.02), scaledSize(0.02));
            button.setOnClickListener(new GuestRadioClickListener(this));

            // Checking the first button before it is added makes it the group's selection, so a
            // non-empty list starts with a guest chosen.
            if (i == 0) {
                button.setChecked(true);
            }

            guestRadioGroup.addView(button, params);
            // Dividers go only between neighbours, so three guests give three buttons and two
            // one-pixel dividers.
            if (i < guestList.size() - 1) {
                LinearLayout ll = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                ll.setLayoutParams(lp);
                ll.setBackgroundColor(getResources().getColor(R.color.darkererrr_transper));
                guestRadioGroup.addView(ll);
            }

        }

    }

    @Override
    protected void onContentViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onContentViewCreated(view, inflater, container, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar_actionbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new NavigationBackListener(this));
        toolbar.a(R.menu.menu_request_and_claims);

        MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_menu);
        menuItem.setOnMenuItemClickListener(new MenuItemClickListener(this));
        toolbar.setTitle(App.getLocalizedString(R.string.staff_page_help_customer_client));

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);

        searchItem.setVisible(true);
        final SearchView searchManager = (SearchView) searchItem.getActionView();

        searchManager.setOnQueryTextListener(searchListener);

        // Group the info blocks into lists, each started by a title block
        Map<Integer, List<InfoBlock>> blockListMap = new HashMap<>();
        List<InfoBlock> blocks = new ArrayList<>();
        // Each group is stored under the next key. A block with title flag 1 starts a new list and
        // is itself left out, and other blocks join the current list. The list is stored when the
        // following block is a title or the blocks run out. Flags 1,0,0,1,0 give key 0 holding
        // blocks 1 and 2 and key 1 holding block 4. Blocks before the first title form key 0, and
        // two titles in a row store an empty list.
        int mapCounter = 0;
        for (int i = 0; i < App.getDefaultHotel().getInfoBlocks().size(); i++) {
            InfoBlock info = App.getDefaultHotel().getInfoBlocks().get(i);
            int index = i + 1;
            // For the last block, its own entry stands in as the next sibling, keeping the index
            // in range.
            if (index == App.getDefaultHotel().getInfoBlocks().size()) {
                index = i;
            }
            InfoBlock nextSiblingInfo = App.getDefaultHotel().getInfoBlocks().get(index);
            if (info.getTitleFlag() == 1) {
                blocks = new ArrayList<>();
            } else {
                blocks.add(info);
            }
            if (nextSiblingInfo.getTitleFlag() == 1 || i + 1 == App.getDefaultHotel().getInfoBlocks().size()) {   // the last list ends with the blocks
                blockListMap.put(mapCounter, blocks);
                mapCounter++;
            }
        }
        final Map itemsByType = blockListMap;

        // Built with this view so it can look up the checked radio button when a gift is claimed.
        grayButtonListener = new GrayButtonListener(this, view, itemsByType);

        RelativeLayout rl_field = view.findViewById(R.id.rl_field);
        guestRadioGroup = view.findViewById(R.id.radioPacket);

        final LinearLayout buttonsLayoutContainer = view.findViewById(R.id.staff_help_butoons_layout);
        final LinearLayout guestsLayout = view.findViewById(R.id.help_customer_layout_guests);
        HFTextView tv_paket_title = view.findViewById(R.id.tv_paket_title);
        tv_paket_title.setText(App.getLocalizedString(R.string.staff_page_rooms_guests));

        HFTextView tv_field_title = view.findViewById(R.id.tv_field_title);
        tv_field_title.setText(App.getLocalizedString(R.string.staff_page_text_room));

        final HFTextView tv_field_value = view.findViewById(R.id.tv_field_value);
        final ResponseCallback<List<User>> callback = new GuestListCallback(this, buttonsLayoutContainer);

        // The callback is built with the buttons container, where the action rows are placed once
        // guests load.
        rl_field.setOnClickListener(new RoomPickerClickListener(this, rl_field, guestsLayout, tv_field_value, callback));

        // Takes effect only if setMenuIconMode was called before the view was created. It hides
        // the inherited rootView's back button and moves the home icon to the left as a menu icon.
        if (menuIconMode) {
            ImageView back = (ImageView) rootView.findViewById(R.id.toolbar_button_back);
            ImageView home = (ImageView) rootView.findViewById(R.id.toolbar_button_home);
            back.setVisibility(View.GONE);
            home.setImageResource(R.drawable.icon_menu_block_lines_hidded);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) home.getLayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            home.setLayoutParams(lp);
        }
    }

    /**
     * Must be set before the room field is tapped, since the picker reads this list then.
     */
    public void setRooms(List<HotelRoom> rooms) {
        this.rooms = rooms;
    }

    public void addActionRow(String title, final int type, final ViewGroup parentLayout) {
        View rowView = View.inflate(getActivity(), R.layout.row_request_and_claims, null);
        LinearLayout buttonLayout = rowView.findViewById(R.id.buttonLayout);

        Button button = rowView.findViewById(R.id.btn_add_review);
        button.setText(title);
        // The tag holds the type so ActionRowClickListener can choose its sub-blocks from the
        // clicked view.
        button.setTag(type);
        button.setOnClickListener(new ActionRowClickListener(this, title, type));

        parentLayout.addView(rowView);
        return;
    }
}
