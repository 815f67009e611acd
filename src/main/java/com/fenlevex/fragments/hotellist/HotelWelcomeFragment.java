/*
 * Sets up a welcome page for the default hotel: it loads the hotel's icon and shows a localized
 * title and the hotel's name. The continue button calls onLoadingChanged(true) on the page
 * container's listener, which takes the next step. With no default hotel, the image and
 * description stay as inflated.
 */
package com.fenlevex.fragments.hotellist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.Hotel;
import com.fenlevex.fragments.PageContainerFragment;

public class HotelWelcomeFragment extends PageContainerFragment {
	Button continueButton;
	TextView descriptionView, titleView3;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_pagehotelwelcome, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void setupViews(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(view, inflater, container, savedInstanceState);

		ImageView hotelImage = (ImageView) view
				.findViewById(R.id.hotel_load_image);
		continueButton = (Button) view.findViewById(R.id.button_continue);
		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getListener().onLoadingChanged(true);
			}
		});
		// The icon is requested only for a default hotel whose icon value is neither null nor
		// empty.
		if (App.getDefaultHotel() != null
				&& !"".equals(App.getDefaultHotel().getIcon())
				&& App.getDefaultHotel().getIcon() != null) {
			ac.a(App.getInstance2()).a(App.getDefaultHotel().getIcon())
					.a(hotelImage);
		}

		descriptionView = (TextView) view.findViewById(R.id.block_text);
		titleView3 = (TextView) view.findViewById(R.id.block_title);
		titleView3.setText(App
				.getLocalizedText(R.string.pageplacewelcome_title));
		Hotel hotel = App.getDefaultHotel();
		if (hotel != null)
			descriptionView.setText(hotel.getName());

		// When MainActivity's last tag is UPDATE_HOTEL, e is also called on the shared drawer
		// layout with Gravity.LEFT.
		if (MainActivity.lastTag.equals("UPDATE_HOTEL")) {
			BaseActivity.drawerLayout.e(Gravity.LEFT);

		}

	}

}
