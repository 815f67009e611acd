/*
 * Opens a RequestClaimsFragment when an action-row button is tapped. It builds a parent InfoBlock
 * from the row's title and type, then adds fixed sub-blocks chosen by the button's tag. It gives
 * the page the fixed gift-id list and the host's gray-button listener, then pushes it through the
 * host's page listener. The tag is the Integer that StaffHelpCustomerFragment.addActionRow sets,
 * equal to the type passed here.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

class ActionRowClickListener implements View.OnClickListener {
    /**
     * Read only when a click happens, for its gray-button listener and page listener.
     */
    final StaffHelpCustomerFragment host;
    final String title;
    final int type;

    ActionRowClickListener(StaffHelpCustomerFragment host, String title, int type) {
        this.host = host;
        this.title = title;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        RequestClaimsFragment fragment = new RequestClaimsFragment();

        InfoBlock info = new InfoBlock();
        info.initSubItems();
        info.setTitle(title);
        info.setBlockId(type);

        // Unboxes the button's Integer tag. GuestListCallback creates rows of types 1 and 2 only,
        // and any other tag leaves the block with no sub-items.
        switch ((int) view.getTag()) {
            // Type 1 gets four sub-blocks with ids 0 to 3, and type 2 below gets three with ids 4
            // to 6, so ids stay distinct across both types.
            case 1: {
                InfoBlock subInfo = new InfoBlock();
                subInfo.setTitle(App.getLocalizedString(R.string.staff_page_places));
                subInfo.setBlockId(0);
                info.addSubItem(subInfo);

                InfoBlock subInfo2 = new InfoBlock();
                subInfo2.setTitle(App.getLocalizedString(R.string.staff_page_events));
                subInfo2.setBlockId(1);
                info.addSubItem(subInfo2);

                InfoBlock subInfo3 = new InfoBlock();
                subInfo3.setTitle(App.getLocalizedString(R.string.staff_page_services));
                subInfo3.setBlockId(2);
                info.addSubItem(subInfo3);

                InfoBlock subInfo4 = new InfoBlock();
                subInfo4.setTitle(App.getLocalizedString(R.string.staff_page_staff));
                subInfo4.setBlockId(3);
                info.addSubItem(subInfo4);

                break;
            }
            case 2: {
                InfoBlock subInfo = new InfoBlock();
                subInfo.setTitle(App.getLocalizedString(R.string.staff_page_room_services));
                subInfo.setBlockId(4);
                info.addSubItem(subInfo);

                InfoBlock subInfo2 = new InfoBlock();
                subInfo2.setTitle(App.getLocalizedString(R.string.staff_page_reservation));
                subInfo2.setBlockId(5);
                info.addSubItem(subInfo2);

                InfoBlock subInfo3 = new InfoBlock();
                subInfo3.setTitle(App.getLocalizedString(R.string.staff_page_rooms_guests));
                subInfo3.setBlockId(6);
                info.addSubItem(subInfo3);

                break;
            }
        }

        // Ids 0, 1, 2 and 4 are the types that GrayButtonListener.onGiftClaimed has cases for.
        List<Integer> orderBlockIDs = new ArrayList<Integer>();
        orderBlockIDs.add(0);
        orderBlockIDs.add(1);
        orderBlockIDs.add(2);
        orderBlockIDs.add(4);

        ((RequestClaimsFragment) fragment).setGiftIds(orderBlockIDs);

        ((RequestClaimsFragment) fragment).setListener(host.grayButtonListener);
        ((RequestClaimsFragment) fragment).setBlockInfo(info);
        host.getListener().pushPage(fragment);
    }
}
