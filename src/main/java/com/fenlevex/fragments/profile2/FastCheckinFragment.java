/*
 * Builds a fast check-in form from a Profile: it keeps only sections that hold fields whose
 * FOR_CHECK_IN is "1", inflates one row per such field according to its TYPE, and reports through
 * the callback how many of them already have a value. A timestamp under "TIME_MILLIS" in the
 * "FAST_CHECKIN" preferences switches the page to its after-registration text, with the formatted
 * date and time. Edits reach uploadField or the upload threads through helper listener classes
 * built with this fragment; uploadField refreshes the header name and address first and then sends
 * a ProfileFieldRequest. The static currentFieldId and currentRequestIndex tell onActivityResult
 * and the date callback which field a result belongs to. Create it through newInstance, since
 * drawProfile dereferences callback and handler whenever a profile is set.
 */
package com.fenlevex.fragments.profile2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.f.a.b.f_2;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ProfileFieldRequest;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.HFEditText;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.dto.Option;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.data.dto.ProfileField;
import com.fenlevex.data.dto.Section;
import com.fenlevex.data.User;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.crop.FieldsFragment;
import com.fenlevex.fragments.menu.CommandHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements d_2 through the four-argument a(...) at the end of the class.
 */
public class FastCheckinFragment extends TabFragment implements com.fourmob.datetimepicker.date.d_2 {
    /**
     * Static, so it is shared by every instance. It is read by onActivityResult for request codes
     * 3, 4 and 5, by handlePickedFile and by the date callback, which all locate their target row
     * through it.
     */
    public static String currentFieldId = null;
    /**
     * Copied once at the start of onActivityResult and handed to ChosenFileTask with each upload.
     */
    public static int currentRequestIndex = 0;
    static final String TAG = FastCheckinFragment.class.getSimpleName();
    TextView registeredInView;

    TextView registeredDateView;
    TextView registeredTimeView;
    /**
     * Receives the count of filled check-in fields as a decimal string at the end of drawProfile.
     */
    ValueCallback<String> callback;
    View rootView;

    private TextView registerButton;

    TextView explanationView;

    TextView profileInitialView;
    FrameLayout fieldsFrame;

    private LinearLayout registrationLayout;
    f_2 imageLoader;

    /**
     * Gets an empty message 3 after each drawProfile that had a profile to draw.
     */
    Handler handler;

    private Profile profile;
    /**
     * Public, and read by onActivityResult for request codes 1 and 3 as the local path to upload.
     */
    public String photoFileName = null;
    /**
     * Number of drawn check-in fields with a non-empty USER_VALUE; it is reset to zero on each
     * drawProfile.
     */
    int checkInFieldCount = 0;

    private h timePicker;

    /**
     * Header parts are kept between updates so that a NAME update can be joined with an earlier
     * LASTNAME one. Nulls are turned into "" by updateNameView and updateAddressView.
     */
    private String firstName = "";

    /**
     * Maps a field key to the "dd.MM.yyyy" text written by the date callback, keyed by
     * currentFieldId at that moment.
     */
    Map<String, String> dateValues = new HashMap<>();
    private String lastName = "";
    private String city = "";
    private String country = "";
    User avatarLoader;

    private HFTextView nameView;
    private HFTextView addressView;


    /**
     * Wires the callback, profile and handler straight into fields; onCreateView needs all three
     * before drawProfile runs.
     */
    public static FastCheckinFragment newInstance(Profile profile, Handler handler, ValueCallback<String> callback) {
        FastCheckinFragment fastCheckinFragment = new FastCheckinFragment();
        fastCheckinFragment.callback = callback;
        fastCheckinFragment.setProfile(profile);
        fastCheckinFragment.handler = handler;
        return fastCheckinFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        this.rootView = layoutInflater.inflate(R.layout.page_fast_checkin_profile_quiz, null);
        this.imageLoader = f_2.a();
        this.fieldsFrame = (FrameLayout) this.rootView.findViewById(R.id.fast_check_in_fieldsFrameLayout);
        new FieldsFragment();
        this.registrationLayout = (LinearLayout) this.rootView.findViewById(R.id.fast_check_in_registration_layout);
        this.profileInitialView = (TextView) this.rootView.findViewById(R.id.profile_image_button);
        this.registerButton = (TextView) this.rootView.findViewById(R.id.page_fast_checkin_registration);
        this.registerButton.setText(App.getLocalizedText(R.string.pagereg_reg));
        this.explanationView = (TextView) this.rootView.findViewById(R.id.page_fast_checkin_explanation);
        this.registeredInView = (TextView) this.rootView.findViewById(R.id.profile_registred_in);
        this.registeredDateView = (TextView) this.rootView.findViewById(R.id.profile_registred_date);
        this.registeredTimeView = (TextView) rootView.findViewById(R.id.profile_registred_time);
        this.explanationView.setText(App.getLocalizedText(R.string.page_fast_checkin_explanation));
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = App.getInstance2().getSharedPreferences("FAST_CHECKIN", 0);
        sharedPreferences.getString("DATE", "");
        sharedPreferences.getString("TIME", "");
        // A stored value of 0, which is also what a missing key gives, leaves the page in its
        // before-registration state with only the default explanation.
        Long timeMillis = sharedPreferences.getLong("TIME_MILLIS", 0);
        if (timeMillis != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeMillis);
            Date date1 = cal.getTime();
            // Both formatters use the app's default language rather than the device locale, and
            // the time is always 24-hour because of "HH". The instant is shown in the device's
            // default time zone, as set by Calendar.getInstance.
            SimpleDateFormat simdate = new SimpleDateFormat("EEE, dd MMM, yyyy", new Locale(App.getInstance2().getDefaultLanguage().getCode()));
            SimpleDateFormat simtime = new SimpleDateFormat("HH:mm", new Locale(App.getInstance2().getDefaultLanguage().getCode()));
            String date = simdate.format(date1);
            String time = simtime.format(date1);
            this.explanationView.setText(App.getLocalizedText(R.string.page_fast_checkin_explanation_after));
            this.registeredInView.setVisibility(View.VISIBLE);
            this.registeredDateView.setVisibility(View.VISIBLE);
            this.registeredTimeView.setVisibility(View.VISIBLE);
            this.registeredInView.setText(App.getLocalizedText(R.string.page_fast_checkin_regisred_in));
            this.registeredDateView.setText(date);
            this.registeredTimeView.setText(time);
        }
        // The listener goes on the whole registration layout, so a tap anywhere in it counts, not
        // just a tap on the button text.
        this.registrationLayout.setOnClickListener(new RegistrationClickListener(this));
        Date previous = new Date();
        // The draw is timed only for the debug log below.
        drawProfile();
        long elapsed = new Date().getTime() - previous.getTime();
        Log.d(TAG, "drawProfile timeElaplsed = " + elapsed);
        return this.rootView;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Does nothing when no profile is set, so neither the callback nor the handler is notified in
     * that case.
     */
    private void drawProfile() {
        if (this.profile != null) {
            ImageView profileImage = (ImageView) this.rootView.findViewById(R.id.profile_image);
            LinearLayout profileQuizLayout = (LinearLayout) this.rootView.findViewById(R.id.profile_information_layout);
            this.nameView = (HFTextView) this.rootView.findViewById(R.id.profile_screenname);
            this.addressView = (HFTextView) rootView.findViewById(R.id.profile_address);
            // This joined name is only a starting value. Drawing a NAME or LASTNAME check-in field
            // calls updateProfileField, which rewrites it through updateNameView.
            this.nameView.setText(this.profile.NAME + " " + this.profile.LASTNAME);
            profileQuizLayout.removeAllViewsInLayout();
            this.checkInFieldCount = 0;
            // Only sections that contain at least one check-in field are shown
            List<Section> sectionToAdd = new ArrayList<>();
            // Sections keep the order of USER_DGM.
            for (Section s : this.profile.USER_DGM) {
                for (ProfileField f : s.FIELD) {
                    // The contains check stops a section with several check-in fields from being
                    // added once per field.
                    if ("1".equals(f.FOR_CHECK_IN) && !sectionToAdd.contains(s)) {
                        sectionToAdd.add(s);
                    }
                }
            }
            // Sections with a null NAME are skipped inside addSection and add nothing to the
            // count. For example, two sections with 3 and 1 check-in fields, of which 2 and 0 have
            // values, give a count of 2.
            for (Section s2 : sectionToAdd) {
                this.checkInFieldCount += addSection(s2, profileQuizLayout, getActivity().getLayoutInflater());
            }
            this.callback.onValue(String.valueOf(this.checkInFieldCount));
            imageLoader.a(this.profile.AVATAR, profileImage, new AvatarLoadListener(this));

            profileImage.setOnClickListener(new AvatarClickListener(this, profileImage));
            this.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Builds a two-item list dialog; the chosen item is handled by AvatarSourceListener, which
     * also receives the dialog.
     */
    final void showAddPhotoDialog() {
        CommentListDialog urlDialog = new CommentListDialog(getActivity());
        List<String> urls = new ArrayList<>();
        urls.add(App.getLocalizedText(R.string.profile_quiz_add_photo_from_camera));
        urls.add(App.getLocalizedText(R.string.profile_quiz_add_photo_from_gallery));
        String cameraOrGallery = App.getLocalizedText(R.string.profile_quiz_add_photo_title);
        urlDialog.showList(urls);
        urlDialog.setTitle(cameraOrGallery);
        urlDialog.setOnItemClickListener(new AvatarSourceListener(this, urlDialog));
        urlDialog.show();
    }

    /**
     * Uses the current epoch milliseconds, so 1234 gives "1234_photo.jpeg". The ".jpeg" suffix
     * makes isImageFile accept the name, and two calls within the same millisecond return the same
     * name.
     */
    final String generatePhotoFileName() {
        return String.valueOf(new Date().getTime()) + "_photo.jpeg";
    }

    /**
     * Draws the title, then each check-in field followed by a separator or an ending row, and
     * returns how many drawn fields had a value.
     */
    private int addSection(Section s, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        int addedFields = 0;
        if (s.NAME != null) {
            addSectionTitle(s.NAME, profileQuizLayout, layoutInflater);
            int count = 0;
            int fieldsSize = s.FIELD.size();
            for (int j = 0; j < fieldsSize; j++) {
                if ("1".equals(s.FIELD.get(j).FOR_CHECK_IN)) {
                    addedFields += addField(s.FIELD.get(j), profileQuizLayout, layoutInflater);
                    // count is the number of check-in fields drawn so far, but it is compared with
                    // the size of the whole section. So the ending row comes only after the last
                    // field of a section whose fields are all check-in ones. For example, with 3
                    // fields of which 2 are check-in, both get a separator and no ending row is
                    // drawn.
                    if (count != fieldsSize - 1) {
                        addSeparatorRow(profileQuizLayout, layoutInflater);
                    } else {
                        addEndingRow(profileQuizLayout, layoutInflater);
                    }
                    count++;
                }
            }
        }
        return addedFields;
    }

    private void addEndingRow(LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        layoutInflater.inflate(R.layout.view_ending_layout, profileQuizLayout);
    }

    private void addSeparatorRow(LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        layoutInflater.inflate(R.layout.view_separator_layout, profileQuizLayout);
    }

    private void addSectionTitle(String sectionName, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        // With a non-null root, inflate attaches the new row and returns that root, so
        // findViewWithTag searches the whole form. Retagging the title below is what keeps the
        // next section's lookup from finding this one.
        LinearLayout newTitleLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_row_title_layout, profileQuizLayout);
        HFTextView newTitle = (HFTextView) newTitleLayout.findViewWithTag("NewTitle");
        newTitle.setText(sectionName);
        newTitle.setTag(sectionName);
    }

    // Returns 1 when the field already has a user value, 0 otherwise
    private int addField(ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        // Runs before drawing, so the header name, initial and address follow the fields as they
        // are drawn.
        updateProfileField(field);
        // "list" and "ls_vals" both fall through to addOptionRow. TYPE must be non-null, since
        // equals is called on it.
        if (!field.TYPE.equals("list")) {
            if (!field.TYPE.equals("ls_vals")) {
                if (field.TYPE.equals("image")) {
                    addImageRow(field, profileQuizLayout, layoutInflater);
                } else if (field.TYPE.equals("hf_datepic")) {
                    addDatePickerRow(field, profileQuizLayout, layoutInflater, 0);
                } else if (field.TYPE.equals("hf_timepic")) {
                    addDatePickerRow(field, profileQuizLayout, layoutInflater, 1);
                } else if (field.TYPE.equals("hf_datepicduble")) {
                    addDatePickerRow(field, profileQuizLayout, layoutInflater, 2);
                } else if (field.TYPE.equals("hf_picker_numbers")) {
                    addPickerNumbersRow(field, profileQuizLayout, layoutInflater);
                } else if (field.PRINT_NAME == null || !field.PRINT_NAME.equals("1")) {
                    addTextRow(field, profileQuizLayout, layoutInflater);
                } else {
                    addNamedTextRow(field, profileQuizLayout, layoutInflater);
                }
                if (field.USER_VALUE == null || field.USER_VALUE.isEmpty()) {
                    return 0;
                }
                return 1;
            }
        }
        addOptionRow(field, profileQuizLayout, layoutInflater);
        if (field.USER_VALUE == null || field.USER_VALUE.isEmpty()) {
            return 0;
        }
        return 1;
    }

    /**
     * Uses the same row layout as the date fields but routes taps to PickerFieldClickListener,
     * keyed by field.FIELD. Its return value matches the one addField computes itself.
     */
    private int addPickerNumbersRow(final ProfileField field, final LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        // The lookups search the whole form and return the first view still carrying the layout's
        // default tag. That is this new row, because every earlier row had its tags replaced.
        LinearLayout dateLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_double_date_row_layout, profileQuizLayout);
        HFTextView rowLabel = (HFTextView) dateLayout.findViewWithTag("ListRowLabel");
        HFTextView rowData = (HFTextView) dateLayout.findViewWithTag("ListRowValue");
        final View rowDataItem = dateLayout.findViewWithTag("ListRowLayout");
        if (!(field.USER_VALUE == null || field.USER_VALUE.isEmpty())) {
            rowData.setText(field.USER_VALUE);
        }
        if (!(field.NAME == null || field.NAME.isEmpty())) {
            rowLabel.setText(field.NAME);
        }
        rowData.setTag(field.FIELD);
        rowLabel.setTag(field.NAME + "Label");
        rowDataItem.setTag(field.NAME + "Layout");
        // The same kind of listener goes on the row, the value and the label, so a tap on any part
        // of the row has the same effect.
        rowDataItem.setOnClickListener(createRowClickListener(field.FIELD));
        rowData.setOnClickListener(createRowClickListener(field.FIELD));
        rowLabel.setOnClickListener(createRowClickListener(field.FIELD));
        return (field.USER_VALUE == null || field.USER_VALUE.isEmpty()) ? 0 : 1;
    }

    private View.OnClickListener createRowClickListener(final String keyStr) {
        return new PickerFieldClickListener(this, keyStr);
    }

    /**
     * flag is 0 for "hf_datepic", 1 for "hf_timepic" and 2 for "hf_datepicduble", and it is only
     * passed on to DateFieldClickListener.
     */
    private int addDatePickerRow(final ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater, final int flag) {
        LinearLayout dateLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_double_date_row_layout, profileQuizLayout);
        HFTextView rowLabel = (HFTextView) dateLayout.findViewWithTag("ListRowLabel");
        HFTextView rowData = (HFTextView) dateLayout.findViewWithTag("ListRowValue");
        final View rowDataItem = dateLayout.findViewWithTag("ListRowLayout");
        if (!(field.USER_VALUE == null || field.USER_VALUE.isEmpty())) {
            rowData.setText(field.USER_VALUE);
        }
        if (!(field.NAME == null || field.NAME.isEmpty())) {
            rowLabel.setText(field.NAME);
        }
        // This value view, tagged with field.FIELD, is the view the date callback finds through
        // currentFieldId and overwrites with the date.
        rowData.setTag(field.FIELD);
        rowLabel.setTag(field.NAME + "Label");
        rowDataItem.setTag(field.NAME + "Layout");
        rowDataItem.setOnClickListener(createDatePickerClickListener(field.FIELD, flag));
        rowData.setOnClickListener(createDatePickerClickListener(field.FIELD, flag));
        rowLabel.setOnClickListener(createDatePickerClickListener(field.FIELD, flag));
        return (field.USER_VALUE == null || field.USER_VALUE.isEmpty()) ? 0 : 1;
    }

    private View.OnClickListener createDatePickerClickListener(String keyStr, final int flag) {
        return new DateFieldClickListener(this, flag, keyStr);
    }

    /**
     * Passes null for both hour and minute.
     */
    void showTimePicker(String tag, l onTimeSetListener) {
        showTimePickerWithValues(tag, null, null, onTimeSetListener);
    }

    void showTimePickerWithValues(String tag, Integer hour, Integer minute, l onTimeSetListener) {
        // Dismisses a picker that is still attached before replacing it, so at most one picker
        // created here is shown at a time.
        if (this.timePicker != null && this.timePicker.isAdded()) {
            this.timePicker.dismiss();
        }
        org.b.a.b_2 cal = org.b.a.b_2.p_();
        // The device's 24-hour setting from DateFormat.is24HourFormat is passed to the picker
        // along with the listener.
        this.timePicker = h.a(onTimeSetListener, cal.e(), cal.f(), DateFormat.is24HourFormat(getActivity()));
        this.timePicker.d(tag);
        this.timePicker.a(hour, minute);
        this.timePicker.a(false);
        this.timePicker.show(getFragmentManager(), "FRAG_TAG_TIME_PICKER");
    }


    /**
     * The row shows a thumbnail when USER_VALUE names an image file, a document icon for any other
     * non-empty value, and neither when the value is empty. Tapping the row itself goes to
     * FileFieldClickListener.
     */
    private void addImageRow(ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        // Inflating attaches the row to the form, so the lookup finds the first view still tagged
        // "ImageRowLayout". Retagging it to field.FIELD + "Layout" below keeps later image rows
        // from matching it, and that new tag is the one handlePickedFile searches for.
        ViewGroup profileImageLayout = (ViewGroup) ((ViewGroup) layoutInflater.inflate(R.layout.profile_double_row_image_layout, profileQuizLayout)).findViewWithTag("ImageRowLayout");
        TextView rowLabel = (TextView) profileImageLayout.findViewWithTag("ImageRowLabel");
        ImageView profileQuizPictureButton = (ImageView) profileImageLayout.findViewById(R.id.profile_quiz_picture_button);
        ImageView profileQuizDocumentButton = (ImageView) profileImageLayout.findViewById(R.id.profile_quiz_document_button);
        profileImageLayout.findViewById(R.id.profile_quiz_clipper_button);
        if (!(field.NAME == null || field.NAME.isEmpty())) {
            rowLabel.setText(field.NAME);
        }
        if (!(field.USER_VALUE == null || field.USER_VALUE.isEmpty())) {
            if (isImageFile(field.USER_VALUE)) {
                profileQuizPictureButton.setVisibility(View.VISIBLE);
                imageLoader.a(field.USER_VALUE, profileQuizPictureButton);
                profileQuizPictureButton.setOnClickListener(new PictureClickListener(this, profileQuizPictureButton, field));
            } else {
                profileQuizDocumentButton.setVisibility(View.VISIBLE);
                profileQuizDocumentButton.setOnClickListener(new DocumentClickListener(this, field));
            }
        }
        profileImageLayout.setTag(field.FIELD + "Layout");
        rowLabel.setTag(field.NAME + "Label");
        profileImageLayout.setOnClickListener(new FileFieldClickListener(this, profileQuizPictureButton, field));
    }

    /**
     * Case-sensitive suffix check for ".jpeg", ".jpg" and ".png": "a.png" counts as an image,
     * while "a.PNG" and "a.gif" do not.
     */
    private boolean isImageFile(String userValue) {
        if (userValue.endsWith(".jpeg") || userValue.endsWith(".jpg") || userValue.endsWith(".png")) {
            return true;
        }
        return false;
    }


    /**
     * Three-item list dialog for a file field; FileSourceListener receives the field key and the
     * dialog.
     */
    final void showFileDialog(String fieldName) {
        CommentListDialog urlDialog = new CommentListDialog(getActivity());
        List<String> urls = new ArrayList<>();
        urls.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_take_a_photo));
        urls.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_choose_existing));
        urls.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_loading_file));
        String cameraOrGallery = App.getLocalizedText(R.string.profile_quiz_add_photo_title);
        urlDialog.showList(urls);
        urlDialog.setTitle(cameraOrGallery);
        urlDialog.setOnItemClickListener(new FileSourceListener(this, fieldName, urlDialog));
        urlDialog.show();
    }

    /**
     * Mirrors selected field values into the header. "STRANA" feeds country and "GOROD" feeds
     * city, each redrawing the address. "NAME" sets the uppercased first letter in
     * profileInitialView and redraws the name, and "NAME" and "LASTNAME" are also saved to the
     * default preferences. FIELD must be non-null.
     */
    private void updateProfileField(ProfileField field) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        if (field.FIELD.equals("STRANA")) {
            this.country = field.USER_VALUE;
            updateAddressView();
        }
        if (field.FIELD.equals("GOROD")) {
            this.city = field.USER_VALUE;
            updateAddressView();
        }
        if (field.FIELD.equals("NAME")) {
            this.firstName = field.USER_VALUE;
            if (this.firstName == null || this.firstName.isEmpty()) {
                this.profileInitialView.setText("");
            } else {
                // For example, "anna" shows "A".
                this.profileInitialView.setText(String.valueOf(this.firstName.charAt(0)).toUpperCase());
            }
            editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", this.firstName);
            editor.apply();
            updateNameView();
            CommandHolder.setNeedsRefresh(true);
        }
        if (field.FIELD.equals("LASTNAME")) {
            this.lastName = field.USER_VALUE;
            editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", this.lastName);
            editor.apply();
            updateNameView();
        }
        // Set for every field passed in, including ones that match none of the keys above.
        CommandHolder.setNeedsRefresh(true);
    }

    /**
     * Null parts become "" first. "A" with "" gives "A", "" with "B" gives "B", and both together
     * give "A B".
     */
    private void updateNameView() {
        if (this.firstName == null) {
            this.firstName = "";
        }
        if (this.lastName == null) {
            this.lastName = "";
        }
        if (firstName.isEmpty() && lastName.isEmpty()) {
            nameView.setText("");
        } else if (firstName.isEmpty() && !lastName.isEmpty()) {
            nameView.setText(lastName);
        } else if (!firstName.isEmpty() && lastName.isEmpty()) {
            nameView.setText(firstName);
        } else {
            nameView.setText(String.format("%s %s", firstName, lastName));
        }
    }

    /**
     * Country comes before city: country "X" and city "Y" give "X, Y". A single non-empty part is
     * shown alone.
     */
    private void updateAddressView() {
        if (this.city == null) {
            this.city = "";
        }
        if (this.country == null) {
            this.country = "";
        }
        if (city.isEmpty() && country.isEmpty()) {
            addressView.setText("");
        } else if (city.isEmpty() && !country.isEmpty()) {
            addressView.setText(country);
        } else if (!city.isEmpty() && country.isEmpty()) {
            addressView.setText(city);
        } else {
            addressView.setText(String.format("%s, %s", country, city));
        }
    }

    /**
     * Editable value with a separate label. Typing is handled by ProfileFieldTextWatcher, keyed by
     * field.FIELD read back from the tag.
     */
    private void addNamedTextRow(ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        LinearLayout profileItemLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_double_named_row_layout, profileQuizLayout);
        HFTextView rowLabel = (HFTextView) profileItemLayout.findViewWithTag("ListRowLabel");
        HFEditText rowData = (HFEditText) profileItemLayout.findViewWithTag("ListRowValue");
        View rowDataItem = profileItemLayout.findViewWithTag("ListRowLayout");
        if (!(field.USER_VALUE == null || field.USER_VALUE.isEmpty())) {
            rowData.setText(field.USER_VALUE);
        }
        if (!(field.NAME == null || field.NAME.isEmpty())) {
            rowLabel.setText(field.NAME);
        }
        rowData.setTag(field.FIELD);
        rowLabel.setTag(field.NAME + "Label");
        rowDataItem.setTag(field.NAME + "Layout");
        rowData.addTextChangedListener(new ProfileFieldTextWatcher(this, (String) rowData.getTag()));
    }

    /**
     * Single editable row that uses NAME as a hint instead of a label.
     */
    private void addTextRow(ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        LinearLayout profileItemLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_single_row_layout, profileQuizLayout);
        HFEditText item = (HFEditText) profileItemLayout.findViewWithTag("NewItem");
        if (!(field.USER_VALUE == null || field.USER_VALUE.isEmpty())) {
            item.setText(field.USER_VALUE);
        }
        item.setHint(field.NAME);
        item.setTag(field.FIELD);
        item.addTextChangedListener(new ProfileFieldTextWatcher(this, (String) item.getTag()));
    }

    /**
     * Looks up the display name of the current USER_VALUE. "ls_vals" fields match it against the
     * VALUE of LS_VALUE entries; other types match it against the KEY of VALUE entries. For
     * example, a VALUE list holding KEY "2" with NAME "Two" and a USER_VALUE of "2" gives "Two". A
     * missing list or no match gives "".
     */
    private String getOptionName(ProfileField field, String value) {
        String result = "";
        if ("ls_vals".equals(field.TYPE)) {
            if (field.LS_VALUE == null) {
                return "";
            }
            for (Option opt : field.LS_VALUE) {
                if (opt.VALUE.equals(field.USER_VALUE)) {
                    return opt.NAME;
                }
            }
        } else if (field.VALUE != null) {
            for (Option opt2 : field.VALUE) {
                if (opt2.KEY.equals(field.USER_VALUE)) {
                    return opt2.NAME;
                }
            }
        }
        return result;
    }

    /**
     * An empty value shows the localized not-selected text in red (#BB1818). Otherwise the row
     * shows the option's display name, which is "" when no option matches.
     */
    private void addOptionRow(ProfileField field, LinearLayout profileQuizLayout, LayoutInflater layoutInflater) {
        LinearLayout profileItemLayout = (LinearLayout) layoutInflater.inflate(R.layout.profile_double_row_layout, profileQuizLayout);
        HFTextView rowLabel = (HFTextView) profileItemLayout.findViewWithTag("ListRowLabel");
        HFTextView rowData = (HFTextView) profileItemLayout.findViewWithTag("ListRowValue");
        View rowDataItem = profileItemLayout.findViewWithTag("ListRowLayout");
        if (field.USER_VALUE == null || field.USER_VALUE.isEmpty()) {
            rowData.setText(App.getLocalizedText(R.string.page_profile_not_selected));
            rowData.setTextColor(Color.parseColor("#BB1818"));
        } else {
            rowData.setText(getOptionName(field, field.USER_VALUE));
        }
        if (!(field.NAME == null || field.NAME.isEmpty())) {
            rowLabel.setText(field.NAME);
        }
        rowData.setTag(field.FIELD);
        rowLabel.setTag(field.NAME + "Label");
        rowDataItem.setTag(field.NAME + "Layout");
        // Only the row layout gets the ProfileFieldPicker listener, which is given the field and
        // the value view.
        rowDataItem.setOnClickListener(new ProfileFieldPicker(this, field, rowData));
    }


    /**
     * Builds a bare ProfileField carrying only the key and value and updates the header from it
     * before the request is sent. It then executes a ProfileFieldRequest whose outcome goes to
     * FieldSavedCallback.
     */
    void uploadField(final String userApi, final String value) {
        ProfileField field = new ProfileField();
        field.FIELD = userApi;
        field.USER_VALUE = value;
        updateProfileField(field);
        ProfileFieldRequest fieldRequest = new ProfileFieldRequest(field, null);
        fieldRequest.setCallback(new FieldSavedCallback(this, userApi, value));
        App.getApiClient().execute(fieldRequest);
    }

    /**
     * Request codes 1 and 2 upload to the "AVATAR" field, codes 3 and 4 upload to currentFieldId,
     * and code 5 goes through handlePickedFile. Codes 1 and 3 upload the file at photoFileName;
     * codes 2 and 4 upload the path resolved from the returned URI. -1 is Activity.RESULT_OK, so
     * any other result uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mylog", String.format("requestCode = %d, resultCode = %d", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode)}));
        // Read once, so every branch passes the index that was current when the result arrived.
        int requestIndex = currentRequestIndex;
        if (requestCode == 1) {
            getActivity();
            if (resultCode == -1) {
                new File(this.photoFileName);
                Log.d("mylog", "generatedFileName=" + this.photoFileName);
                // An IOException here is only logged, and the method returns.
                try {
                    uploadFileInBackground(this.photoFileName, "AVATAR", requestIndex);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        if (requestCode == 2) {
            getActivity();
            if (resultCode == -1) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    String picturePath = com.ipaulpro.afilechooser.a.a_2.a(getActivity(), selectedImageUri);
                    Log.d("mylog", " path =" + picturePath);
                    Log.d("mylog", " uri =" + selectedImageUri.toString());
                    new File(picturePath);
                    try {
                        uploadFileInBackground(picturePath, "AVATAR", requestIndex);
                        return;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            }
        }
        if (requestCode == 3) {
            getActivity();
            if (resultCode == -1) {
                new File(this.photoFileName);
                Log.d("mylog", " eneratedFileName =" + this.photoFileName);
                try {
                    uploadFileInBackground(this.photoFileName, currentFieldId, requestIndex);
                    return;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return;
                }
            }
        }
        if (requestCode == 4) {
            getActivity();
            if (resultCode == -1) {
                Uri selectedImageUri = data.getData();
                String picturePath = com.ipaulpro.afilechooser.a.a_2.a(getActivity(), selectedImageUri);
                new File(picturePath);
                Log.d("mylog", " path =" + picturePath);
                try {
                    uploadFileInBackground(picturePath, currentFieldId, requestIndex);
                    return;
                } catch (IOException e4) {
                    e4.printStackTrace();
                    return;
                }
            }
        }
        // After a successful result, onRestoreTabState(null) runs whether or not data was present.
        if (requestCode == 5) {
            getActivity();
            if (resultCode == -1) {
                if (data != null) {
                    handlePickedFile(data, requestIndex);
                }
                onRestoreTabState(null);
            }
        }
    }

    /**
     * Each upload runs ChosenFileTask on its own new thread, so this method returns before the
     * upload finishes.
     */
    private void uploadFileInBackground(final String path, final String fieldId, final int requestIndex) throws IOException {
        Thread thread = new Thread(new ChosenFileTask(this, path, fieldId, requestIndex));
        thread.start();
    }

    /**
     * Finds the file row by currentFieldId + "Layout", the tag that addImageRow sets. It then
     * swaps the thumbnail for the document icon bound to the resolved path and starts the upload.
     * Any exception, such as no row carrying that tag, is logged and nothing is uploaded.
     */
    private void handlePickedFile(Intent data, int requestIndex) {
        Uri uri = data.getData();
        Log.i(TAG, "Uri = " + uri.toString());
        try {
            String path = com.ipaulpro.afilechooser.a.a_2.a(getActivity(), uri);
            ViewGroup profileImageLayout = (ViewGroup) this.rootView.findViewWithTag(currentFieldId + "Layout");
            View profileQuizDocumentButton = profileImageLayout.findViewById(R.id.profile_quiz_document_button);
            profileImageLayout.findViewById(R.id.profile_quiz_picture_button).setVisibility(View.GONE);
            profileQuizDocumentButton.setVisibility(View.VISIBLE);
            profileQuizDocumentButton.setOnClickListener(new ChosenFileClickListener(this, path));
            uploadFileInBackground(path, currentFieldId, requestIndex);
        } catch (Exception e) {
            Log.e("FileSelectorTestActivit", "File select error", e);
        }
    }

    /**
     * Formats the given date as dd.MM.yyyy, adding 1 to monthOfYear: dayOfMonth 5 with monthOfYear
     * 0 gives "05.01." followed by the four-digit year. The text is stored in dateValues and
     * written to the view tagged currentFieldId, which is the value view of the date row whose
     * field.FIELD equals that id.
     */
    @Override
    public void a(com.fourmob.datetimepicker.date.b_2 datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        String date = String.format("%02d.%02d.%04d", new Object[]{Integer.valueOf(dayOfMonth), Integer.valueOf(monthOfYear + 1), Integer.valueOf(year)});
        this.dateValues.put(currentFieldId, date);
        ((TextView) this.rootView.findViewWithTag(currentFieldId)).setText(date);
    }

    public void setAvatarLoader(User avatarLoader) {
        this.avatarLoader = avatarLoader;
    }
}
