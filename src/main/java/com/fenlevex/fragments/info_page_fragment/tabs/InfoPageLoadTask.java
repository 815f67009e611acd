/*
 * Runs the cart request off the main thread, then parses the reply and updates the screen back on
 * the main thread.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import org.json.JSONObject;

/**
 * Reads the cart again after the catalogue tab changed it (E23 on CartApi.cartGetUrl) and shows the
 * new state on the tab and the cart badges.
 */
class InfoPageLoadTask extends AsyncTask<String, Void, String> {

	final CatalogFragment owner;

	InfoPageLoadTask(CatalogFragment fragment) {
		owner = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			User2 user = App.getUser2();
			Uri uri = Uri.parse(CartApi.cartGetUrl).buildUpon()
					.appendQueryParameter("userid", "" + user.getUserId())
					.appendQueryParameter("AUTH_HASH", "" + user.getAuthHash()).build();
			return CartApi.fetchText(uri.toString());
		} catch (Exception e) {
			Log.e("mylog", "Failed to load the cart", e);
			// Any failure, including building the URL, yields null, which onPostExecute treats as
			// nothing to parse.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// A parse error is only printed; the total and the broadcast below still run.
				CartApi.parseCartList(new JSONObject(result));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// getActivity() is null once the fragment is detached, so the total update and the cart
		// broadcast are skipped then.
		if (owner.getActivity() != null) {
			owner.updateTotal();
			owner.getActivity().sendBroadcast(new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION));
		}
	}
}
