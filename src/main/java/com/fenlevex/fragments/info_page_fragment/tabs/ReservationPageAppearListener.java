/*
 * Refresh hook for the reservation tab; refresh only writes a debug log line and never uses the
 * fragment it holds.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;

import com.fenlevex.fragments.info_page_fragment.Refreshable;

	class ReservationPageAppearListener implements Refreshable {
		 ReservationPageAppearListener(CatalogFragment fragment) {
			owner = fragment;
		}
		 final CatalogFragment owner;

		
		@Override
		public void refresh() {
			Log.d("mylog467", "w InfoPageOrderTableTabNew InfoPageFragment.OnInfoPageDidAppear() Listener");
		}
	}
