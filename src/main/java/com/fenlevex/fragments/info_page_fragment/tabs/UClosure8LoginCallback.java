package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.activation.LoginFragment;

	class UClosure8LoginCallback implements ActivationCallback {
		 UClosure8LoginCallback(UClosure8  p) {
			parent = p;
		}
		
		 final UClosure8  parent;

		
		@Override
		public void onActivated() {
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setAutoLogin(false);
			parent.owner.getNavigator().addFragment(loginFragment, true, true);
		}
	}
