/*
 * Opens a LoginFragment when the sign-in dialog shown by CatalogFragment.submitReservation is
 * answered. Its ReserveLoginCallback then calls submitReservation again with the same kept pack
 * ids, and auto login is turned off.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

import java.util.HashMap;

	class ReserveLoginClickListener implements DialogInterface.OnClickListener {
		 ReserveLoginClickListener(CatalogFragment fragment, HashMap<String, String> ids) {
			owner = fragment;
			this.ids = ids;
		}
		
		 final CatalogFragment owner;
		 final HashMap<String, String> ids;

		
		@Override
		public void onClick(DialogInterface dialoginterface, int i) {
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setCallback(new ReserveLoginCallback(this));
			loginFragment.setAutoLogin(false);
			owner.getNavigator().addFragment(loginFragment, true, true);
		}
	}
