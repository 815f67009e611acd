/*
 * Handles a tap on a contact row of InitializeCustomerFragment. Depending on
 * AppUtils.randomBoolean(), it either opens StaffCheckUserFragment for the tapped contact at once
 * or starts the barcode scanner, whose result the host resolves.
 */
package com.fenlevex.fragments.staff;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.AppUtils;
import com.fenlevex.scan_qr.BarcodeCaptureActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    ContactItemClickListener(InitializeCustomerFragment host) {
        this.host = host;
    }

    final InitializeCustomerFragment host;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppUtils.randomBoolean()) {
            StaffCheckUserFragment checkedUser = new StaffCheckUserFragment();
            checkedUser.setUser(host.contacts.get(position));
            host.getListener().pushPage(checkedUser);
        } else {
            Intent intent = new Intent(host.getContext(), BarcodeCaptureActivity.class);
            intent.putExtra("AutoFocus", true);
            // Stores the tapped position in host.pageIndex and also sends it as EXTRA_ID, so the
            // scan result can find the same contact.
            intent.putExtra("EXTRA_ID", host.pageIndex = position);
            intent.putExtra("UseFlash", false);
            // 9001 is the request code the host's onActivityResult checks.
            host.startActivityForResult(intent, 9001);
        }
    }
}
