/*
 * Main profile page: shortly after its views are set up it shows progress, loads the profile with
 * ProfileRequest and, on a non-null response, builds a tab pager whose first page is the
 * questionnaire. handler6, handed to the questionnaire page, turns message codes into an image
 * gallery, a crop page, hiding the progress, or a date picker whose result goes out through
 * saveField. The toolbar menu opens GuestProfileFragment for my data, or exits by logging out and
 * showing a login page that reopens an editable profile once activated; ProfileMenuDialogListener
 * repeats that exit path for the popup menu.
 */
package com.fenlevex.fragments.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ProfileFieldRequest;
import com.fenlevex.api.ProfileRequest;
import com.fenlevex.common.dialog.PopupMenuDialog;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.dto.EmptyDto;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.data.dto.ProfileField;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageGalleryFragment;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.crop.CropFragment;
import com.fenlevex.fragments.crop.DateSelectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Фрагмент профайла работает на анкетах.
 * 1. Виден экран загрузки.
 * 2. Получение с сервера анкеты: {@link com.fenlevex.api.ProfileRequest}
 * 3. Обработка анкеты
 * 4. Модификация ui после обработки.
 *
 */
public class ProfileFragment extends PageContainerFragment implements View.OnClickListener {


    /**
     * Set by the load callback and null until then; read by the pager adapter and the my-data
     * page.
     */
    Profile profile;
    // для вкладок
    private ProfilePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View rootView;
    private PageContainerFragment fragment;
    /**
     * Package-visible so the pager adapter's count callback can update tab 0's text; null until
     * setupViewPager runs.
     */
    PagerSlidingTabStrip tabStrip;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    // a new profile is opened to be filled in
    public void setNewProfile(boolean newProfile) {
        // A new profile is only made editable; nothing else changes.
        setEditable(newProfile);
    }

    public void setBackButtonVisible(boolean visible) {
        // Same effect as setShowNavigation: both only toggle the back button through
        // setBackHidden, inverted.
        setBackHidden(!visible);
    }

    public void setShowNavigation(boolean visible) {
        setBackHidden(!visible);
    }

    /**
     * Written only through setEditable, which setNewProfile also calls.
     */
    private boolean editable;

    // TOP BAR
    private Toolbar toolbar21;
    private View menuAnchor;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Создает обертку для контетнешной части
        View content = inflater.inflate(R.layout.fragment_pageprofile, container, false);


        return content;
    }


    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);


        rootView = view;
        fragment = this;

        // SETUP TOP BAR
        toolbar21 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar21 != null) {
            toolbar21.setTitle(App.getLocalizedText(R.string.pagefragment_my_profile_title));
            toolbar21.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar21.setNavigationOnClickListener(this);
            toolbar21.inflateMenu(R.menu.menu_profile_page_fragment);
            MenuItem item = toolbar21.getMenu().findItem(R.id.action_more);

            // get menu anchor
            menuAnchor = getActivity().findViewById(item.getItemId());


            //setup menu
            toolbar21.getMenu().findItem(R.id.action_edit).setTitle(App.getLocalizedText(R.string.profile_topbar_edit));

            MenuItem data_item = toolbar21.getMenu().findItem(R.id.action_my_data);

            data_item.setTitle(App.getLocalizedText(R.string.profile_topbar_my_data));

            // The my-data item is made visible only when the user groups lack "17"; otherwise it
            // keeps the visibility the menu resource gives it.
            if (!App.getUserGroups().contains("17")) {
                data_item.setVisible(true);
            }

            toolbar21.getMenu().findItem(R.id.action_exit).setTitle(App.getLocalizedText(R.string.profile_topbar_exit));

            toolbar21.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {


                    switch (item.getItemId()) {

                        case R.id.action_more:
                            break;
                        // Exit logs out, blanks MainActivity.lastTag and copies that blank into
                        // SharedState.pendingTag, then shows a login page with reset navigation
                        // and reloads companies; once activated, the login page is replaced by a
                        // new editable ProfileFragment.
                        case R.id.action_exit:
                            App.logout();
                            MainActivity.lastTag = "";
                            SharedState.pendingTag = MainActivity.lastTag;
                            LoginFragment loginFragment = new LoginFragment();
                            loginFragment.setResetNavigation(true);
                            loginFragment.setCallback(new ActivationCallback() {
                                @Override
                                public void onActivated() {
                                    ProfileFragment profileFrag = new ProfileFragment();
                                    profileFrag.setResetNavigation(true);
                                    profileFrag.setEditable(true);
                                    MainActivity.instance.onPageShown(profileFrag);
                                }

                            });
                            MainActivity.instance.onPageShown(loginFragment);
                            MainActivity.instance.loadCompanies(false);
                            break;
                        case R.id.action_my_data:
                            // Hands over the loaded profile, which is still null if the load has
                            // not finished or failed.
                            GuestProfileFragment guestProfile = new GuestProfileFragment();
                            guestProfile.setProfile(profile);
                            getListener().pushPage(guestProfile);
                            break;
                    }
                    return false;
                }
            });

        }


        // Runs 100 ms later on handler6's looper, after setupViews has returned; progress shown
        // here stays until the load callback hides it on failure or handler code 3 hides it.
        handler6.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("PROFILE", "PageDidApper");
                setProgressVisible(true);
                loadProfile();
                setTitleText(App.getLocalizedText(R.string.pagefragment_my_profile_title));
            }

        }, 100);

    }


    @Override
    public void attachPage() {
        super.attachPage();
    }


    /**
     * Called only from the load callback after profile is set, because the adapter's first page
     * reads profileFragment.profile; it also needs rootView from setupViews.
     */
    final void setupViewPager() {
        pagerAdapter = new ProfilePagerAdapter(this, getFragmentManager());
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_profile_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 6 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(6);


        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.profile_tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColor(0xFF3F9FE0);
        tabStrip.setIndicatorHeight(
                (int) (App.getInstance().getDensity() * 4.0F)
        );
        tabStrip.setBackgroundColor(0xFFFFFFFF);
        tabStrip.setAllCaps(true);

        View button = rootView.findViewById(R.id.toolbar_menu_button);

        // opens the edit / exit menu
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Index 0 is edit and index 1 exit; ProfileMenuDialogListener switches on these
                // positions, so the order must stay in step.
                String[] items = {
                        App.getLocalizedText(R.string.profile_topbar_edit),
                        App.getLocalizedText(R.string.profile_topbar_exit)
                };

                dialog = new PopupMenuDialog(
                        getActivity(),
                        items
                );

                // The listener receives this fragment directly.
                dialog.setListener(new ProfileMenuDialogListener(ProfileFragment.this));

                dialog.setDismissed(true);
                dialog.show();


            }
        });

        // The touch listener only recolours the button and returns false, so the click listener
        // above still fires.
        button.setOnTouchListener(createTouchListener(button));
    }

    /**
     * Most recent popup, replaced on each button press.
     */
    PopupMenuDialog dialog;
    /**
     * Built during construction on the constructing thread's looper and shared with the
     * questionnaire page through the pager adapter.
     */
    Handler handler6 = createHandler();

    /**
     * Ключевая загрузка Анкеты
     */
    final void loadProfile() {
        Log.d("PROFILE", "load profile" + App.getUser2().toString());
        ProfileRequest apiRequest = new ProfileRequest();

        // The callback decides whether the pager is built or progress is hidden.
        apiRequest.setCallback(createProfileCallback());
        App.getApiClient().execute(apiRequest);

    }


    /**
     * TRANSFORMS REQUEST TO HENDLER
     */
    private Handler createHandler() {
        return new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                PathField pField;
                String fieldName;
                // Codes: 1 opens a gallery for a map with IMAGE_URL and TITLE, 2 a crop page for a
                // PathField, 3 hides progress, 4 a date picker for a field name; other codes are
                // ignored.
                switch (message.what) {
                    case 1:
                        PageGalleryFragment pageGalleryFragment = new PageGalleryFragment();
                        Map<String, Object> data = (Map<String, Object>) message.obj;
                        String image_url = ((String) data.get("IMAGE_URL"));
                        String title_name = ((String) data.get("TITLE"));
                        List<String> urls = new ArrayList<>();
                        urls.add(image_url);
                        pageGalleryFragment.setGalleryData(title_name, urls, image_url);

                        // Checks substrings anywhere in the URL: "photo.png?size=2" passes,
                        // "photo.gif" shows the toast instead.
                        if (image_url.contains("jpg") || image_url.contains("png") || image_url.contains("jpeg")) {
                            getListener().pushPage(pageGalleryFragment);
                        } else
                        {
                            Toast.makeText(getActivity(), "THIS IS NOT AN IMAGE", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:

                        pField = (PathField) message.obj;
                        CropFragment cropFragment = new CropFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("path", pField.path);
                        bundle.putString("field", pField.field);
                        cropFragment.setArguments(bundle);

                        getListener().pushPage(cropFragment);

                        break;

                    case 3:
                        // A successful load does not hide progress by itself; this code does, or
                        // the load callback on failure.
                        hideProgress();
                        break;
                    case 4:


                        fieldName = (String) message.obj;
                        // let's show
                        getListener().pushPage(
                                new DateSelectFragment() {

                                    @Override
                                    public void onDateSelected(int year, int month, int day) {

                                        // Day and month are padded to two digits and the year to
                                        // four, joined with dots; the picker's month index 0 is
                                        // written as 01.
                                        saveField(fieldName, String.format("%02d.%02d.%04d", day, month + 1, year));

                                    }

                                    @Override
                                    public void onTimeSelected(int hour, int minutes) {
                                        //nothing
                                    }
                                }
                        );

                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });

    }


    /**
     * CALLBACK ON MSG RETURN
     */
    private ResponseCallback<Profile> createProfileCallback() {
        return new ResponseCallback<Profile>() {
            @Override
            public void onSuccess(TypedApiRequest<Profile> apiRequest, Profile responseProfile) {

                // A null body is treated like an error: progress hides and no pager is built.
                if (responseProfile != null) {
                    profile = responseProfile;
                    setupViewPager();
                } else {
                    Log.d("PROFILE", "apiRequest on failure");
                    setProgressVisible(false);
                }
            }

            @Override
            public void onError(TypedApiRequest<Profile> apiRequest) {
                setProgressVisible(false);
            }
        };
    }

    /**
     * SENDs new field
     */
    final void saveField(final String field, final String value) {

        // Builds a bare ProfileField holding only the key and the value for the request.
        ProfileField pField = new ProfileField();
        pField.FIELD = field;
        pField.USER_VALUE = value;
        ProfileFieldRequest apiRequest = new ProfileFieldRequest(pField, null);
        // The outcome is only logged; the UI is not updated either way.
        apiRequest.setCallback(new ResponseCallback<EmptyDto>() {



            @Override
            public void onSuccess(TypedApiRequest<EmptyDto> apiRequest, EmptyDto response) {
                String text = String.format("Success: %s = %s", field, value);
                Log.d(TAG, text);
            }


            @Override
            public void onError(TypedApiRequest<EmptyDto> apiRequest) {
                String text = String.format("Error: %s = %s", field, value);
                Log.d(TAG, text);
            }
        });


        App.getApiClient().execute(apiRequest);
    }

    private View.OnTouchListener createTouchListener(final View button) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // для изменения цвета кнопки при нажатии
                switch (event.getAction()) {
                    // нажатие кнопки
                    case MotionEvent.ACTION_DOWN:
                        button.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    // отпускание кнопки
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Resource 0 removes the background rather than restoring an earlier one.
                        button.setBackgroundResource(0);
                        break;
                }
                return false;
            }
        };
    }


    /**
     * Navigation icon click; the host must be a MainActivity for the cast to succeed.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).onLoadingChanged(true);
    }
}
