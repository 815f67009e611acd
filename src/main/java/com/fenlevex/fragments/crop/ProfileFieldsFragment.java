/*
 * Builds a list of form rows from a flat field list and from named sections, then lets image
 * fields take a photo, pick a gallery image or choose a file and upload it. onCreateView renders
 * everything once into container, so fields and sections must be set before the view is created.
 * ImageSourceItemClickListener launches a picker with request codes 3 to 5. onActivityResult then
 * reads the static pendingFieldKey and the saved generatedFileName to know what to upload and
 * under which part name. Uploads run on a new thread in FileUploadTask, which posts
 * UploadFinishedRunnable back to the UI thread to refresh an image view.
 */
package com.fenlevex.fragments.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.f.a.b.f_2;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.CustomDialog;
import com.fenlevex.common.utils.ui.HFEditText;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;
import com.fenlevex.data.UserDgm;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.fragments.profile2.ValueCallback;
import com.ipaulpro.afilechooser.a.a_2;

import org.b.a.b_2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProfileFieldsFragment extends Fragment {
    /**
     * Flat list rendered before any section; while null, nothing is rendered from it.
     */
    public List<FormField> fields = null;
    public List<UserDgm> sections;
    LinearLayout container;
    CustomDialog layoutHelper;
    f_2 imageLoader;
    boolean hasNamedField;
    /**
     * Starts false. When true, renderFieldGroup adds only fields whose getForCheckIn is "1".
     */
    boolean filterDependent;
    /**
     * Fields whose dependency has a filters-key list. It stays null until onCreateView builds it,
     * and getDependentFields searches it.
     */
    List<FormField> dependentFields;
    ValueCallback<String> valueHolder;
    Calendar calendar;
    int position = 0;
    /**
     * Absolute path the camera was asked to write to. ImageSourceItemClickListener sets it before
     * launch, and request codes 1 and 3 read it back.
     */
    public String generatedFileName = null;
    String emptyText = "";
    String label = "";
    private h timePicker;
    /**
     * Compared with today in showTimePickerAt; null counts as not today.
     */
    Calendar selectedDate;

    public void setFields(final List<FormField> fields) {
        this.fields = fields;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the fragment is recreated while the camera is open.
        // A value already set on this instance wins over the saved one.
        if (savedInstanceState != null && generatedFileName == null) {
            generatedFileName = savedInstanceState.getString("generatedFileName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreation during capture still knows which file to upload when the result
        // arrives.
        outState.putString("generatedFileName", generatedFileName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_multiuse_fenlevex_fields, container, false);
        this.container = (LinearLayout) v.findViewById(R.id.profile_information_layout);
        imageLoader = f_2.a();
        dependentFields = new ArrayList<FormField>();
        // Dependent fields are collected before rendering, so getDependentFields has the full list
        // once the view exists.
        if (fields != null) {
            for (int j = 0; j < fields.size(); j++) {
                if (fields.get(j).getDependency().getListOfFiltersKey() != null) {
                    dependentFields.add(fields.get(j));
                }
            }

            // Each field is appended in list order, and its index becomes the title tag that
            // findFieldPosition reads.
            for (int i = 0; i < fields.size(); i++) {
                addFieldView(-1, i, fields.get(i), false, false);
            }
        }
        // Sections are appended after the flat fields, in the same container.
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                addFieldGroup(-1, i, sections.get(i), false);
            }
        }

        return v;
    }

    /**
     * position, index and newField are ignored, and the group is always appended at the end.
     */
    public void addFieldGroup(int position, int index, UserDgm group, boolean newField) {
        renderFieldGroup(group);
    }

    /**
     * Adds a title row, then each field followed by a separator, with an ending view after the
     * last field instead of a separator. A section with a null name adds nothing. Three fields
     * give: title, field, separator, field, separator, field, ending. Separators are still added
     * for fields the filter skips, and the return value is always 0.
     */
    private int renderFieldGroup(UserDgm group) {
        UserDgm section = group;
        if (section.getName() != null) {
            addSectionTitle(section.getName());
            int count = section.getFields().size();
            int k = 0;
            for (int i = 0; i < count; i++, k++) {
                FormField field = section.getFields().get(i);
                if (filterDependent) {
                    if ("1".equals(field.getForCheckIn())) {
                        // The inner loop tests the same field on every pass, so it adds that field
                        // at most once.
                        for (int j = 0; j < group.getFields().size(); j++) {
                            if ("1".equals(section.getFields().get(i).getForCheckIn())) {
                                addFieldView(-1, i, field, false, false);
                                break;
                            }
                        }
                    }
                } else {
                    addFieldView(-1, i, field, false, false);
                }
                // k advances together with i, so only the last index, count - 1, gets the ending
                // view.
                if (k != count - 1) {
                    addSeparatorView();
                } else {
                    addEndingView();
                }
            }
        }
        return 0;
    }

    private void addEndingView() {
        View endingView = View.inflate(getActivity(), R.layout.view_ending_layout, null);
        container.addView(endingView);
    }

    private void addSeparatorView() {
        View separatorView = View.inflate(getActivity(), R.layout.view_separator_layout, null);
        container.addView(separatorView);
    }

    /**
     * The title text view is found by its NewTitle tag and retagged with the title text itself.
     */
    private void addSectionTitle(String text) {
        View separatorView = View.inflate(getActivity(), R.layout.profile_row_title_layout, null);
        HFTextView sections_title = (HFTextView) separatorView.findViewWithTag("NewTitle");
        sections_title.setText(text);
        sections_title.setTag(text);
        container.addView(separatorView);
    }

    /**
     * Image fields become an image row plus a labelled edit row. Every other type becomes one
     * tappable row tagged with its FormField, which removeFieldView and the duplicate scan look
     * up. position -1 appends; any other value inserts at that child index.
     */
    public void addFieldView(int position, final int pos, final FormField fields, boolean newField, boolean duplicate) {
        final String name = fields.getName();
        final String fieldKey = fields.getFieldKey();
        final String type = fields.getType();
        fields.getMultiple();
        final FieldFilter dependency = fields.getDependency();
        // Any field with a non-empty key marks the fragment as having a named field.
        if (!fieldKey.equals("")) {
            hasNamedField = true;
        }
        if ("image" .equals(type)) {
            addImageRow(fields);
            addDoubleNamedRow(fields);
        } else {
            View newField2 = View.inflate(getActivity(), R.layout.last_stage_order_layout_item, null);
            Log.d("mylog", "evaluate newField  " + newField2);
            newField2.setBackgroundResource(R.drawable.activ_layout_butt_background);
            LinearLayout changeLayout = (LinearLayout) newField2.findViewById(R.id.orders_change_layout_main);
            RelativeLayout objectLayout = (RelativeLayout) newField2.findViewById(R.id.orders_object_alayout);
            final HFTextView title = (HFTextView) newField2.findViewById(R.id.orders_object_title);
            final HFTextView value = (HFTextView) newField2.findViewById(R.id.orders_object_value);
            // pos is stored as an Integer tag on the title, and findFieldPosition reads it back.
            title.setTag(pos);
            final HFEditText change = (HFEditText) newField2.findViewById(R.id.change_value);
            final HFTextView change_text = (HFTextView) newField2.findViewById(R.id.change_text);
            // str rows hide the display layout and show an inline edit layout labelled with the
            // field name.
            if ("str" .equals(type)) {
                objectLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.VISIBLE);
                change_text.setText(name);
            }
            newField2.setTag(fields);
            List<KeyValueEntry> items = fields.getOptions();
            // The first option's value is shown as the default; with no options, the value text
            // stays as inflated.
            if (items.size() != 0) {
                value.setText(items.get(0).value);
            }
            newField2.setOnClickListener(new FieldClickListener(this, name, fields, value, title));
            title.setText(name);
            // Only fields without a parent field are placed here, so dependent fields appear only
            // through the duplicate path below.
            if (dependency.getField() == null) {
                if (position == -1) {
                    container.addView(newField2);
                } else {
                    container.addView(newField2, position);
                }
            }
            // The scan compares each child's FormField tag by key, so a row just added above is
            // found and not added twice. For example, if a row with key country is already on
            // screen, viewAlreadyExist is set and the add is skipped.
            if (duplicate) {
                boolean viewAlreadyExist = false;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View v = container.getChildAt(i);
                    if (((FormField) v.getTag()).getFieldKey().equals(fields.getFieldKey())) {
                        viewAlreadyExist = true;
                        break;
                    }
                }
                if (!viewAlreadyExist) {
                    if (position == -1) {
                        container.addView(newField2);
                    } else {
                        container.addView(newField2, position);
                    }
                }
            }
        }
    }

    /**
     * The value edit is tagged with the field key, and the label and layout with the field name
     * plus Label or Layout. ItemCountWatcher receives the key. A null or empty value or name
     * leaves the inflated text in place.
     */
    private void addDoubleNamedRow(FormField fields) {
        View listRowContainerLayout = View.inflate(getActivity(), R.layout.profile_double_named_row_layout, null);
        HFTextView listRowLabel = (HFTextView) listRowContainerLayout.findViewWithTag("ListRowLabel");
        HFEditText listRowValue = (HFEditText) listRowContainerLayout.findViewWithTag("ListRowValue");
        View listRowLayout = listRowContainerLayout.findViewWithTag("ListRowLayout");
        if (fields.getUserValue() != null && !fields.getUserValue().isEmpty()) {
            listRowValue.setText(fields.getUserValue());
        }
        if (fields.getName() != null && !fields.getName().isEmpty()) {
            listRowLabel.setText(fields.getName());
        }
        listRowValue.setTag(fields.getFieldKey());
        listRowLabel.setTag(fields.getName() + "Label");
        listRowLayout.setTag(fields.getName() + "Layout");
        listRowValue.addTextChangedListener(new ItemCountWatcher(this, (String) listRowValue.getTag()));
        container.addView(listRowContainerLayout);
    }

    /**
     * The layout is tagged with the field key plus Layout, which is the tag showSelectedFile
     * searches for with pendingFieldKey. A stored value ending in .jpeg, .jpg or .png shows the
     * picture button and goes to imageLoader.a. Any other non-empty value shows the document
     * button, and an empty value shows neither. Tapping the row opens the image source dialog.
     */
    private void addImageRow(FormField fields) {
    		View listRowImageContainerLayout1 = View.inflate(getActivity(), R.layout.profile_double_row_image_layout, null);
        ViewGroup listRowImageLayout = (ViewGroup) listRowImageContainerLayout1.findViewWithTag("ImageRowLayout");
        TextView listRowLabel = (TextView) listRowImageLayout.findViewWithTag("ImageRowLabel");
        final ImageView listRowPicture = (ImageView) listRowImageLayout.findViewById(R.id.profile_quiz_picture_button);
        final ImageView listRowDocument = (ImageView) listRowImageLayout.findViewById(R.id.profile_quiz_document_button);
        listRowImageLayout.findViewById(R.id.profile_quiz_clipper_button);
        if (fields.getName() != null && !fields.getName().isEmpty()) {
            listRowLabel.setText(fields.getName());
        }
        if (fields.getUserValue() != null && !fields.getUserValue().isEmpty()) {
            if (isImageFile(fields.getUserValue())) {
                listRowPicture.setVisibility(View.VISIBLE);
                imageLoader.a(fields.getUserValue(), listRowPicture);
                listRowPicture.setOnClickListener(new PhotoClickListener(this, listRowPicture, fields));
            } else {
                listRowDocument.setVisibility(View.VISIBLE);
                listRowDocument.setOnClickListener(new FilePreviewClickListener(this, fields));
            }
        }
        listRowImageLayout.setTag(fields.getFieldKey() + "Layout");
        listRowLabel.setTag(fields.getName() + "Label");
        listRowImageLayout.setOnClickListener(new FieldRowClickListener(this, fields));
        container.addView(listRowImageContainerLayout1);
    }

    /**
     * Items are added in the order take photo, choose existing, load file. This order must match
     * positions 0, 1 and 2 in ImageSourceItemClickListener.
     */
    void showImageSourceDialog(final String fieldKey) {
        final CommentListDialog listDialog = new CommentListDialog(getActivity());
        List<String> listItems = new ArrayList<String>();

        listItems.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_take_a_photo));
        listItems.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_choose_existing));
        listItems.add(App.getLocalizedText(R.string.profile_quiz_file_dialog_loading_file));

        String dialogTitle = App.getLocalizedText(R.string.profile_quiz_add_photo_title);

        listDialog.showList(listItems);
        listDialog.setTitle(dialogTitle);
        listDialog.setOnItemClickListener(new ImageSourceItemClickListener(this, fieldKey, listDialog));

        listDialog.show();
    }

    /**
     * Uses the current time in milliseconds, so a clock value of 12345 gives 12345_photo.jpeg.
     */
    final String generateImageFileName() {
        Date date = new Date();
        long longname = date.getTime();
        return String.valueOf(longname) + "_photo.jpeg";
    }

    /**
     * Case-sensitive suffix check: photo.png gives true, while photo.PNG and scan.pdf give false.
     */
    private boolean isImageFile(String fileName) {
        return fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".png");
    }

    /**
     * Codes 1 and 2 upload under the part name AVATAR, and codes 3 and 4 under pendingFieldKey.
     * Codes 1 and 3 upload the camera file at generatedFileName, codes 2 and 4 the path a_2.a
     * returns for the returned Uri, and code 5 goes through showSelectedFile. A result other than
     * RESULT_OK, or a pick without data, uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mylog", String.format("requestCode = %d, resultCode = %d", requestCode, resultCode));
        // The view id comes from the static uploadPosition; UploadFinishedRunnable uses it to find
        // the ImageView to refresh.
        int viewId = uploadPosition;
        if (requestCode == 1) {
            Activity activity = getActivity();
            if (resultCode == activity.RESULT_OK) {
                File file;
                file = new File(generatedFileName);
                Log.d("mylog", "generatedFileName=" + generatedFileName);
                try {
                    uploadFile(generatedFileName, "AVATAR", viewId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            Activity activity = getActivity();
            if (resultCode == activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String path = a_2.a(getActivity(), uri);
                    Log.d("mylog", " path =" + path);
                    File file = new File(path);
                    try {
                        uploadFile(path, "AVATAR", viewId);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 3) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(generatedFileName);
                Log.d("mylog", " eneratedFileName =" + generatedFileName);
                try {
                    uploadFile(generatedFileName, pendingFieldKey, viewId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 4) {
            Activity activity = getActivity();
            if (resultCode == activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String path = a_2.a(getActivity(), uri);
                File file = new File(path);
                Log.d("mylog", " path =" + path);
                try {
                    uploadFile(path, pendingFieldKey, viewId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5) {//selected file
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    showSelectedFile(data, viewId);
                }
                // onResume is called directly after an OK file pick, whether or not data came
                // back.
                onResume();
            }
        }
    }

    /**
     * Finds the image row for pendingFieldKey by its key plus Layout tag, swaps the picture button
     * for the document button, makes the document button toast the path, then starts the upload.
     * Any exception along the way, including when no row carries that tag, is logged and stops the
     * remaining steps.
     */
    private void showSelectedFile(Intent data, int viewId) {
        Uri uri = data.getData();
        try {
            String path = a_2.a(getActivity(), uri);
            ViewGroup parent = (ViewGroup) container.findViewWithTag(pendingFieldKey + "Layout");
            View listRowDocument = parent.findViewById(R.id.profile_quiz_document_button);
            View listRowPicture = parent.findViewById(R.id.profile_quiz_picture_button);
            listRowPicture.setVisibility(View.GONE);
            listRowDocument.setVisibility(View.VISIBLE);
            listRowDocument.setOnClickListener(new SelectedFileClickListener(this, path));
            uploadFile(path, pendingFieldKey, viewId);
        } catch (Exception e) {
            Log.e("FileSelectorTestActivit", "File select error", e);
        }
    }

    /**
     * Each call starts its own thread, so several uploads can run at the same time.
     */
    private void uploadFile(String path, String param_name, int viewId) throws IOException {
        new Thread(new FileUploadTask(this, path, param_name, viewId)).start();
    }

    /**
     * findViewWithTag matches by equals against the FormField that addFieldView set as the row
     * tag.
     */
    void removeFieldView(FormField removeField) {
        View view = container.findViewWithTag(removeField);
        Log.d("mylog" , "removedView " + view);
        container.removeView(view);
    }

    /**
     * Returns the entries of dependentFields whose dependency field equals this field's key. For
     * example, key country returns every field depending on country, and no match gives an empty
     * list.
     */
    public List<FormField> getDependentFields(FormField fields) {
        List<FormField> list = new ArrayList<FormField>();
        Log.d("mylog", "checkDependsfield " + dependentFields);
        for (int i = 0; i < dependentFields.size(); i++) {
            String checkedFieldName = fields.getFieldKey();
            String FieldNameFinded = dependentFields.get(i).getDependency().getField();
            Log.d("mylog", "checkDependsfield fieldName " + checkedFieldName);
            Log.d("mylog", "checkDependsfield fieldNameFinded " + FieldNameFinded);
            if (checkedFieldName.equals(FieldNameFinded)) {
                list.add(dependentFields.get(i));
            }
        }
        return list;
    }

    /**
     * Scans the rows for a title tagged with fieldPos and returns fieldPos itself, not the child
     * index, or -1 when none matches. For example, fieldPos 2 found on the sixth child returns 2.
     */
    public int findFieldPosition(FormField fields, int fieldPos) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View itemChild = container.getChildAt(i);
            int orderObjectTitle = (Integer) itemChild.findViewById(R.id.orders_object_title).getTag();

            Log.d("mylog", " getFieldPosition=" + orderObjectTitle + " " + "tagPosition=" + fieldPos);
            if (fieldPos == orderObjectTitle) {
                return fieldPos;
            }
        }
        return -1;
    }

    /**
     * Opens the picker with no preset hour or minute.
     */
    void showTimePicker(final String hintText, l l1) {
        showTimePickerAt(hintText, null, null, l1);
    }

    void showTimePickerAt(final String hintText, Integer hour, Integer minute, l l) {

        // A picker still added from a previous call is dismissed before a new one replaces it.
        if ((timePicker != null) && (timePicker.isAdded())) {
            timePicker.dismiss();
        }
        b_2 now = b_2.p_();

        timePicker = h.a(l, now.e(),
                now.f(), DateFormat.is24HourFormat(getActivity()));
        timePicker.d(hintText);
        timePicker.a(hour, minute);

        // Passes true only when selectedDate is set and falls on today's date.
        if ((selectedDate) != null && isToday(selectedDate)) {
            timePicker.a(true);
        } else {
            timePicker.a(false);
        }
        timePicker.show(getFragmentManager(), "FRAG_TAG_TIME_PICKER");
    }

    private boolean isToday(Calendar selectedDate) {
        return isSameDay(selectedDate, Calendar.getInstance());
    }

    /**
     * True only when day of year, month and year all match. The same day number in two different
     * years gives false.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return (cal1.get(Calendar.DAY_OF_YEAR) ==
                cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * Returns baseText, a comma, then the localized local-time label with the current HH:mm. For
     * baseText Pickup at 14:05 the result is "Pickup, " followed by the label and 14:05, with only
     * the part after the comma in orange.
     */
    SpannableStringBuilder buildLocalTimeText(final String baseText) {
        final Date currentDate = new Date();
        final String currentTime = new SimpleDateFormat("HH:mm").format(currentDate);

        String localTimeText = String.format("%s %s",
                App.getLocalizedText(R.string.lastStageOrderPage_localtime),
                currentTime);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(baseText);
        ssb.append(", ");

        SpannableString localTimeTextSpan = new SpannableString(localTimeText);
        localTimeTextSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                0, localTimeTextSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(localTimeTextSpan);

        return ssb;
    }
    /**
     * Static so the key survives recreation of the fragment within the same process.
     * ImageSourceItemClickListener sets it before each launch, and onActivityResult and
     * showSelectedFile read it.
     */
    public static String pendingFieldKey = null;
    /**
     * Public and static, and passed unchanged as the view id of every upload.
     */
    public static int uploadPosition =0;
}
