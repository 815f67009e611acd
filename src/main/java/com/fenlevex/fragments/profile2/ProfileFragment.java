/*
 * Loads the user's profile from the API and then places a fast check-in form built from it in the
 * page's container. setupViews shows progress and starts the request. The success callback stores
 * the profile and the request's user and then calls setupPage, while a null response or an error
 * only hides progress. The form reports back through handler7, whose message codes open a gallery,
 * a crop page or a date picker, or hide progress, and through a callback that sets the first tab's
 * title. Dates chosen in the picker are sent to the server by submitField.
 */
package com.fenlevex.fragments.profile2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ProfileFieldRequest;
import com.fenlevex.api.ProfileRequest;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.User;
import com.fenlevex.data.dto.EmptyDto;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.data.dto.ProfileField;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageGalleryFragment;
import com.fenlevex.fragments.crop.CropFragment;
import com.fenlevex.fragments.crop.DateSelectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileFragment extends PageContainerFragment {
    Profile profile;
    PagerSlidingTabStrip tabStrip;
    @Nullable
    User profileStore;
    private View rootView;
    private PageContainerFragment fragment;
    @Nullable
    Toolbar toolbar22;
    private boolean navigationEnabled;

    private FrameLayout profileContainer;

    /**
     * Built with Handler(Callback) and no Looper, so messages run on the looper of the thread that
     * constructs the fragment. setupPage hands it to the form.
     */
    private Handler handler7 = createHandler();

    @Override
    protected View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup containerViewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_fast_checkin_pageprofile, containerViewGroup, false);
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater layoutInflater, @Nullable ViewGroup containerViewGroup, @Nullable Bundle savedInstanceState) {
        super.setupViews(rootView, layoutInflater, containerViewGroup, savedInstanceState);
        this.rootView = rootView;
        fragment = this;
        // Progress stays visible until a null response, an error, or message 3 sent through
        // handler7.
        setProgressVisible(true);
        // rootView is assigned before the request starts because the success callback calls
        // setupPage, which looks up the container inside rootView.
        loadProfile();

            /* getting toolbar*/
        toolbar22 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar22 != null) {
            toolbar22.setTitle(App.getLocalizedText(R.string.page_fast_check_in_title));
            toolbar22.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar22.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showMenu(true);
                }
            });
        }


    }

    @Override
    public void attachPage() {
        super.attachPage();


        Log.d("PROFILE", "PageDidApper");
        setTitleText(App.getLocalizedText(R.string.page_fast_check_in_title));
    }

     /* Shows the fast check-in form for the loaded profile */

    final void setupPage() {
        // Runs only from the profile success callback, so profile and profileStore are already set
        // when the form is built.
        profileContainer = (FrameLayout) rootView.findViewById(R.id.fragment_fast_checkin_profile);
        Log.d("mylog", "setupPage pagerAdapter" + profileContainer);

        FastCheckinFragment profileFragment = FastCheckinFragment.newInstance(
                profile, handler7, new ValueCallback<String>() {
                    @Override
                    public void onValue(String text) {
                        if (tabStrip != null) {
                            tabStrip.setTabTitle(0, text);
                        }
                    }
                }
        );
        // The form gets the same page listener this fragment pushes pages with. It also gets
        // profileStore, which may be null, through setAvatarLoader.
        profileFragment.setListener(getListener());

        profileFragment.setAvatarLoader(profileStore);
        getFragmentManager().a().b(profileContainer.getId(), profileFragment).b();
    }

    private void loadProfile() {
        Log.d("PROFILE", "load profile" + App.getUser2().toString());
        ProfileRequest profileRequest = new ProfileRequest();
        // This callback is what moves the page on to setupPage, so it is set before the request is
        // executed.
        profileRequest.setCallback(profileCallback());

        App.getApiClient().execute(profileRequest);
    }

    private ResponseCallback<Profile> profileCallback() {
        return new ResponseCallback<Profile>() {

            @Override
            public void onSuccess(TypedApiRequest<Profile> r, Profile response) {
                // A successful call can still carry a null body. That case is handled like an
                // error: progress is hidden and the container stays empty.
                if (response != null) {
                    ProfileFragment.this.profile = response;
                    ProfileRequest request = (ProfileRequest) r;
                    // The cast holds because loadProfile attaches this callback only to a
                    // ProfileRequest.
                    profileStore = request.getUser();
                    setupPage();
                } else {
                    Log.d("PROFILE", "apiRequest on failure");
                    setProgressVisible(false);
                }
            }

            @Override
            public void onError(TypedApiRequest<Profile> r) {
                setProgressVisible(false);
            }
        };

    }

    /* submit personal information */

    private void submitField(final String fieldName, final String value, final List<String> values) {
        // Sends one field as a name and value pair. The values list goes to the request as given,
        // and the only shown caller passes null. The result is only logged, so a failed save is
        // neither retried nor shown to the user.
        ProfileField field = new ProfileField();
        field.FIELD = fieldName;
        field.USER_VALUE = value;
        ProfileFieldRequest profileFieldRequest = new ProfileFieldRequest(field, values);

        profileFieldRequest.setCallback(new ResponseCallback<EmptyDto>() {

            @Override
            public void onSuccess(TypedApiRequest<EmptyDto> request, EmptyDto response) {
                Log.d(TAG, String.format("Success: %s = %s", fieldName, value));
            }

            @Override
            public void onError(TypedApiRequest<EmptyDto> request) {
                Log.d(TAG, String.format("Error: %s = %s", fieldName, value));
            }

        });

        App.getApiClient().execute(profileFieldRequest);
    }

    public void setNavigationEnabled(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public void setBackButtonVisible(boolean visible) {
        setBackHidden(!visible);
    }

    /* handle the UI elements */

    private Handler createHandler() {
        return new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes are 1 to open an image in the gallery, 2 to open the crop page, 3
                // to hide progress and 4 to open a date picker. Any other code is ignored.
                switch (msg.what) {
                    case 1: {
                        PageGalleryFragment galleryFragment = new PageGalleryFragment();
                        // obj must be a Map holding IMAGE_URL and TITLE, and the gallery gets a
                        // one-item list with that URL as the current image.
                        Map<String, String> dto = (Map<String, String>) msg.obj;
                        String img = dto.get("IMAGE_URL");
                        String title = dto.get("TITLE");
                        List<String> images = new ArrayList<>();
                        images.add(img);
                        galleryFragment.setGalleryData(title, images, img);
                        // The test looks for these substrings anywhere in the URL, so one ending
                        // in photo.png opens the gallery, while a URL containing none of them
                        // shows a toast instead.
                        if (img.contains("jpg") || img.contains("png") || img.contains("jpeg")) {
                            getListener().pushPage(galleryFragment);
                        }
                        else
                            Toast.makeText(getActivity(), "THIS IS NOT AN IMAGE", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 2:
                    {
                        // obj must be a KeyValue whose key is passed to CropFragment as the "path"
                        // argument and whose value as the "field" argument.
                        KeyValue<String, String> keyValue = (KeyValue<String, String>) msg.obj;
                        CropFragment cropFragment = new CropFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", keyValue.key);
                        bundle.putString("field",keyValue.value);
                        cropFragment.setArguments(bundle);
                        getListener().pushPage(cropFragment);
                        break;
                    }
                    case 3:
                        hideProgress();
                        break;
                    case 4:
                    {
                        // obj names the field that the picked date is saved to.
                        final String fieldName = (String) msg.obj;

                        DateSelectFragment dateSelectFragment = new DateSelectFragment() {

                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The month is written one higher than received, so a month of 0
                                // is saved as 01. Day and month are padded to two digits and the
                                // year to four, then joined by dots in day, month, year order.
                                submitField(fieldName, String.format("%02d.%02d.%04d", day, month + 1, year), null);
                            }

                            @Override
                            public void onTimeSelected(int hoursOfDay, int minutes) {
                            }

                        };

                        getListener().pushPage(dateSelectFragment);
                        break;
                    }
                }
                // Returning false makes Handler go on to call its own handleMessage as well, which
                // does nothing for a plain Handler.
                return false;
            }
        });
    }
}
