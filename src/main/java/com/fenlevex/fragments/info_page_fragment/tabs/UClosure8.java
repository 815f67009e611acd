package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

	class UClosure8 implements DialogInterface.OnClickListener {
		 UClosure8(CatalogFragment fragment) {
			owner = fragment;
		}
		
		 final CatalogFragment owner;

		
		@Override
		public void onClick(DialogInterface dialoginterface, int i) {
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setCallback(new UClosure8LoginCallback(this));
			loginFragment.setAutoLogin(false);
			owner.getNavigator().addFragment(loginFragment, true, true);
		}
	}
