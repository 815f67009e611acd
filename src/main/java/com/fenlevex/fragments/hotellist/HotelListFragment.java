/*
 * Shows hotels in a list sorted by name and lets the user pick one. setupViews inflates the list,
 * gives the adapter its row layout and container ids, then fills it from the list passed to
 * setHotels or, when none was passed, from the app-wide hotel list. setItems sorts the items and
 * hands them to the adapter together with searchQuery. A row action either runs the command entry
 * or, when a select listener is set, reports the hotel. It asks first with a dialog unless that
 * hotel is already the default.
 */
package com.fenlevex.fragments.hotellist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.s;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.cache.CacheException;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.ObjectListAdapter;
import com.fenlevex.fragments.BaseListFragment;
import com.fenlevex.fragments.menu.CommandHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotelListFragment extends BaseListFragment<Hotel> {

	protected ListView listView;

	HotelSelectListener selectListener;

	public String searchQuery;

	private List<Hotel> hotels;

	@Override
	protected ObjectListAdapter createAdapter() {
		return createAdapter2();
	}

	public HotelListFragment() {
		super();

	}

	public void setHotels(List<Hotel> hotels) {
		this.hotels = hotels;
	}

	public void setSelectListener(HotelSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Loading is cleared first, so it is cleared even when the adapter is missing or items is
	 * null. A null list leaves the rows unchanged. The sort is in place, so the caller's list is
	 * reordered too.
	 */
	@Override
	public void setItems(List<Hotel> items) {
		setLoading(false);
		if ((HotelAdapter) adapter == null) {
			return;
		}
		if (items != null) {
			Collections.sort(items, new Comparator() {

				public int compare(Object arg0, Object arg1) {
					return compareHotels((Hotel) arg0, (Hotel) arg1);
				}

				// Empty names and names starting with a comma compare as a long run of 'z', which
				// puts them after ordinary names; e.g. 'Alpha' against '' compares 'Alpha' with
				// the z string and sorts first.
				public int compareHotels(Hotel lhs, Hotel rhs) {
					String str1 = lhs.getName();
					if ("".equals(str1))
						str1 = "zzzzzzzzzzzzzzzz";
					if (str1.startsWith(","))
						str1 = "zzzzzzzzzzzzzzzz";
					String str2 = rhs.getName();
					if (str2.startsWith(","))
						str2 = "zzzzzzzzzzzzzzzz"; // empty and comma starting
													// names go to the end
					return str1.compareToIgnoreCase("".equals(str2) ? "zzzzzzzzzzzzzzzz"
							: str2);
				}
			});
			((HotelAdapter) adapter).setItems(items);
			((HotelAdapter) adapter).setQuery(searchQuery);
			((HotelAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hotellist, container, false);
	}

	@Override
	protected void setupViews(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(view, inflater, container, savedInstanceState);
		// The row layout and container ids are set before setAdapter and setItems, because
		// createItemView passes them to each holder it builds.
		listView = (ListView) view.findViewById(R.id.hotellist_listview);
		loadingView = view.findViewById(R.id.hotellist_pwl);
		setLoading(false);
		adapter.setItemLayoutId(R.layout.hotels_row);
		adapter.setBlockContainerId(R.id.blockhotel);
		listView.setAdapter(adapter);

		if (hotels != null) {
			setItems(hotels);
		} else {
			setItems(App.getInstance2().getHotels());
		}
	}

	protected HotelAdapter createAdapter2() {
		return new HotelAdapter();
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void onItemClick(View v, Hotel i) {

		// An uncached icon is handed to the image cache for download with downloadListener. A
		// CacheException is only printed.
		if (!App.getImageCache().isCached(i.getIcon())) {
			try {
				App.getImageCache().download(i.getIcon(),
						downloadListener);
			} catch (CacheException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onItemAction(int button, int position, final Hotel i) {
		// A row whose name equals CommandHolder.command is not a hotel pick: it calls e on the
		// shared drawer layout with Gravity.LEFT and stops.
		if (CommandHolder.command.equals(i.getName())) {
			BaseActivity.drawerLayout.e(Gravity.LEFT);
			return;
		}

		if (selectListener != null) {

			AlertDialogBuilder adb = new AlertDialogBuilder(getActivity());
	
			adb.a(
					App.getLocalizedText(R.string.alert_placeselect_title))
					.e(App.getLocalizedText(
									R.string.alert_placeselect_text)
									+ "\n"
									+ i
											.getName() + " ?")
					.g(App.getLocalizedText(
							R.string.negative_alert_dialog))
					.f(App.getLocalizedText(
							R.string.positive_alert_dialog))
					.a(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							selectListener.onHotelSelected(i);
						}
					});
			// The dialog is built up front but shown only when there is no default hotel or its id
			// differs. For the same id the hotel is reported at once, without asking.
			final s dlg = AppUtils.buildDialog(adb.a());
			// проверяем, выбран ли отель
			if (App.getDefaultHotel()!= null)  {
				//если такой же отель
				if (App.getDefaultHotel().getId() == i.getId())  {
					//сообщение показываем, только если идентификаторы разные
					selectListener.onHotelSelected(i);
				} else {
					//надо показать сообщение
					dlg.show();
				}
				
			}	else {
				//иначе спрашиваем
				dlg.show();
			}
			
		}		
	}

}
