/*
 * A dialog button click opens a LoginFragment with auto-login off through the owner's navigator.
 * It also gives that fragment a ReserveLoginCallback, so onActivated opens a further login screen,
 * and the button index i is ignored.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

	class ReserveLoginClickListener implements DialogInterface.OnClickListener {
		 ReserveLoginClickListener(CatalogFragment fragment) {
			owner = fragment;
		}
		
		 final CatalogFragment owner;

		
		@Override
		public void onClick(DialogInterface dialoginterface, int i) {
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setCallback(new ReserveLoginCallback(this));
			loginFragment.setAutoLogin(false);
			owner.getNavigator().addFragment(loginFragment, true, true);
		}
	}
