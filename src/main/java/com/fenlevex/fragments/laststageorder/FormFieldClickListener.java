/*
 * Handles a tap on one field of the last-stage order form by opening the editor that the field's
 * type string asks for: an option list, a yes/no dialog, a date, time or number picker, a room or
 * guest lookup through API requests, or a nested catalogue page. The editors written inline here
 * put the chosen text in the value view, a key or id string in its tag, and the same string in the
 * owning fragment's fieldValues map under the field key. Pickers and lookups pass this listener to
 * separate listener classes, which finish that write-back. The fragment also holds the shared
 * state used here: blockGroups, dateCalendar and the current progressDialog.
 */
package com.fenlevex.fragments.laststageorder;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.GroupsRequest;
import com.fenlevex.api.HotelRoomGuestRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.DatePickerUtils;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.RoomListDialog;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.FormField;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.infoblocklist.CatalogizeCallback;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.sleepbot.datetimepicker.time.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is bound to one form field and its value, label and hint views.
 */
class FormFieldClickListener implements View.OnClickListener {


    HFTextView valueView;
    HFTextView label;
    FormField field;
    FieldFilter fieldInfo;
    /**
     * The constructor replaces this default, and the catalogue cases use it as the title of the
     * page they open.
     */
    String fieldValue = "";
    final LastStageOrderFragment fragment;
    List<KeyValueEntry> options;
    HFTextView hintView;

    /**
     * Options and the dependency filter are read from the field once, here, while onClick reads
     * the field directly each time.
     */
    public FormFieldClickListener(LastStageOrderFragment lastStageOrderFragment, String fieldValue, FormField field, final HFTextView valueView, HFTextView label, HFTextView hintView) {
        this.options = options;
        this.fragment = lastStageOrderFragment;
        this.label = label;
        this.fieldValue = fieldValue;
        this.field = field;
        this.valueView = valueView;
        this.hintView = hintView;

        options = field.getOptions();
        fieldInfo = field.getDependency();

    }

    @Override
    public void onClick(View view) {

        String operationType = field.getType();
        field.getMultiple();

        // A switch on a String throws NullPointerException when the type is null, and any unknown
        // type falls through to the empty default.
        switch (operationType) {
            case "list":
                showOptionList(field, valueView);
                break;

            case "yesno":
                showYesNoDialog(field, valueView);
                break;

            case "hf_datepic":
                Log.d("mylog", "field.getFieldOptions();" + field.getOptions().toString());
                // A date field with predefined options is shown as a plain list
                if (field.getOptions().size() > 0) {
                    showOptionList(field, valueView);
                } else {
                    showDatePicker(field);
                }
                break;


            case "hf_datepicduble":
                // Passing "1" selects the start-time path in loadValue, and the hint view is the
                // target in place of the value view.
                loadValue(field, "1", "", hintView, false, null);
                break;

            case "hf_timepic":
                loadValue(field, "0", "", hintView, false, null);
                break;

            case "hf_picker_numbers":
                showTimePicker(field, valueView);
                break;

            case "hf_ls_room":
                // The request runs asynchronously, so the dialog can only appear after the
                // response arrives in the callback, which receives this listener.
                GroupsRequest groupsRequest = new GroupsRequest();
                groupsRequest.setCallback(new RoomOptionsCallback(this));
                App.getApiClient().execute(groupsRequest);

                break;

            case "hf_ls_guest":
                HotelRoomGuestRequest hotelRoomGuestRequest = new HotelRoomGuestRequest("");
                hotelRoomGuestRequest.setCallback(new GuestListCallback(this));
                App.getApiClient().execute(hotelRoomGuestRequest);

                break;

            case "hf_ls_object":
                InfosPageFragment pageFragment = new InfosPageFragment();
                InfoBlock value = new InfoBlock();
                // Object fields browse blockGroups entry 0 and event fields browse entry 2, and
                // the two cases otherwise match.
                value.setSubItems(fragment.blockGroups.get(Integer.valueOf(0)));
                value.setTitle(fieldValue);
                pageFragment.setBlockInfo(value);
                pageFragment.setCallback(new CatalogizeCallback() {
                    @Override
                    public void onLastInfosPageFragment(String name, int id, int position) {
                        // The navigator restores the list position and pops the catalogue page
                        // before the chosen name and id are written back to the form.
                        fragment.getNavigator().selectPosition(position);
                        fragment.getNavigator().goBack();
                        valueView.setText(name);
                        valueView.setTag("" + id);
                        fragment.fieldValues.put(field.getFieldKey(), ""+id);
                    }
                });
                pageFragment.setExpanded(true);
                fragment.getNavigator().openFragment(pageFragment);
                break;

            case "hf_ls_event":
                InfosPageFragment pageFragment2 = new InfosPageFragment();
                InfoBlock value2 = new InfoBlock();
                value2.setSubItems(fragment.blockGroups.get(Integer.valueOf(2)));
                value2.setTitle(fieldValue);
                pageFragment2.setBlockInfo(value2);
                pageFragment2.setCallback(new CatalogizeCallback() {
                    @Override
                    public void onLastInfosPageFragment(String name, int id, int position) {
                        fragment.getNavigator().selectPosition(position);
                        fragment.getNavigator().goBack();
                        valueView.setText(name);
                        valueView.setTag("" + id);
                        fragment.fieldValues.put(field.getFieldKey(), ""+id);
                    }
                });
                pageFragment2.setExpanded(true);
                fragment.getNavigator().openFragment(pageFragment2);
                break;

            default:
                break;
        }
    }

    /**
     * "No" stores "0" and "OK" stores "1", both in the tag and in fieldValues, so the saved value
     * never depends on the localized captions.
     */
    final void showYesNoDialog(final FormField field, final HFTextView valueView) {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.getActivity());
        dialogBuilder.setTitleText(field.getName()+"?").setMessageText("")
                .setNegativeText(App.getLocalizedText(R.string.dialog_caps_no))
                .setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok)).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                valueView.setText(App.getLocalizedText(R.string.dialog_caps_no));
                valueView.setTag("0");
                fragment.fieldValues.put(field.getFieldKey(), "0");
            }

        }).setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                valueView.setTag("1");
                valueView.setText(App.getLocalizedText(R.string.dialog_caps_ok));
                fragment.fieldValues.put(field.getFieldKey(), "1");
            }

        });
        // The dialog only fires one of the listeners, so the field keeps its previous value if the
        // dialog is closed without a button.
        AppUtils.showDialog(dialogBuilder.create());
    }

    /**
     * The room choice is handled in RoomSelectListener, which gets this listener, the target view
     * and the field.
     */
    public void showListDialog(final FormField field, final List<HotelRoom> fieldOptions, final HFTextView valueView) {
        RoomListDialog roomListDialog = new RoomListDialog(fragment.getActivity(), fieldOptions);
        roomListDialog.setTitleText(App.getLocalizedText(R.string.staff_page_text_room));

        roomListDialog.setCallback(new RoomSelectListener(this, valueView, field));
        roomListDialog.show();
    }

    public void showTimePicker(final FormField field, final HFTextView valueView) {
        c_2 picker = new c_2();
        picker.a(new NumberSetListener(this, valueView, field));

        // The current text is parsed only when it is not empty, so an empty field never reaches
        // Integer.parseInt.
        String s = valueView.getText().toString();
        if (!s.equals(""))
            picker.a(Integer.parseInt(valueView.getText().toString()));
        picker.show(fragment.getChildFragmentManager(), "dialog1111");
    }

    public void showOptionList(final FormField field, final HFTextView valueView) {
        final CommentListDialog commentListDialog = new CommentListDialog(fragment.getActivity());
        Log.d("mylog", "showList currentField=" + field.toString());
        Log.d("mylog", "VALUETAG" + ((String) valueView.getTag()));


        final String fieldName = field.getName();
        final String fieldKey = field.getFieldKey();
        final String fieldType = field.getType();
        // Field name, key, type and options are copied into finals so the list listener and the
        // loop below all see the same values.
        final List<KeyValueEntry> itemOptions = field.getOptions();


        // Display strings are added in the same order as itemOptions, and that list is also handed
        // to OptionItemClickListener, so a row's index matches its option.
        List<String> multiValues = new ArrayList<String>();
        for (KeyValueEntry entry : itemOptions) {
            String fieldOptionValue = entry.value;

            // The delivery place option 1 is shown together with the guest's room number
            switch (fieldKey) {
                case "MESTO_DOSTAVKI":
                    switch (entry.key) {
                        case 1:
                            fieldOptionValue += " "+App.getRoomNumber();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }


            // Options labelled "calculate" get " - " and the fragment helper's result for the
            // entry's rank, depth and position, so an option "Tea" would read "Tea - " followed by
            // that result.
            if ("calculate".equals(entry.getLabel())) {
                fieldOptionValue += " - "+LastStageOrderFragment.access$3300(fragment, entry.getRank(), entry.getDepth(), entry.getPosition());
            }
            multiValues.add(fieldOptionValue);
        }

        commentListDialog.setOnItemClickListener(new OptionItemClickListener(this, field, valueView, itemOptions, fieldKey, fieldName, commentListDialog, fieldType));

        // The filter is set from the text already shown in the field before the list is filled.
        commentListDialog.setFilter(valueView.getText().toString());
        commentListDialog.showList(multiValues);
        commentListDialog.setTitle(fieldName);
        commentListDialog.display();
    }


    /**
     * The key "0" opens a plain time dialog whose title is the field name for supplement fields
     * and empty otherwise; any other key opens a "starting from" dialog handled by
     * StartTimeSetListener, which ignores dateVal and the views.
     */
    public void loadValue(final FormField field, final String fielOptionsKey, String dateVal, final HFTextView valueView, final boolean multiple, final FormField currentField) {
        String message = "";
        if (field.isSupplement())
            message = field.getName();
        if (fielOptionsKey.equals("0"))
            LastStageOrderFragment.access$3800(fragment, message, new TimeSetListener(this, dateVal, valueView, field, currentField, multiple), multiple);
        else
            LastStageOrderFragment.access$3800(fragment, App.getLocalizedText(R.string.lastStageOrderPage_starting_from), new StartTimeSetListener(this, field, multiple), multiple);
    }

    public void showDatePicker(final FormField field) {
        // A visible earlier picker is dismissed before the field is overwritten, so the fragment
        // never loses track of a dialog that is still showing.
        if (fragment.progressDialog != null) {

            if (fragment.progressDialog.isVisible()) {
                fragment.progressDialog.dismiss();
            }

        }

        // The calendar is created only once and then kept on the fragment, so later openings start
        // from the date it holds rather than from today.
        if (fragment.dateCalendar == null) {
            fragment.dateCalendar = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based and is passed unchanged, and DateSetListener receives this
        // listener together with the field to store the chosen date.
        fragment.progressDialog = DatePickerUtils.newInstance(
                new DateSetListener(this, field)
                , fragment.dateCalendar.get(Calendar.YEAR), fragment.dateCalendar
                        .get(Calendar.MONTH), fragment.dateCalendar.get(Calendar.DAY_OF_MONTH), false);
        fragment.progressDialog.setCloseOnSingleTapDay(true);

        int mintYear = fragment.dateCalendar.get(Calendar.YEAR);
        fragment.progressDialog.setVibrate(false);
        // Selectable years run from the calendar's year up to 2028, or to the following year once that is later
        fragment.progressDialog.setYearRange(mintYear, Math.max(mintYear + 1, 2028));

        fragment.progressDialog.show(fragment.getFragmentManager(), "DATE_PICKER_TAG");

    }

}
