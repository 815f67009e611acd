/*
 * Opens the editor that matches a form field's type when its row is tapped, and writes the chosen
 * value back into the row's value view. A tap first records the field key in a static on
 * ProfileFieldsFragment, then opens an option list, a single time picker, a start/end time pair or
 * a date picker through the owner fragment. Choosing a list option also walks the fields that
 * depend on this one, opening or inserting those whose filter keys match the chosen key and
 * removing the others. Date state lives in the owner's calendar, selectedDate and layoutHelper
 * fields.
 */
package com.fenlevex.fragments.crop;

import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.CustomDialog;
import com.fenlevex.common.utils.ui.DatePickerCallback;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance per field row; the index view's tag must be an Integer, because it is cast when a
 * dependent text field is inserted.
 */
class FieldClickListener implements View.OnClickListener {
    FormField field;
    HFTextView valueView;
    String fieldKey = "";
    List<KeyValueEntry> options;
    FieldFilter dependencies;
    HFTextView indexView;
    final ProfileFieldsFragment owner;

    public FieldClickListener(ProfileFieldsFragment owner,String fieldKey, FormField field, HFTextView hfTextView, HFTextView index) {
        this.owner = owner;
        this.fieldKey = fieldKey;
        this.field = field;
        this.valueView = hfTextView;
        options = field.getOptions();
        dependencies = field.getDependency();
        this.indexView = index;
    }

    @Override
    public void onClick(View v) {
        String type = field.getType();
        boolean multiple = "1".equals(field.getMultiple());
        // The key is set before the switch, so types with no case, such as "str", only record the
        // key and open nothing.
        ProfileFieldsFragment.pendingFieldKey = field.getFieldKey();
        switch (type) {
            case "list":
                showOptionList(field);
                break;
            case "hf_timepic":
                showTimePicker("0");
                break;
            case "hf_datepic":
                showDatePicker();
                break;
            case "hf_datepicduble":
                showTimePicker("1");
                break;
        }
    }

    public void showOptionList(final FormField field) {
        final CommentListDialog dialog = new CommentListDialog(owner.getActivity());
        Log.d("mylog", "showList currentField=" + field.toString());
        String title = field.getName();
        final List<KeyValueEntry> optionList = field.getOptions();
        List<String> dataSource = new ArrayList<>();
        // Labels keep the order of optionList, so a clicked list position indexes straight back
        // into optionList.
        for (KeyValueEntry option : optionList) dataSource.add(option.value);
        dialog.setFilter(valueView.getText().toString());
        dialog.showList(dataSource);
        dialog.setTitle(title);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                valueView.setText(optionList.get(position).value);
                // The tag holds the option key as a string, so key 7 becomes "7".
                valueView.setTag("" + optionList.get(position).key);
                //find some field which depend under current field
                List<FormField> fields = owner.getDependentFields(field);
                Log.d("mylog", "fields " + fields);
                for (int k = 0; k < fields.size(); k++) {
                    FormField dependFields = fields.get(k);
                    FieldFilter filter = dependFields.getDependency();
                    // Filter keys are compared with the chosen key in order: each key checked
                    // before a match removes the dependent view, and a match opens that field and
                    // stops the scan. With keys [3, 5] and chosen key 5, the view is removed once
                    // and then handled; with no match it is removed once per key.
                    for (int dependKey = 0; dependKey < filter.getListOfFiltersKey().size(); dependKey++) {
                        Log.d("mylog", "dependFields " + filter.toString());
                        String key = filter.getListOfFiltersKey().get(dependKey);
                        String selectKey = optionList.get(position).key + "";
                        Log.d("mylog", "key " + key);
                        Log.d("mylog", "options.get(position).key " + optionList.get(position).key);
                        if (key.equals(selectKey)) {
                            String type = dependFields.getType();
                            boolean multiple = "1".equals(dependFields.getMultiple());
                            switch (type) {
                                case "list":
                                    // A nested dialog whose selection writes into this listener's
                                    // value view and then walks the dependent field's own
                                    // dependents.
                                    showOptionList(dependFields);
                                    break;
                                case "str":
                                    // The insert goes just after the position the owner reports,
                                    // capped at the container's child count so it is at most one
                                    // past the last child. A reported 5 gives 6, and with 4
                                    // children it becomes 4.
                                    int pos1 = owner.findFieldPosition(dependFields, (Integer) indexView.getTag()) + 1;
                                    if (pos1 > owner.container.getChildCount()) {
                                        pos1 = owner.container.getChildCount();
                                    }
                                    owner.addFieldView(pos1, pos1, dependFields, false, true);
                                    break;
                                case "hf_timepic":
                                    showTimePicker("0");
                                    break;
                                case "hf_datepic":
                                    showDatePicker();
                                    break;
                                case "hf_datepicduble":
                                    showTimePicker("1");
                                    break;
                            }
                            Log.d("mylog", "evaluate fields ");
                            // Leaves only the filter-key loop; the loop over dependent fields goes
                            // on.
                            break;
                        } else {
                            owner.removeFieldView(dependFields);
                        }
                    }
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * "0" shows one picker; any other value shows a start picker followed by an end picker.
     */
    public void showTimePicker(String from) {
        if (from.equals("0")) {
            owner.showTimePicker("", new l() {
                @Override
                public void a(h radialPickerLayout, int hourOfDay, int minute) {
                    // A localized prefix is followed by a zero-padded time, so 9 and 5 give
                    // "<prefix> 09:05" before the owner styles the text.
                    String text = String.format("%s %02d:%02d", App.getLocalizedText(R.string.lastStageOrderPage_totime), hourOfDay, minute);
                    SpannableStringBuilder ssb = owner.buildLocalTimeText(text);
                    valueView.setText(ssb);
                }
            });
        } else {
            owner.showTimePicker(owner.getString(R.string.lastStageOrderPage_starting_from),
                    new l() {
                        @Override
                        public void a(h radialPickerLayout, final int hourOfDay, final int minute) {
                            final String timeBegin = String.format("%02d:%02d", hourOfDay, minute);
                            owner.label = String.format("%02d:%02d", hourOfDay, minute);
                            // Now launch the ending time picker
                            owner.showTimePickerAt(owner.getString(R.string.lastStageOrderPage_to),
                                    hourOfDay,
                                    minute,
                                    new l() {
                                        @Override
                                        public void a(h radialPickerLayout, int endHour, int endMinute) {
                                            // The value view changes only here, once an end time
                                            // is set; the end picker opens at the start time, and
                                            // 08:30 with 17:00 gives "08:30 - 17:00".
                                            String timeEnd = String.format("%02d:%02d", endHour, endMinute);
                                            valueView.setText(String.format("%s - %s", timeBegin, timeEnd));
                                        }
                                    });
                        }
                    });
        }
    }

    public void showDatePicker() {
        // The owner keeps one date dialog in layoutHelper, so a visible one is dismissed before it
        // is replaced.
        if (owner.layoutHelper != null && owner.layoutHelper.isVisible())
            owner.layoutHelper.dismiss();
        // The calendar is created once and reused, and its year, month and day seed every dialog.
        if (owner.calendar == null) owner.calendar = Calendar.getInstance();
        owner.layoutHelper = CustomDialog.newInstance(new DatePickerCallback() {
            @Override
            public void onDateSet(CustomDialog dialog, int year, int month, int day) {
                // The month is zero-based, so month 0 on day 3 shows as "03.01." followed by the
                // four-digit year.
                valueView.setText(String.format("%02d.%02d.%04d", day, month + 1, year));
                owner.emptyText = valueView.getText().toString();
                // selectedDate is created on first use and then overwritten by each pick.
                if (owner.selectedDate == null) owner.selectedDate = Calendar.getInstance();
                owner.selectedDate.set(year, month, day);

            }
        }, owner.calendar.get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH), false);
        owner.layoutHelper.setVibrate(true);
        int NOW_YEAR = owner.calendar.get(Calendar.YEAR);
        owner.layoutHelper.setYearPickerVisible(false);
        // Years run from the calendar's year up to the larger of that year and a fixed year, so
        // once the calendar passes the fixed year the range holds only one year.
        owner.layoutHelper.setYearRange(NOW_YEAR, Math.max(NOW_YEAR, 2028));
        owner.layoutHelper.show(owner.getFragmentManager(), "DATE_PICKER_TAG");
    }

}
