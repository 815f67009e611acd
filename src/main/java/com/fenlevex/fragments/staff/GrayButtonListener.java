/*
 * Opens the page for a gift type chosen on RequestClaimsFragment, for the guest checked in the
 * host's radio group. Types 0, 1 and 2 push an expanded InfosPageFragment. That page is built from
 * one of the info-block groups the host made in onContentViewCreated and is given the guest's id.
 * Type 4 opens the hotel's room-service block instead, and any other type pushes nothing.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.User;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.List;
import java.util.Map;

class GrayButtonListener implements GiftClaimListener {
    final StaffHelpCustomerFragment host;
    final View view;
    /**
     * Lists of InfoBlock keyed by Integer group index 0, 1, 2 and so on, in the order the groups
     * appear among the hotel's blocks.
     */
    final Map itemsByType;
    GrayButtonListener(StaffHelpCustomerFragment host, final View view, final Map itemsByType) {
        this.host = host;
        this.view = view;
        this.itemsByType = itemsByType;

    }

    @Override
    public void onGiftClaimed(int type, String title) {
        // Reads the selection at call time. showGuests gives each button its list index as id and
        // the guest User as tag.
        host.checkedGuestButton = (RadioButton) view.findViewById(host.guestRadioGroup.getCheckedRadioButtonId());

        InfosPageFragment roomClaimFragment = new InfosPageFragment();

        // Stays a blank User when no checked button is found, so the id passed on is that of a new
        // User.
        User chekedGuest = new User();
        if(null!=host.checkedGuestButton){
            chekedGuest =  (User) host.checkedGuestButton.getTag();
        }
        Log.d("STAFF", "onGrayButtonClick checkedGuest " + chekedGuest);
        Log.d("STAFF", "onGrayButtonClick checkedGuest.getGuestId() " + chekedGuest.id);
        switch (type) {
            // Types map to groups crosswise: type 0 uses group 0, type 1 uses group 2 and type 2
            // uses group 1.
            case 0:
                InfoBlock info = new InfoBlock();
                info.setSubItems((List<InfoBlock>) itemsByType.get(0));
                info.setTitle(title);
                roomClaimFragment.setBlockInfo(info);
                roomClaimFragment.setExpanded(true);
                roomClaimFragment.setGuestId(chekedGuest.id);
                host.getListener().pushPage(roomClaimFragment);
                break;
            case 1:
                InfoBlock serviceInfo = new InfoBlock();
                serviceInfo.setSubItems((List<InfoBlock>) itemsByType.get(2));
                serviceInfo.setTitle(title);
                roomClaimFragment.setExpanded(true);
                roomClaimFragment.setBlockInfo(serviceInfo);
                roomClaimFragment.setGuestId(chekedGuest.id);
                host.getListener().pushPage(roomClaimFragment);
                break;
            case 2:
                InfoBlock finishRoomInfo = new InfoBlock();
                finishRoomInfo.setSubItems((List<InfoBlock>) itemsByType.get(1));
                finishRoomInfo.setTitle(title);
                roomClaimFragment.setExpanded(true);
                roomClaimFragment.setBlockInfo(finishRoomInfo);
                roomClaimFragment.setGuestId(chekedGuest.id);
                host.getListener().pushPage(roomClaimFragment);
                break;
            case 4:
                // Pushes the first block whose title equals the localized room-service title,
                // marked pinned, and stops searching. With no match, nothing is pushed.
                for (InfoBlock block : App.getDefaultHotel().getInfoBlocks()) {
                    if (block.getTitle().equals(App.getLocalizedString(R.string.my_room_service_title))) {
                        InfosPageFragment roomServiceFragment = new InfosPageFragment();
                        Bundle bundle = new Bundle();
                        block.setPinned(true);
                        roomServiceFragment.setBlockInfo(block);
                        roomClaimFragment.setExpanded(true);
                        roomServiceFragment.setArguments(bundle);
                        host.getListener().pushPage(roomServiceFragment);
                        break;
                    }

                }
                break;
        }


    }

}
