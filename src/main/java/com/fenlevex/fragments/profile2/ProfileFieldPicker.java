/*
 * Click handler for one profile field shown in a text view. The constructor takes LS_VALUE or
 * VALUE as the option list depending on the field type and caches the option names. A click opens
 * a CommentListDialog listing those names, filtered by the view's current text. A pick writes the
 * label into the view, colors it, and stores the option's VALUE or KEY in the fragment's
 * dateValues under the view's tag. It raises the fragment's filled-field count only when the view
 * still showed the localized not-selected text.
 */
package com.fenlevex.fragments.profile2;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.dto.Option;
import com.fenlevex.data.dto.ProfileField;

import java.util.ArrayList;
import java.util.List;

/**
 * Pops the user a regular select/dropdown
 */
class ProfileFieldPicker implements View.OnClickListener {
    final FastCheckinFragment fragment;
    ProfileField field;
    String fieldName = "";
    List<Option> options;
    List<String> optionLabels;
    HFTextView valueView;

    public ProfileFieldPicker(FastCheckinFragment fragment, ProfileField field, HFTextView valueView) {
        this.fragment = fragment;
        this.field = field;
        optionLabels = new ArrayList<>();
        this.valueView = valueView;
        fieldName = field.NAME;
        //получаем имя типа поля
        String viewType = field.TYPE;
        if ("ls_vals".equals(viewType)) {
            //если тип ls_vals, то получаем список
            this.options = field.LS_VALUE;
        } else {
            //иначе получаем список полей
            this.options = field.VALUE;
        }
        // A null option list leaves optionLabels empty, so the dialog shows no items.
        if (this.options != null)
            for (Option option : this.options) {
                optionLabels.add(option.NAME);
            }
    }

    @Override
    public void onClick(View v) {
        final CommentListDialog dialog = new CommentListDialog(
                fragment.getActivity());
        dialog.setFilter(valueView.getText().toString());
        dialog.showList(optionLabels);
        dialog.setTitle(fieldName);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The stored value is read from options at the clicked position: VALUE for ls_vals
                // fields, KEY otherwise.
                String selectValue = "ls_vals".equals(field.TYPE) ? options.get(position).VALUE : options.get(position).KEY;
                String value = (String) parent.getItemAtPosition(position);
                String lastValue = valueView.getText().toString();
                // The count rises only when the view still showed the placeholder, so replacing an
                // earlier choice does not count the field twice.
                if (App.getLocalizedText(R.string.page_profile_not_selected).equals(valueView.getText())) {
                    fragment.callback.onFilledCountChanged(String.valueOf(++fragment.checkInFieldCount));
                }
                valueView.setText(value);
                valueView.setTextColor(fragment.getResources().getColor(R.color.light_blue));
                // The view's tag is the key in dateValues and must be a String.
                fragment.dateValues.put((String) valueView.getTag(), selectValue);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
