/*
 * When onActivated fires, pushes a fresh LoginFragment with auto-login off onto the owner's
 * navigator; this second LoginFragment gets no callback.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.activation.LoginFragment;

	class ReserveLoginCallback implements ActivationCallback {
		 ReserveLoginCallback(ReserveLoginClickListener  p) {
			parent = p;
		}
		
		 final ReserveLoginClickListener  parent;

		
		@Override
		public void onActivated() {
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setAutoLogin(false);
			parent.owner.getNavigator().addFragment(loginFragment, true, true);
		}
	}
