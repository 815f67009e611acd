/*
 * Sends cart updates in the background, one request per task, each carrying a key, a count, and
 * the current user's id and auth hash. A task built with a single key sends count "1" and then
 * reloads the owner's page with an InfoPageLoadTask. A task built with a map takes one entry out
 * of that shared map per run. On success it starts the next task with the same map, and once the
 * map is empty it opens LastStageOrderFragment.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.laststageorder.LastStageOrderFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Sends item counts to the cart, one entry per task, then moves on to the next entry.
 */
class FetchItemsTask extends AsyncTask<String, Void, String> {
	 String key = "";
	 HashMap<String, String> pending;
	 final CatalogFragment	owner;	
	


	FetchItemsTask(CatalogFragment fragment, String simpleKey) {
	
		owner = fragment;
		key = simpleKey;
	}

	

	FetchItemsTask(CatalogFragment fragment, HashMap<String, String> doublePending) {
	
		owner = fragment;
		this.pending = doublePending;
	}



	protected String fetchItems(String... urls) {

		String key = this.key;
		String value = "1";
		String result = null;

		try {

			// Если несколько записей:
			if (pending != null) {
				Set<String> keys = pending.keySet();
				// The loop runs to the end, so key and value are left holding whichever entry the
				// iterator returns last; that entry is then removed.
				for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
					// Получим ключ
					key = (String) iterator.next();
					value = pending.get(key);
				}
				// и удалим обработанное
				pending.remove(key);
			}

			User2 user_ = App.getUser2();

			
			Uri uri_for_cart = Uri.parse(CartApi.cartSetUrl).buildUpon().appendQueryParameter("FOR", key)
					.appendQueryParameter("COUNT", value).appendQueryParameter("userid", "" + user_.getUserId())
					.appendQueryParameter("AUTH_HASH", "" + user_.getAuthHash()).build();

			CartApi.fetchText(uri_for_cart.toString());
			// This is reached only if the fetch did not throw, so null marks a failed request.
			result = "ok";
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("mylog", "Failed to fetch items", e);

		}
		return result;
	}

	@Override
	protected String doInBackground(String... urls) {
		return fetchItems(urls);
	}

	@Override
	protected void onPreExecute() {
	
		super.onPreExecute();
	}

	protected void onFetchFinished(String result) {

		// Если ссылок больше, то обработаем их.
		if (pending != null) {
			// A failed request ends the map chain here, leaving its remaining entries unsent.
			if (result == null) {
				return;
			}
			if (pending.keySet().size() != 0) {
				// The new task is started from onPostExecute, so map entries are sent strictly one
				// after another.
				new FetchItemsTask(owner, pending).execute(new String[] {});
			} else {
				LastStageOrderFragment lastStageFragment = new LastStageOrderFragment();
				owner.getNavigator().addFragment(lastStageFragment, true, true);
			}

		} else {
			// Здесь еще и обновляем данные со страницы
			
			InfoPageLoadTask task=new InfoPageLoadTask(owner);
			task.execute(new String[] {
					
					});
			
		}

	}

	@Override
	protected void onPostExecute(String result) {
		
		onFetchFinished(result);
		super.onPostExecute(result);
	}
}
