/*
 * Builds a read-only list of fields inside a LinearLayout from the sections set on its public
 * fields before the view is created. Each named section adds a title row, then one row per field,
 * with a separator between rows and an ending row after the last. Fields whose dependency carries
 * a non-null key list are also gathered into visibleFields. If fields or sections is null, that
 * step is skipped.
 */
package com.fenlevex.fragments.crop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f.a.b.f_2;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;
import com.fenlevex.data.UserDgm;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;

import java.util.ArrayList;
import java.util.List;

public class FieldsFragment extends Fragment {

    LinearLayout fieldsContainer;
    f_2 imageLoader;
    public List<FormField> fields;
    public List<UserDgm> sections;
    public static String sharedTag = null;
    public static int sharedIndex = 0;

    // Fields that carry a list of dependency keys
    List<FormField> visibleFields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {


        View rootView = inflater.inflate(R.layout.page_multiuse_fenlevex_fields, parent, false);
        fieldsContainer = (LinearLayout) rootView.findViewById(R.id.profile_information_layout);

        imageLoader = f_2.a();
        visibleFields = new ArrayList<>();

        if (fields != null ) {
            for (int i = 0; i < fields.size(); i++) {
                // Each field must have a non-null dependency, because its key list is read without
                // a check.
                if (fields.get(i).getDependency().getListOfFiltersKey() != null) {
                    visibleFields.add(fields.get(i));
                }
            }
            for (int i = 0; i < fields.size(); i++) {
            }
        }
        if (sections != null ) {
            for (int i = 0; i < sections.size(); i++) {
                renderSection(sections.get(i));
            }
        }

        return rootView;
    }

    private int renderSection(UserDgm parentSection) {
        // A section without a name adds nothing, not even its fields, and the method returns 0 in
        // every case.
        if (parentSection.getName() != null) {
            addTitleRow(parentSection.getName());
            for (int i = 0; i < parentSection.getFields().size(); i++) {
                FormField field = parentSection.getFields().get(i);
                Log.d("ACMESTAYFIELD", "field=" +field.toString());
                addFieldRow(-1, i, field, false,false);
                // With three fields the rows come out as field, separator, field, separator,
                // field, ending.
                if (i != parentSection.getFields().size()- 1) {
                    addSeparatorRow();
                } else {
                    addEndingRow();
                }
            }
        }
        return 0;
    }

    private void addTitleRow(String sectionName) {
        View view = View.inflate(getActivity(), R.layout.profile_row_title_layout, null);
        HFTextView textview = (HFTextView) view.findViewWithTag("NewTitle");
        textview.setText(sectionName);
        // Once the title text is set, the "NewTitle" tag used to find it is replaced by the
        // section name.
        textview.setTag(sectionName);
        fieldsContainer.addView(view);
    }

    private void addEndingRow() {
        View view = View.inflate(getActivity(), R.layout.view_ending_layout, null);
        fieldsContainer.addView(view);
    }

    private void addSeparatorRow() {
        View view = View.inflate(getActivity(), R.layout.view_separator_layout, null);
        fieldsContainer.addView(view);

    }

    /**
     * Appends a row showing the field's name and value, with the title view tagged with m as an
     * Integer and the row tagged with its FormField.
     */
    public void addFieldRow(int p, int m, FormField field, boolean someid, boolean someid1) {
        final String key = field.getName();
        final String fieldKey = field.getFieldKey();
        final String type = field.getType();
        boolean multiple = "1".equals(field.getMultiple());
        FieldFilter dependencies = field.getDependency();

        View view = View.inflate(getActivity(), R.layout.element_multiuse_fieldtype_main, null);
        view.setBackgroundResource(R.drawable.activ_layout_butt_background);
        HFTextView textView = (HFTextView) view.findViewById(R.id.element_fieldtype_title);
        final HFTextView valueView = (HFTextView) view.findViewById(R.id.element_fieldtype_value);

        textView.setTag(m);
        textView.setText(key);
        view.setTag(field);

        final List<KeyValueEntry> options = field.getOptions();
        // A non-empty user value is shown first; otherwise the first option's value is shown, and
        // with no options the value stays blank. options must be non-null whenever there is no
        // user value.
        if (!"".equals(field.getUserValue()) && field.getUserValue() != null) {
            valueView.setText(field.getUserValue());
        } else if (options.size() != 0) {
            valueView.setText(options.get(0).value);
        }

        fieldsContainer.addView(view);
    }

}
