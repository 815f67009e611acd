/*
 * Handles the reserve button. In return mode it puts the info block and package name into the
 * activity's intent, sets RESULT_OK and finishes the activity. Otherwise it collects each nonzero
 * quantity from quantityContainer, keyed by its button's tag, and shows a toast if there are none.
 * When there are some, it records owner.tabInfo on the parent fragment before calling
 * submitReservation.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.HashMap;

class ReserveClickListener implements View.OnClickListener {
	 ReserveClickListener(CatalogFragment fragment) {
		owner = fragment;
	}
	 final CatalogFragment owner;
	 
	@Override
	public void onClick(View view) {

		if (owner.returnMode == true) {

			Intent intent_ = owner.getActivity().getIntent();

			// A fresh Intent stands in when the activity has none, so the result still carries the
			// extras.
			if (intent_ == null)
				intent_ = new Intent();
			// infoBlock must implement Parcelable, or this cast throws.
			intent_.putExtra("INFOBLOCK", (Parcelable) owner.infoBlock);
			intent_.putExtra("PACKAGE", owner.packageName);

			Log.d("mylog657", "  ll_bottom_reservation data   intent=" + intent_);
			owner.getActivity().setResult(Activity.RESULT_OK, intent_);
			owner.getActivity().finish();
		} else {
			HashMap<String, String> ids = new HashMap<String, String>();

			for (int i = 0; i < owner.quantityContainer.getChildCount(); i++) {
				View item = owner.quantityContainer.getChildAt(i);
				HFButton quantityButton = (HFButton) item.findViewById(R.id.create_reserve_old_button);
				String quantity = quantityButton.getText().toString();
				String id = (String) quantityButton.getTag();

				// Only the exact text "0" is skipped; "00" would be kept. Button tags must be
				// String ids, and a repeated id keeps the last quantity.
				if (!"0".equals(quantity)) {
					ids.put(id, quantity);
				}
			}

			if (ids.size() == 0) {
				Toast.makeText(owner.getActivity(), App.getLocalizedText(R.string.reservation_choose_quantity),
						Toast.LENGTH_SHORT).show();

			} else {
				Fragment parentFragment = owner.getParentFragment();

				// Both checks run, so the parent's type decides where tabInfo is stored before
				// submitting.
				if (parentFragment instanceof InfoPageFragment) {
					((InfoPageFragment) parentFragment).selectedTab = owner.tabInfo;
				}
				if (parentFragment instanceof ReservationTabFragment) {
					((ReservationTabFragment) parentFragment).setExtras(owner.tabInfo);
				}
				owner.submitReservation(ids);
			}
		}
	}
}
