/*
 * Click handler for one profile questionnaire field: it opens a selection dialog over the field's
 * options, shows the chosen name in the bound text view, and sends the chosen key through the
 * owning quiz fragment's submitField. Fields whose JOIN_CLASS is LANG_SITE get a single- or
 * multi-select dialog pre-checked from the names already shown; every other field gets a list
 * dialog. When the view still shows the localized "not selected" text, the first choice increments
 * the owner's filledCount and reports it through countListener. The view's tag holds the field key
 * that is submitted.
 */
package com.fenlevex.fragments.profile;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.dialog.MultiSelectDialog;
import com.fenlevex.common.dialog.OptionSelectListener;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.dto.Option;
import com.fenlevex.data.dto.ProfileField;

import java.util.ArrayList;
import java.util.List;

class FieldValueEditor implements View.OnClickListener {

    /**
     * Fragment whose activity hosts the dialogs and which receives submitted values and
     * filled-count updates.
     */
    final ProfileQuizFragment owner;
    HFTextView valueView;
    String name;
    ProfileField profileField;
    List<String> valueNames;
    /**
     * Taken from LS_VALUE or VALUE depending on TYPE; its order matches valueNames, which the list
     * dialog's click index relies on.
     */
    List<Option> options;

    public FieldValueEditor(ProfileQuizFragment owner, ProfileField profileField, HFTextView value) {
        this.owner = owner;
        this.name = "";
        this.profileField = profileField;

        // option names shown in the list dialog
        this.valueNames = new ArrayList<>();
        this.valueView = value;

        name = profileField.NAME;


        // ls_vals fields keep their options in LS_VALUE
        if ("ls_vals".equals(profileField.TYPE)) {
            options = profileField.LS_VALUE;
        } else {
            options = profileField.VALUE;
        }


        // A field without options leaves valueNames empty and options null.
        if (options != null) {
            for (Option option : options) {
                valueNames.add(option.NAME);
            }
        }
    }

    @Override
    public void onClick(View v) {

        if ("LANG_SITE".equals(profileField.JOIN_CLASS))
        {

            String selectedstr = valueView.getText().toString();

            // Rebuilds the current selection from the displayed text: "A, B" splits into "A" and
            // "B", each matched to an option by exact NAME; the contains check keeps an option
            // from being added twice.
            String[] langs = selectedstr.split(", ");

            List<Option> selectedOption = new ArrayList<>();

            for(int i = 0; i < options.size(); i++){
                for (String lang: langs) {
                    if (lang.equals(options.get(i).NAME)&& !selectedOption.contains(options.get(i))) {
                        selectedOption.add(options.get(i));
                    }
                }
            }


            MultiSelectDialog dialog = new MultiSelectDialog(owner.getActivity());

            // MULTIPLE equal to "1" turns multi-select on; any other value turns it off.
            dialog.setMultiSelect(profileField.MULTIPLE.equals("1"));
            dialog.setOptions(this.options);
            dialog.setSelectedOptions(selectedOption);

            LayoutInflater inflater = (LayoutInflater) owner.getContext().getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE);
            View listStub = inflater.inflate(R.layout.element_list_dialog, null, false);

            dialog.setTitle(profileField.NAME);
            dialog.setListener(new OptionSelectListener() {
                public void onOptionSelected(Option option) {
                    Log.d("mylog32", "option="+option);
                    // A single choice submits the option's VALUE as the value and no list.
                    String keyOfLangName = option.VALUE;
                    String newTextView = option.NAME;

                    if (App.getLocalizedText(R.string.page_profile_not_selected).equals(valueView.getText())) {
                        owner.countListener.onResult(String.valueOf(++owner.filledCount));
                    }

                    valueView.setText(newTextView);
                    valueView.setTextColor(owner.getResources().getColor(R.color.light_blue));
                    owner.submitField(
                            (String) valueView.getTag(),// key
                            keyOfLangName,
                            null
                    );

                }

                public void onOptionsSelected(List<Option> options) {
                    Log.d("mylog32", "List option="+options);
                    List<String> langIds = new ArrayList<>();
                    String resTextView = "";
                    // Builds the label and the VALUE list in selection order; options named "A"
                    // and "B" give "A, B", the same format the opening split reads back.
                    for (int i = 0; i < options.size(); i++) {
                        Option option = options.get(i);
                        langIds.add(option.VALUE);
                        if (i==0) {resTextView = option.NAME;}
                        else {
                            resTextView = resTextView + ", " +option.NAME;
                        }

                    }
                    String curTextView = valueView.getText().toString();

                    if (App.getLocalizedText(R.string.page_profile_not_selected)
                            .equals(valueView.getText())) {
                        owner.countListener.onResult(String.valueOf(++owner.filledCount));
                    }

                    valueView.setText(resTextView);
                    valueView.setTextColor(owner.getResources().getColor(R.color.light_blue));

                    // A multi choice submits a null value and the list of VALUEs instead.
                    owner.submitField(
                            (String) valueView.getTag(),// key,
                            null,
                            langIds
                    );

                }
            });
            dialog.show();

            return;

        }

        CommentListDialog dialog = new CommentListDialog(owner.getActivity());

        dialog.setFilter(valueView.getText().toString());
        dialog.showList(this.valueNames);
        dialog.setTitle(name);

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String key;

                // Relies on i being an index into valueNames, which shares the order of options;
                // ls_vals fields submit VALUE, others KEY.
                if ("ls_vals".equals(profileField.TYPE)) {
                    key = options.get(i).VALUE;
                } else {
                    key = options.get(i).KEY;
                }


                // The shown text is the clicked list item itself, not looked up again from
                // options.
                String newTextView = (String) adapterView.getItemAtPosition(i);

                String curTextView = valueView.getText().toString();


                // update count if not set before
                if (App.getLocalizedText(R.string.page_profile_not_selected)
                        .equals(valueView.getText())) {
                    owner.countListener.onResult(String.valueOf(++owner.filledCount));
                }

                valueView.setText(newTextView);
                valueView.setTextColor(owner.getResources().getColor(R.color.light_blue));

                owner.submitField(
                        (String) valueView.getTag(),// key
                        key,// value
                        null
                );

                // Closes the list once the value has been submitted.
                dialog.dismiss();


            }
        });


        dialog.show();
    }
}
