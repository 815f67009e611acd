package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.fragments.activation.ActivationCallback;

	class ReserveLoginCallback implements ActivationCallback {
		 ReserveLoginCallback(ReserveLoginClickListener  p) {
			parent = p;
		}
		
		 final ReserveLoginClickListener  parent;

		
		@Override
		public void onActivated() {
			// logged in: the reservation the guest asked for goes on
			parent.owner.submitReservation(parent.ids);
		}
	}
