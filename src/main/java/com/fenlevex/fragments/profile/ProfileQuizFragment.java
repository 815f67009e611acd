/*
 * Builds an editable profile questionnaire: drawProfile walks the Profile's sections and inflates
 * one row per field into a single LinearLayout, choosing the row kind from the field type,
 * counting fields that already hold a value and reporting that count through countListener. Row
 * taps, pickers and text changes feed values into submitField, which first updates the header
 * state (name, address, avatar initial, stored preferences) through applyFieldValue and then sends
 * the value to the API. Photo and file flows return through onActivityResult by request code and
 * upload on a background thread. Picker and file results find their field through the static
 * currentFieldName, which must name the edited field before the result arrives.
 */
package com.fenlevex.fragments.profile;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fourmob.datetimepicker.date.b_2;
import com.fourmob.datetimepicker.date.d_2;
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
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.menu.CommandHolder;
import com.ipaulpro.afilechooser.a.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileQuizFragment extends TabFragment implements d_2
{
    static final String logTag = ProfileQuizFragment.class.getSimpleName();
    View rootView;
    Handler handler;
    TextView avatarButton;
    private HFTextView screenNameView;
    private HFTextView addressView;
    /**
     * Receives the number of filled fields as a decimal string after each drawProfile that has a
     * profile.
     */
    ResultCallback<String> countListener;
    com.f.a.b.f_2 avatarLoader;
    private Profile profile;
    /**
     * Static, so it is shared by every instance and is not written to the saved state; the time
     * and date callbacks and request codes 3, 4 and 5 read it to find the field a result belongs
     * to.
     */
    public static String currentFieldName = null;
    /**
     * File path read back for request codes 1 and 3; kept in the saved instance state so it
     * survives the fragment being re-created before the result arrives.
     */
    public String generatedFileName = null;
    int filledCount = 0;
    /**
     * At most one time picker is kept; showTimePickerAt dismisses the previous one before creating
     * the next.
     */
    private h timePickerDialog;
    View followLayout;
    View followingLayout;

    /**
     * Static package-level bridges so the time callback classes can reach the private picker and
     * submit methods; each only forwards its arguments.
     */
    static void access$3500(ProfileQuizFragment fragment, String key, l callback) {
        fragment.showTimePicker(key, callback);
    }

    static void access$3600(ProfileQuizFragment fragment, String key, Integer hour, Integer minute, l callback) {
        fragment.showTimePickerAt(key, hour, minute, callback);
    }

    static void access$3700(ProfileQuizFragment fragment, String key, String value, List filePaths) {
        fragment.submitField(key, value, filePaths);
    }

    /**
     * Sets fields directly, so countListener and handler must be non-null here: drawProfile uses
     * both without a check whenever a profile is set.
     */
    public static ProfileQuizFragment newInstance(PageFragmentListener listener,
                                           Profile profile,
                                           Handler handler,
                                           ResultCallback<String> countListener){
        ProfileQuizFragment fragment = new ProfileQuizFragment();
        fragment.countListener = countListener;
        fragment.setProfile(profile);
        fragment.setListener(listener);
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only restores when nothing is set yet, so a value already assigned on this instance is
        // not replaced by the saved one.
        if (savedInstanceState != null && generatedFileName == null) {
            generatedFileName = savedInstanceState.getString("generatedFileName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("generatedFileName", generatedFileName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                      ViewGroup container,
                                      Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.page_profile_quiz, null);
        followingLayout = rootView.findViewById(R.id.profile_following_layout);
        followLayout = rootView.findViewById(R.id.profile_follow_layout);
        avatarButton = (TextView)rootView.findViewById(R.id.profile_image_button);
        avatarLoader = com.f.a.b.f_2.a();

        // Each view gets its own listener instance; both toggle the same pair of views.
        followLayout.setOnClickListener(createFollowClickListener());
        followingLayout.setOnClickListener(createFollowClickListener());
        // Times the full draw for the debug log only; the measurement affects nothing else.
        Date startTime = new Date();
        drawProfile();
        long currentTime = new Date().getTime();
        long timeElaplsed = currentTime - startTime.getTime();
        Log.d(logTag, "drawProfile timeElaplsed = " + timeElaplsed);

        return rootView;
    }

    private View.OnClickListener createFollowClickListener(){
        return new FollowSwitchListener(this);
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    private void drawProfile()
    {
        // Without a profile nothing is drawn, no count is reported and the handler gets no
        // message.
        if(profile != null){
            ImageView imageView = (ImageView)rootView.findViewById(R.id.profile_image);
            LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.profile_information_layout);
            screenNameView = (HFTextView)rootView.findViewById(R.id.profile_screenname);
            addressView = (HFTextView)rootView.findViewById(R.id.profile_address);
            // Set from the profile up front; applyFieldValue later overwrites it through
            // updateNameView when NAME or LASTNAME fields are drawn.
            screenNameView.setText(profile.NAME + " " + profile.LASTNAME);
            // Clears rows from an earlier draw so calling drawProfile again does not duplicate
            // them; the count restarts at zero for the same reason.
            ll.removeAllViewsInLayout();
            filledCount = 0;
            if(profile != null && profile.USER_DGM != null) {
                for(Section s : profile.USER_DGM) {
                    filledCount += drawSection(s, ll, getActivity().getLayoutInflater());
                }
            }

            // Example: sections with 2, 1 and 0 filled fields report "3".
            countListener.onResult(String.valueOf(filledCount));

            avatarLoader.a(profile.AVATAR, imageView, new AvatarLoadListener(this));

            imageView.setOnClickListener(new AvatarClickListener(this));
            // Sends message code 3 to the host's handler once rows and the avatar request are set
            // up.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Option order is the item order the click listener sees: camera first, gallery second.
     */
    final void showAddPhotoDialog(){

        CommentListDialog ansDialog = new CommentListDialog(getActivity());

        List<String> options = new ArrayList<>();
        options.add(App.getLocalizedText(R.string.profile_quiz_add_photo_from_camera));
        options.add(App.getLocalizedText(R.string.profile_quiz_add_photo_from_gallery));
        String dialogTitle = App.getLocalizedText(R.string.profile_quiz_add_photo_title);

        ansDialog.showList(options);
        ansDialog.setTitle(dialogTitle);

        ansDialog.setOnItemClickListener(new AvatarSourceListener(this, ansDialog));
        ansDialog.show();

    }

    final String newPhotoFileName() {
        // Built from the current time in milliseconds, e.g. 1234 gives "1234_photo.jpeg"; two
        // calls in the same millisecond give the same name.
        return String.valueOf(new Date().getTime()) + "_photo.jpeg";
    }

    /**
     * Sections whose NAME is null are skipped with all their fields and add 0; otherwise FIELD
     * must be non-null. Three fields come out as field, separator, field, separator, field, ending
     * row; an empty list leaves only the title.
     */
    private int drawSection(Section section, LinearLayout ll, LayoutInflater inflater) {
        int fillCount = 0;
        if(section.NAME != null) {
            addSectionTitle(section.NAME, ll, inflater);

            int size = section.FIELD.size();
            for(int i = 0; i < size; i++) {
                ProfileField f = section.FIELD.get(i);
                fillCount += drawField(f, ll, inflater);
                if (i != (size - 1))
                    addSeparatorRow(ll, inflater);
                else
                    addEndingRow(ll, inflater);
            }
        }
        return fillCount;
    }

    private void addEndingRow(LinearLayout ll, LayoutInflater inflater) {
        inflater.inflate(R.layout.view_ending_layout, ll);
    }

    private void addSeparatorRow(LinearLayout ll, LayoutInflater inflater){
        inflater.inflate(R.layout.view_separator_layout, ll);
     }

    /**
     * inflate with a parent attaches the row and returns that parent, so findViewWithTag searches
     * the whole list; retagging the new title with its text stops the next lookup of "NewTitle"
     * from finding this one again. Every row method below relies on the same retagging.
     */
    private void addSectionTitle(String text, LinearLayout ll, LayoutInflater inflater){
        LinearLayout titleLayout = (LinearLayout)inflater.inflate(R.layout.profile_row_title_layout, ll);
        HFTextView newTitle = (HFTextView)titleLayout.findViewWithTag("NewTitle");
        newTitle.setText(text);
        newTitle.setTag(text);
    }

    private int drawField(ProfileField f, LinearLayout ll, LayoutInflater inflater) {

        // Applied before drawing so the header name, address and avatar initial reflect the
        // incoming values.
        applyFieldValue(f);
        int fillCount = 1;
        // The field type picks the row; other types fall to a named or a plain text row depending
        // on PRINT_NAME being "1".
        if(f.TYPE.equals("list") || f.TYPE.equals("ls_vals")){
            drawListRow(f, ll, inflater);
        }
        else if(f.TYPE.equals("image")) {
            drawImageRow(f, ll, inflater);
        }
        else if(f.TYPE.equals("hf_datepic")) {
            drawDateRow(f, ll, inflater, 0);
        }
        else if(f.TYPE.equals("hf_timepic")) {
            drawDateRow(f, ll, inflater, 1);
        }
        else if(f.TYPE.equals("hf_datepicduble")) {
            drawDateRow(f, ll, inflater, 2);
        }
        else if(f.TYPE.equals("hf_picker_numbers")) {
            drawPickerRow(f, ll, inflater);
        }
        else if(f.PRINT_NAME != null && f.PRINT_NAME.equals("1")){
            //Show text field with name from field
            drawNamedRow(f, ll, inflater);
        }
        else{
            //Show text field
            drawSingleRow(f, ll, inflater);
        }
        // Counts 1 only for a non-empty USER_VALUE, whatever the row type; the row methods' own
        // return values are ignored here.
        return (f.USER_VALUE == null || f.USER_VALUE.isEmpty()) ? 0:fillCount;
    }

    /**
     * dateOption 0, 1 and 2 come from the types hf_datepic, hf_timepic and hf_datepicduble and are
     * passed on to the click listener unchanged.
     */
    private int drawDateRow(ProfileField f, LinearLayout ll, LayoutInflater inflater, int dateOption){
        int filledCount = 0;
        LinearLayout doubleRowLayout = (LinearLayout)inflater.inflate(R.layout.profile_double_date_row_layout, ll);
        HFTextView label = (HFTextView)doubleRowLayout.findViewWithTag("ListRowLabel");
        HFTextView value = (HFTextView)doubleRowLayout.findViewWithTag("ListRowValue");
        View layout = doubleRowLayout.findViewWithTag("ListRowLayout");
        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()) {
            value.setText(f.USER_VALUE);
        }

        if(f.NAME != null && !f.NAME.isEmpty()) {
            label.setText(f.NAME);
        }
        // The value view carries the field key so picker results can find it through
        // findViewWithTag(currentFieldName); label and layout are retagged so the next row's
        // lookups reach fresh views.
        value.setTag(f.FIELD);
        label.setTag(f.NAME + "Label");
        layout.setTag(f.NAME + "Layout");

        // Layout, value and label each get their own listener for the same field and option, so a
        // tap on any of them is handled alike.
        layout.setOnClickListener(createDateClickListener(f.FIELD, dateOption));
        value.setOnClickListener(createDateClickListener(f.FIELD, dateOption));
        label.setOnClickListener(createDateClickListener(f.FIELD, dateOption));

        return (f.USER_VALUE == null || f.USER_VALUE.isEmpty()) ? filledCount:filledCount+1;
    }

    /**
     * Same layout and tagging as drawDateRow, but taps go to PickerFieldClickListener instead of a
     * date listener.
     */
    private int drawPickerRow(ProfileField f, LinearLayout ll, LayoutInflater inflater){
        int filledCount = 0;
        LinearLayout doubleRowLayout = (LinearLayout)inflater.inflate(R.layout.profile_double_date_row_layout, ll);
        HFTextView label = (HFTextView)doubleRowLayout.findViewWithTag("ListRowLabel");
        HFTextView value = (HFTextView)doubleRowLayout.findViewWithTag("ListRowValue");
        View layout = doubleRowLayout.findViewWithTag("ListRowLayout");
        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()) {
            value.setText(f.USER_VALUE);
        }

        if(f.NAME != null && !f.NAME.isEmpty()) {
            label.setText(f.NAME);
        }
        value.setTag(f.FIELD);
        label.setTag(f.NAME + "Label");
        layout.setTag(f.NAME + "Layout");

        layout.setOnClickListener(createFieldClickListener(f.FIELD));
        value.setOnClickListener(createFieldClickListener(f.FIELD));
        label.setOnClickListener(createFieldClickListener(f.FIELD));

        return (f.USER_VALUE == null || f.USER_VALUE.isEmpty()) ? filledCount:filledCount+1;
    }

    private View.OnClickListener createFieldClickListener(String fName){
        return new PickerFieldClickListener(this, fName);
    }

    private View.OnClickListener createDateClickListener(String fName, int dateOption){
        return new DateFieldClickListener(this, dateOption, fName);
    }

    /**
     * The month arrives zero-based, so day 5 of month 0 is written as "05.01." followed by the
     * four-digit year.
     */
    @Override
    public void a(b_2 dialog, int year, int month, int day) {
        String date = String.format("%02d.%02d.%04d", day, month + 1, year);
        // The value is sent first and then shown in the view tagged with currentFieldName.
        submitField(currentFieldName, date, null);
        ((TextView) rootView.findViewWithTag(currentFieldName)).setText(date);
    }

    /**
     * Builds a minimal field holding only key and value; applying it locally updates the header at
     * once, before the request completes. filePaths is null for plain values.
     */
    void submitField(String key, String value, List<String> filePaths) {
        ProfileField f = new ProfileField();
        f.FIELD = key;
        f.USER_VALUE = value;
        applyFieldValue(f);

        ProfileFieldRequest request = new ProfileFieldRequest(f, filePaths);
        request.setCallback(new FieldSavedCallback(this, key, value));
        App.getApiClient().send(request);
    }

    private  void showTimePicker(String key, l callback) {

        showTimePickerAt(key, null, null, callback);

    }

    private void showTimePickerAt(String key, Integer hour, Integer minute, l callback) {
        // A previous picker still attached is dismissed so only the newest one is shown.
        if (timePickerDialog != null && timePickerDialog.isAdded()) {
            timePickerDialog.dismiss();
        }

        // The dialog is built with the hour and minute from time and the device's 24-hour setting,
        // then given the passed key and the hour and minute arguments, which may both be null.
        org.b.a.b_2 time = org.b.a.b_2.p_();
        timePickerDialog = h.a(callback,
                time.e(), time.f(),
                DateFormat.is24HourFormat(getActivity()));

        timePickerDialog.d(key);
        timePickerDialog.a(hour,minute);
        timePickerDialog.a(false);
        timePickerDialog.show(getFragmentManager(), "FRAG_TAG_TIME_PICKER");

    }


    /**
     * Shows a picture button when the value names an image file and a document button otherwise;
     * an empty value shows neither.
     */
    private void drawImageRow(ProfileField f, LinearLayout ll, LayoutInflater inflater){
        ViewGroup l = (ViewGroup)inflater.inflate(R.layout.profile_double_row_image_layout, ll);
        ViewGroup imageGroup = (ViewGroup)l.findViewWithTag("ImageRowLayout");
        TextView lab = (TextView)imageGroup.findViewWithTag("ImageRowLabel");
        ImageView image = (ImageView) imageGroup.findViewById(R.id.profile_quiz_picture_button);
        ImageView doc = (ImageView) imageGroup.findViewById(R.id.profile_quiz_document_button);
        imageGroup.findViewById(R.id.profile_quiz_clipper_button);
        if(f.NAME != null && !f.NAME.isEmpty()){
            lab.setText(f.NAME);
        }

        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()){
            if(isImageFile(f.USER_VALUE)) {
                image.setVisibility(View.VISIBLE);
                avatarLoader.a(f.USER_VALUE, image);
                image.setOnClickListener(new PictureClickListener(this, f));
            }
            else{
                doc.setVisibility(View.VISIBLE);
                doc.setOnClickListener(new DocumentClickListener(this, f));
            }
        }
        // Tagged with the field key, not the name, because handleSelectedFile finds this group
        // through currentFieldName + "Layout".
        imageGroup.setTag(f.FIELD + "Layout");
        lab.setTag(f.NAME + "Label");
        // Tapping the row itself goes to FileFieldClickListener for this field, whatever its
        // value.
        imageGroup.setOnClickListener(new FileFieldClickListener(this, f));


    }

    private boolean isImageFile(String fname){
        // Case-sensitive suffix check: "a.png" counts as an image, while "a.PNG" and "a.pdf" do
        // not.
        return fname.endsWith(".jpeg") || fname.endsWith(".jpg") || fname.endsWith(".png");
    }

    /**
     * Three options in fixed order: take a photo, choose existing, load a file; the title is the
     * one the avatar dialog uses.
     */
    final void showFileSourceDialog(String key) {
        //show dialog for user select file source
        CommentListDialog ansDialog = new CommentListDialog(getActivity());

        List<String> options = new ArrayList<>();
        options.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_take_a_photo));
        options.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_choose_existing));
        options.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_loading_file));
        String dialogTitle = App.getLocalizedText(R.string.profile_quiz_add_photo_title);

        ansDialog.showList(options);
        ansDialog.setTitle(dialogTitle);

        ansDialog.setOnItemClickListener(new FileSourceListener(this, key, ansDialog));
        ansDialog.show();
    }

    /**
     * Mirrors selected keys into local state: STRANA and GOROD update the address line, NAME sets
     * the avatar initial, and NAME and LASTNAME are stored in the default preferences and update
     * the name line. Runs for every drawn field and every submitted value.
     */
    private void applyFieldValue(ProfileField f){
        SharedPreferences.Editor edit = App.getInstance2().getDefaultPrefs().edit();

        if(f.FIELD.equals("STRANA")){
            country = f.USER_VALUE;
            updateAddressView();

        }

        if(f.FIELD.equals("GOROD")){
            city = f.USER_VALUE;
            updateAddressView();

        }

        if(f.FIELD.equals("NAME")){
            firstName = f.USER_VALUE;
            // A null or empty first name clears the initial; "anna" shows "A".
            if(firstName == null || firstName.isEmpty())
                avatarButton.setText("");
            else
                avatarButton.setText(String.valueOf(firstName.charAt(0)).toUpperCase());
            edit.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", firstName);
            edit.apply();
            updateNameView();
            CommandHolder.setNeedsUpdate(true);
        }
        if(f.FIELD.equals("LASTNAME")){
            lastName = f.USER_VALUE;
            edit.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", lastName);
            edit.apply();
            updateNameView();
        }
        // Set on every call, for any field key.
        CommandHolder.setNeedsUpdate(true);
    }

    /**
     * Start empty so the header formatting works before any matching field is seen.
     */
    private String firstName = "";
    private String lastName = "";
    private String city = "";
    private String country = "";

    /**
     * Nulls become empty strings first; "Ann" with "" shows "Ann", and "Ann" with "Lee" shows "Ann
     * Lee".
     */
    private void updateNameView(){
        if(firstName == null)
            firstName = "";
        if(lastName == null)
            lastName = "";
        if(firstName.isEmpty() && lastName.isEmpty())
            screenNameView.setText("");
        else if(firstName.isEmpty() && !lastName.isEmpty())
            screenNameView.setText(lastName);
        else if(!firstName.isEmpty() && lastName.isEmpty())
            screenNameView.setText(firstName);
        else
            screenNameView.setText(String.format("%s %s", firstName, lastName));
    }

    /**
     * Unlike the name, a null part blanks the whole line; country comes first, so country "X" and
     * city "Y" show "X, Y".
     */
    private void updateAddressView(){
        if(city == null || country == null)
            addressView.setText("");
        else if(city.isEmpty() && country.isEmpty())
            addressView.setText("");
        else if(city.isEmpty() && !country.isEmpty())
            addressView.setText(country);
        else if(!city.isEmpty() && country.isEmpty())
            addressView.setText(city);
        else
            addressView.setText(String.format("%s, %s" ,country, city));

    }


    /**
     * Editable row with a separate label; for E_MAIL the value is replaced by App.getAuthName()
     * and the field disabled, even when a value was given.
     */
    private void drawNamedRow(ProfileField f, LinearLayout ll, LayoutInflater inflater){
        LinearLayout doubleRowLayout = (LinearLayout)inflater.inflate(R.layout.profile_double_named_row_layout, ll);
        HFTextView label = (HFTextView)doubleRowLayout.findViewWithTag("ListRowLabel");
        HFEditText value = (HFEditText)doubleRowLayout.findViewWithTag("ListRowValue");
        View layout = doubleRowLayout.findViewWithTag("ListRowLayout");
        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()) {
            value.setText(f.USER_VALUE);

        }
        if(f.FIELD.equals("E_MAIL")){
                value.setText(App.getAuthName());
                value.setEnabled(false);
            }
        if(f.NAME != null && !f.NAME.isEmpty())
            label.setText(f.NAME);
        value.setTag(f.FIELD);
        label.setTag(f.NAME + "Label");
        layout.setTag(f.NAME + "Layout");
        // The watcher is keyed by the tag set just above, so the tag must be assigned first.
        value.addTextChangedListener(new CounterTextWatcher(this,(String)value.getTag()));
    }


    /**
     * Plain text row whose hint is the field name; E_MAIL handling and watcher keying match
     * drawNamedRow.
     */
    private  void drawSingleRow(ProfileField f, LinearLayout ll, LayoutInflater inflater){
        LinearLayout titleLayout = (LinearLayout)inflater.inflate(R.layout.profile_single_row_layout, ll);
        HFEditText newItem = (HFEditText)titleLayout.findViewWithTag("NewItem");
        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()) {
            newItem.setText(f.USER_VALUE);

        }
        if(f.FIELD.equals("E_MAIL")){
            newItem.setText(App.getAuthName());
            newItem.setEnabled(false);
        }
        newItem.setHint(f.NAME);
        newItem.setTag(f.FIELD);
        newItem.addTextChangedListener(new CounterTextWatcher(this,(String)newItem.getTag()));
    }

    /**
     * ls_vals fields match keyVal against each option's VALUE in LS_VALUE, other types against KEY
     * in VALUE; a missing list or no match gives an empty string.
     */
    private String findOptionName(ProfileField f, String keyVal){
        if("ls_vals".equals(f.TYPE)){
            if(f.LS_VALUE == null)
                return "";
            for(Option n : f.LS_VALUE){
                if(n.VALUE.equals(keyVal))
                    return n.NAME;
            }
        }
        else {
            if(f.VALUE == null)
                return "";
            for(Option n : f.VALUE) {
                if(n.KEY.equals(keyVal)) {
                    return n.NAME;
                }
            }
        }

        return "";
    }

    private  void drawListRow(ProfileField f, LinearLayout ll, LayoutInflater inflater){
        LinearLayout doubleRowLayout = (LinearLayout)inflater.inflate(R.layout.profile_double_row_layout, ll);
        HFTextView label = (HFTextView)doubleRowLayout.findViewWithTag("ListRowLabel");
        HFTextView value = (HFTextView)doubleRowLayout.findViewWithTag("ListRowValue");
        View layout = doubleRowLayout.findViewWithTag("ListRowLayout");
        if(f.USER_VALUE != null && !f.USER_VALUE.isEmpty()) {
            // USER_VALUE holds comma-separated keys, each turned into its option name: "2,5" with
            // 2 named Red and 5 named Blue shows "Red, Blue". Parts are not trimmed, and an
            // unknown key adds an empty name.
            String[] selectedValues = f.USER_VALUE.split(",");
            String dislayValue = "";
            int i = 0;
            for(String keyVal : selectedValues){

                if(i == 0 ){
                    dislayValue = findOptionName(f, keyVal);;
                }
                else{
                    dislayValue = dislayValue + ", " + findOptionName(f, keyVal);
                }
                i++;
            }
            value.setText(dislayValue);
        }
        else{
            // With no value the row shows the localized not-selected text in red.
            value.setText(App.getLocalizedText(R.string.page_profile_not_selected));
            value.setTextColor(Color.parseColor("#BB1818"));
        }

        if(f.NAME != null && !f.NAME.isEmpty())
            label.setText(f.NAME);
        value.setTag(f.FIELD);
        label.setTag(f.NAME + "Label");
        layout.setTag(f.NAME + "Layout");
        layout.setOnClickListener(new FieldValueEditor(this, f, value));
    }

    /**
     * Codes 1 and 3 upload the file at generatedFileName, 2 and 4 the file resolved from the
     * returned Uri; 1 and 2 go to AVATAR, 3 and 4 to currentFieldName; 5 goes through
     * handleSelectedFile and then restores the tab state. Only RESULT_OK acts, and other codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mylog", String.format("requestCode = %d, resultCode = %d", requestCode, resultCode));
            if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
                File f = new File(generatedFileName);

                Log.d("mylog", "generatedFileName=" + generatedFileName);


                try {
                    uploadFile(f, "AVATAR");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

        if (requestCode == 2 && resultCode == getActivity().RESULT_OK){
            // Without data there is no Uri to resolve and no upload.
            if (data != null) {
                Uri uri = data.getData();
                String path = a_2.a(getActivity(), uri);

                File file = new File(path);
                try {
                    uploadFile(file, "AVATAR");
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        if (requestCode == 3 && resultCode == getActivity().RESULT_OK) {
            File f = new File(generatedFileName);
            Log.d("mylog", " eneratedFileName =" + generatedFileName);

            try {
                uploadFile(f, currentFieldName);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }


        }
        if(requestCode == 4 && resultCode == getActivity().RESULT_OK && data != null){
            Uri uri = data.getData();
            String path = a_2.a(getActivity(), uri);

            File file = new File(path);
            Log.d("mylog", " path =" + path);
            try {
                uploadFile(file, currentFieldName);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        if(requestCode == 5 && resultCode == getActivity().RESULT_OK) {
            if (data != null)
                handleSelectedFile(data);
            onRestoreTabState(null);
        }
    }

    /**
     * Each upload runs on a new thread started here, so the caller returns at once.
     */
    private void uploadFile(File f, String fieldName) throws IOException{
        Thread thread = new Thread(new FileUploadTask(this, fieldName, f));
        thread.start();
    }

    /**
     * Finds the image row through currentFieldName + "Layout", switches it to the document button,
     * then uploads; any failure, such as no matching row, is logged and no upload starts.
     */
    private void handleSelectedFile(Intent data){
        Uri uri = data.getData();
        Log.i(logTag, "Uri = " + uri.toString());
        try {
            String path = a_2.a(getActivity(), uri);
            ViewGroup layout = (ViewGroup)rootView.findViewWithTag(currentFieldName + "Layout");
            View doc = layout.findViewById(R.id.profile_quiz_document_button);
            View img = layout.findViewById(R.id.profile_quiz_picture_button);
            img.setVisibility(View.GONE);
            doc.setVisibility(View.VISIBLE);
            doc.setOnClickListener(new ChosenFileClickListener(this, path));
            uploadFile(new File(path), currentFieldName);
        } catch (Exception e) {
            Log.e("FileSelectorTestActivit", "File select error", e);
        }
    }
}
