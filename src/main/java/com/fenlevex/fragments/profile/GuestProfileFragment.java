/*
 * Shows the signed-in guest's data page: email, default hotel, an image built from a text holding
 * the email and user id, and an initialized or not-initialized status line. While setting up views
 * it sends an InitGuestRequest and, on success or error alike, re-reads App.isUserInitialized to
 * refresh the status. The toolbar's navigation icon closes the page through dispatchBack, and its
 * menu item calls onLoadingChanged(true) on the host activity.
 */
package com.fenlevex.fragments.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.rest.request.InitGuestRequest;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.fragments.PageContainerFragment;

public class GuestProfileFragment extends PageContainerFragment {

    /**
     * Kept for the page; the views below read user data from App, not from this profile.
     */
    private Profile profile;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    // TOP BAR
    private View rootView;
    private Toolbar toolbar20;

    @Override
    protected View createContentView(LayoutInflater inflaterb, ViewGroup container, Bundle savedInstanceState) {
        View content = inflaterb.inflate(R.layout.fragment_profile_initialize_guest, container, false);
        return content;
    }

    /**
     * Depends on rootView, so it only works after setupViews has stored the inflated view, which
     * is where it is called.
     */
    @Override
    public void setupToolbar() {
        toolbar20 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar20 != null) {
            toolbar20.setTitle(getTitle());
            toolbar20.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar20.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });
            toolbar20.inflateMenu(R.menu.menu_info_page_fragment);
            MenuItem menuItem = toolbar20.getMenu().findItem(R.id.action_menu);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ((MainActivity) getActivity()).onLoadingChanged(true);
                    // Returning false leaves the menu click unconsumed.
                    return false;
                }
            });
        }
    }

    TextView statusView;
    /**
     * Needs statusView set; setupViews assigns it before the first call and before the request is
     * sent, so the callbacks find it.
     */
    final void inflateContent() {
        if (App.isUserInitialized()) {
            statusView.setText(App.getLocalizedText(R.string.profile_is_initialized));
            statusView.setTextColor(
                    App.getInstance().getResources().getColor(R.color.material_green_500)
            );
        } else {
            statusView.setText(App.getLocalizedText(R.string.profile_not_initialized));
            statusView.setTextColor(
                    App.getInstance().getResources().getColor(R.color.material_red_500)
            );
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;
        setupToolbar();
        onItemCountChanged(3);

        final ImageView qrImage = (ImageView) view.findViewById(R.id.self_check_in_qr_image);
        final TextView emailView = (TextView) view.findViewById(R.id.user_email);
        final TextView hotelView = (TextView) view.findViewById(R.id.initialized_int_hotel);
        statusView = (TextView) view.findViewById(R.id.is_initialized);

        emailView.setText(App.getAuthName());

        // Text the image is built from, for example "email:x user_id:7".
        String qrText = "email:"+App.getAuthName()+" user_id:"+App.getUserId2();

        // Shows the current state at once; the request below refreshes it when it finishes.
        inflateContent();

        hotelView.setText(
                App.getLocalizedText(R.string.initialized_in_hotel) + " " + App.getDefaultHotel().getName()
        );

        InitGuestRequest initGuestRequest = new InitGuestRequest();

        // Both outcomes redraw from App.isUserInitialized rather than from the response, so an
        // error still shows whatever state App holds.
        initGuestRequest.setCallback(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(TypedApiRequest<Boolean> apiRequest, Boolean resp) {
                inflateContent();
            }

            @Override
            public void onError(TypedApiRequest<Boolean> apiRequest) {
                inflateContent();
            }
        });

        App.getApiClient().execute(initGuestRequest);

        // The bitmap built from qrText fills the image view.
        Bitmap bitmap = net.a.a.a.c_2.a(qrText).a(500, 500).a();
        qrImage.setImageBitmap(bitmap);


    }

}
