/*
 * Sends the stored parameters through owner.sendRequest once a Boolean API request completes;
 * onError and onSuccess do the same, so the outcome and the result value are ignored.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

import java.util.HashMap;

	class ReservationAccountCallback implements ResponseCallback<Boolean> {
		 ReservationAccountCallback(CatalogFragment fragment, HashMap hashmap) {
			owner = fragment;
			params = hashmap;
		}
		 final CatalogFragment owner;
		 final HashMap params;

		
		@Override
		public void onError(TypedApiRequest<Boolean> apirequest) {
			owner.sendRequest(params);
		}

		@Override
		public void onSuccess(TypedApiRequest<Boolean> apirequest, Boolean result) {
			owner.sendRequest(params);
		}
	}
