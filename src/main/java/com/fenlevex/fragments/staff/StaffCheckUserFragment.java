/*
 * Shows staff a user check screen: two cards of name, last name and email rows, with letter
 * avatars, once a profile request completes. setupViews stores the root view, sets up the toolbar
 * and sends a ProfileRequest through the app API client. A non-null response is stored and
 * inflateContent reveals the content, hides the progress bar, copies profile values into the
 * fields and shows an attention dialog. The send button opens StaffAlreadyInitializedFragment for
 * the user given to setUser, either directly or after a confirmation dialog.
 */
package com.fenlevex.fragments.staff;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.f.a.b.f_2;
import com.fenlevex.App;
import com.fenlevex.GalleryActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ProfileRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.data.dto.ProfileField;
import com.fenlevex.data.dto.Section;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.ContactItem;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;

import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class StaffCheckUserFragment extends PageContainerFragment {
    private View rootView;
    /**
     * Set from the profile's E_MAIL field while the response is parsed.
     */
    String email;
    boolean emailChangeRequired;
    /**
     * These four start empty and keep that value unless a profile section has a field with the
     * matching key; firstName and lastName are read by the confirmation dialog.
     */
    String firstName = "";
    String lastName = "";
    String gender = "";
    String birthDate = "";
    String passportPhotoUrl;
    f_2 imageLoader;
    private Toolbar toolbar43;
    /**
     * Given through setUser and handed to StaffAlreadyInitializedFragment when the send button is
     * used; stays null if setUser was never called.
     */
    ContactItem user;
    /**
     * Last non-null profile response; inflateContent reads its USER_DGM sections.
     */
    Profile profile;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_check_user_initialized, container, false);
    }

    @Override
    public void setupToolbar() {
        // rootView must already be set, which is why setupViews assigns it before calling this
        // method.
        this.toolbar43 = (Toolbar) this.rootView.findViewById(R.id.toolbar_actionbar);
        if (this.toolbar43 != null) {
            // The localized title is applied only when the base class's infoBlock exists;
            // otherwise the toolbar keeps the layout's title.
            if (this.infoBlock != null) {
                this.toolbar43.setTitle(App.getLocalizedText(R.string.staff_page_initialized_client_title));
            }
            this.toolbar43.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            this.toolbar43.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closing is not handled here
                }
            });
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater createView, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, createView, container, savedInstanceState);
        // Stored first because setupToolbar, fillRow and inflateContent all look up views through
        // rootView.
        this.rootView = view;
        this.imageLoader = f_2.a();
        setupToolbar();
        onItemCountChanged(14);
        // Starts the asynchronous request; the content stays hidden until the callback runs
        // inflateContent.
        loadProfile();
    }
    private void loadProfile() {
        Log.d("PROFILE", "load profile" + App.getUser2().toString());
        ProfileRequest apiRequest = new ProfileRequest();
        apiRequest.setCallback(profileCallback());
        App.getApiClient().execute(apiRequest);
    }

    /**
     * On a non-null response the profile is kept and the content is built. On a null response or
     * an error only the progress indicator is turned off, so the content layout is never shown.
     */
    private ResponseCallback<Profile> profileCallback() {
        return new ResponseCallback<Profile>() {
            @Override
            public void onSuccess(TypedApiRequest<Profile> apiRequest, Profile response) {
                if (response != null) {
                    profile = response;
                    inflateContent();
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
     * Runs once per successful response, on the root view set in setupViews. Every view looked up
     * here is used without a null check, so the layout must contain all of these ids.
     */
    public void inflateContent()   {
        View fenleVexTitle   = this.rootView.findViewById(R.id.title_fenlevex);
        View hotelTitle       = this.rootView.findViewById(R.id.title_hotel);
        LinearLayout checkUserInitLayout   = (LinearLayout) this.rootView.findViewById(R.id.check_user_init_layout);
        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);


        // Swaps the loading state for the content: the layout becomes visible and the progress bar
        // is removed from layout with GONE.
        checkUserInitLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        LinearLayout fenleVexProfileInformationLayout = (LinearLayout) this.rootView.findViewById(R.id.profile_information_fenlevex_layout);
        LinearLayout hotelProfileInformationLayout     = (LinearLayout) this.rootView.findViewById(R.id.profile_information_hotel_layout);



        HFTextView fenleVexTitleLayoutTitle = (HFTextView) fenleVexTitle.findViewById(R.id.profile_layout_title);
        HFTextView hotelTitleLayoutTitle     = (HFTextView) hotelTitle.findViewById(R.id.profile_layout_title);
        HFButton sendButton = (HFButton)  this.rootView.findViewById(R.id.send_button);
        // The send button gets the same height as the toolbar.
        int toolbarHeight = getToolbarHeight();
        sendButton.getLayoutParams().height = toolbarHeight;
        sendButton.setText(App.getLocalizedText(R.string.staff_page_initialized_button));
        fenleVexTitleLayoutTitle.setText("Hotel-Face");
        hotelTitleLayoutTitle.setText(App.getDefaultHotel().getName());
        List<ProfileField> fields = new ArrayList<>();
        // Each section is scanned so that extractProfileFields fills the name, gender, birth date,
        // email and passport photo fields as a side effect; fields itself gets only what that
        // method returns.
        if (this.profile != null && this.profile.USER_DGM != null) {
            for (Section section : this.profile.USER_DGM) {
                fields.addAll(extractProfileFields(section));
            }
        }
        // Set to true before the click listener and the check below, so the attention dialog opens
        // now and any press of the send button takes the confirmation path.
        this.emailChangeRequired = true;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, not when the listener is made, so changing it
                // later changes what a press does.
                if (StaffCheckUserFragment.this.emailChangeRequired) {
                    String emailNewText = "old.guest@mail.example";
                    SpannableString myTextInEmailNew = new SpannableString(emailNewText);
                    ForegroundColorSpan fcsMaterialBlue = new ForegroundColorSpan(StaffCheckUserFragment.this.getResources().getColor(R.color.material_blue_500));
                    myTextInEmailNew.setSpan(fcsMaterialBlue, 0, myTextInEmailNew.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String emailOldText = "old.guest@mail.example";
                    AlertDialogBuilder builder = new AlertDialogBuilder(StaffCheckUserFragment.this.getActivity());
                    SpannableStringBuilder dialogText = new SpannableStringBuilder();
                    // The message has three lines: the rewrite notice with first and last name, an
                    // old-email line and a new-email line (each starting with "-"), then the
                    // closing question. The new email is the blue span built above.
                    dialogText.append(App.getLocalizedText(R.string.staff_initialize_popup_attention_you_rewrite)).append(" ").append(StaffCheckUserFragment.this.firstName).append(" ").append(StaffCheckUserFragment.this.lastName).append(" ").append(App.getLocalizedText(R.string.staff_initialize_popup_attention_you_rewrite_second)).append("\n").append("-").append(App.getLocalizedText(R.string.staff_initialize_popup_attention_old_email)).append(" ").append(emailOldText).append("\n").append("-").append(App.getLocalizedText(R.string.staff_initialize_popup_attention_new_email)).append(" ").append(myTextInEmailNew).append("\n").append(App.getLocalizedText(R.string.staff_initialize_popup_attention_are_you_sure));
                    builder.setMessage(dialogText);
                    builder.setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok));
                    builder.setNegativeButton(App.getLocalizedText(R.string.negative_alert_dialog));
                    // Only confirming moves on: it opens StaffAlreadyInitializedFragment with the
                    // user and the congratulation flag set. The negative button has no listener
                    // and only closes the dialog.
                    builder.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StaffAlreadyInitializedFragment staffAlreadyInitializedFragment = new StaffAlreadyInitializedFragment();
                            staffAlreadyInitializedFragment.setUser(StaffCheckUserFragment.this.user);
                            staffAlreadyInitializedFragment.setCongrat(true);
                            StaffCheckUserFragment.this.getListener().openFragment(staffAlreadyInitializedFragment);
                        }
                    });
                    AppUtils.showDialog(builder.create());
                    // Returns so the direct navigation below does not also run while the dialog is
                    // open.
                    return;
                }
                // Direct path: the same target fragment, but without setCongrat.
                StaffAlreadyInitializedFragment staffAlreadyInitializedFragment = new StaffAlreadyInitializedFragment();
                staffAlreadyInitializedFragment.setUser(StaffCheckUserFragment.this.user);
                StaffCheckUserFragment.this.getListener().openFragment(staffAlreadyInitializedFragment);
            }
        });
        // Shown right after the content appears: a red title with one positive button and no
        // listener, so it only informs.
        if (emailChangeRequired) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            SpannableString dialogTitle = new SpannableString(App.getLocalizedText(R.string.staff_initialize_popup_attention));
            ForegroundColorSpan fcsMaterialRed = new ForegroundColorSpan(StaffCheckUserFragment.this.getResources().getColor(R.color.material_red_500));
            dialogTitle.setSpan(fcsMaterialRed, 0, dialogTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(dialogTitle);
            builder.setMessage(App.getLocalizedText(R.string.staff_initialize_popup_attention_email_not_client));
            builder.setPositiveButton(App.getLocalizedText(R.string.positive_alert_dialog));
            AppUtils.showDialog(builder.create());
        }
        // The two cards are filled after the dialogs are created. They use fixed values, not the
        // fields read from the profile.
        fillFirstCard();
        fillSecondCard();
    }

    /**
     * Finds the row container by id in the root view, then its name, value and divider views
     * inside it. divide=false uses GONE, so the divider takes no space. The container is returned
     * but current callers ignore it.
     */
    private ViewGroup fillRow(int layout_id, String SECTION_NAME,String value, boolean divide) {
        ViewGroup layout   = (ViewGroup) this.rootView.findViewById(layout_id);
        HFTextView roomName  = (HFTextView) layout.findViewById(R.id.info_page_row_name);
        HFTextView roomValue =  (HFTextView) layout.findViewById(R.id.info_page_row_value);
        View divider   = layout.findViewById(R.id.hotel_info_page_row_divider);
        roomName.setText(SECTION_NAME);
        roomValue.setText(value);
        if(divide){
            divider.setVisibility(View.VISIBLE);
        }else{
            divider.setVisibility(View.GONE);
        }
        return layout;
    }


    /**
     * Fills the first card's three rows and sets up its avatar: a tap opens the gallery and a
     * letter bitmap is shown.
     */
    private void fillFirstCard(){

        fillRow(R.id.name_layout, "Name","PAUL",true);

        fillRow(R.id.lastname_layout, "Last Name", "FISHER",true);

        // The last row of this card passes false, so no divider is drawn under the email.
        fillRow(R.id.email_layout, "Email", "old.guest@mail.example",false);
        final ImageView avatarView    = (ImageView) this.rootView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery gets a single-entry list; the cast sends the list through the
                // Serializable putExtra overload.
                Intent intent = new Intent(StaffCheckUserFragment.this.getActivity(), GalleryActivity.class);
                intent.putExtra("id", "com");
                List<String> imageUrisList = new ArrayList();

                imageUrisList.add("com");
                intent.putExtra("list", (ArrayList) imageUrisList);
                // From API 21 the avatar is a shared element in a scene transition. This cast
                // requires the host activity to be MainActivity, and the return stops a second,
                // plain launch.
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((MainActivity) StaffCheckUserFragment.this.getActivity(), new Pair<View, String>(avatarView, StaffCheckUserFragment.this.getActivity().getString(R.string.transition_gallery_image)));
                    ActivityCompat.startActivity((MainActivity) StaffCheckUserFragment.this.getActivity(), intent, options.toBundle());
                    return;
                }
                StaffCheckUserFragment.this.startActivity(intent);
            }
        });
            // The two characters come from firstAlphanumeric, and the size is 64 dp converted to
            // pixels. The result is wrapped in a BitmapDrawable and set as the avatar.
            Bitmap userPhotoBitmap = AvatarGenerator.createLetterAvatar(String.valueOf(ChatTimeFormatter.firstAlphanumeric("P")) + String.valueOf(ChatTimeFormatter.firstAlphanumeric("F")), getContext().getResources().getColor(R.color.material_pink_300), -1, AppUtils.dpToPx(64),false);
            avatarView.setImageDrawable(new BitmapDrawable(userPhotoBitmap));

    }
    /**
     * Same as fillFirstCard for the second card's views, with two differences: the email row keeps
     * its divider, and the gallery intent also carries a fallback drawable.
     */
    private void fillSecondCard(){

        fillRow(R.id.name_layout2, "Name","PAUL",true);
        fillRow(R.id.lastname_layout2, "Last Name", "FISHER",true);
        fillRow(R.id.email_layout2, "Email",  "old.guest@mail.example",true);
        final ImageView avatarView = (ImageView) this.rootView.findViewById(R.id.avatar2);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaffCheckUserFragment.this.getActivity(), GalleryActivity.class);
                intent.putExtra("id", "com");
                List<String> imageUrisList = new ArrayList();

                imageUrisList.add("com");
                intent.putExtra("list", (ArrayList) imageUrisList);
                // Passes the default user drawable under "error_image" for GalleryActivity to
                // read.
                intent.putExtra("error_image", R.drawable.default_user);
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((MainActivity) StaffCheckUserFragment.this.getActivity(), new Pair<View, String>(avatarView, StaffCheckUserFragment.this.getActivity().getString(R.string.transition_gallery_image)));
                    ActivityCompat.startActivity((MainActivity) StaffCheckUserFragment.this.getActivity(), intent, options.toBundle());
                    return;
                }
                StaffCheckUserFragment.this.startActivity(intent);
            }
        });
            Bitmap userPhotoBitmap = AvatarGenerator.createLetterAvatar(String.valueOf(ChatTimeFormatter.firstAlphanumeric("P")) + String.valueOf(ChatTimeFormatter.firstAlphanumeric("F")), getContext().getResources().getColor(R.color.material_pink_300), -1, AppUtils.dpToPx(64),false);
            avatarView.setImageDrawable(new BitmapDrawable(userPhotoBitmap));
    }

    // Stores the known field values of the section; the returned list stays empty.
    private List<ProfileField> extractProfileFields(Section section) {
        List<ProfileField> profileFields = new ArrayList();
        // Fields are visited in list order, so if a key appears twice the later value wins. Fields
        // with a null key are skipped.
        int max = section.FIELD.size();
        for (int i = 0; i < max; i++) {
            ProfileField field = (ProfileField) section.FIELD.get(i);
            if (field.FIELD != null) {
                switch (field.FIELD) {
                    case "NAME":
                        this.firstName = field.USER_VALUE;
                        break;
                    case "LASTNAME":
                        this.lastName = field.USER_VALUE;
                        break;
                    case "POL":
                        this.gender = field.USER_VALUE;
                        break;
                    case "DATA_ROJDENIYA":
                        this.birthDate = field.USER_VALUE;
                        break;
                    case "E_MAIL":
                        this.email = field.USER_VALUE;
                        break;
                    case "FOTO_PASPORTA":
                        this.passportPhotoUrl = field.USER_VALUE;
                        break;
                    default:
                        break;
                }
            }
        }
        return profileFields;
    }

    /**
     * Must be called before the send button is pressed for the user to reach the next fragment.
     */
    public void setUser(ContactItem user) {
        this.user = user;
    }
}
