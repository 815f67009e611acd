/*
 * Lists Option entries from a MultiSelectDialog with a name and an optional icon. In multi-select
 * mode each row has a check box that a row tap toggles; otherwise each row has a radio button.
 * Both modes read their checked state from selectedOptions, which must be set before rows are
 * drawn; multi-select taps add or remove the row's option and rebind. filter rebuilds the visible
 * options from picker.options by case-insensitive name match.
 */
package com.fenlevex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.R;
import com.fenlevex.data.dto.Option;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final MultiSelectDialog picker;
    private int selectedIndex = 0;
    /**
     * A copy of picker.options, so filter can narrow it without changing the picker's list.
     */
    private List<Option> options = new ArrayList<Option>();
    private boolean multiSelect;
    /**
     * Kept by reference and changed in place by multi-select taps, so the caller's list sees each
     * change.
     */
    List<Option> selectedOptions;

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public OptionListAdapter(MultiSelectDialog picker) {
        this.picker = picker;
        inflater = (LayoutInflater) picker.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options.addAll(picker.options);
    }


	public void setSelectedOptions(List<Option> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public List<Option> getSelectedOptions() {
        return selectedOptions;
    }
    /**
     * Positions index the filtered list, not picker.options.
     */
    public Option getOption(int i) {
        return options.get(i);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    public Option getOptionAt(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The layout is chosen only when a new row is inflated, so setMultiSelect must be called
        // before rows are first drawn.
        if(view == null) {
            if(multiSelect) {
                view = inflater.inflate(R.layout.lang_list_item_check, null);
            } else {
                view = inflater.inflate(R.layout.lang_list_item, null);
            }
        }
        ImageView imv = (ImageView) view.findViewById(R.id.imv);
        TextView text = (TextView) view.findViewById(R.id.txv);
        final Option option = options.get(i);
        if(multiSelect) {
            final CheckBox box = (CheckBox) view.findViewById(R.id.cb);
            // The whole row handles the tap and toggles the box itself; the listener is replaced
            // on every bind so the captured option matches the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    box.setChecked(!box.isChecked());
                    if(box.isChecked()) {
                        // The contains check keeps each option in selectedOptions at most once.
                        if (!selectedOptions.contains(option)) {
                            selectedOptions.add(option);
                        }
                    } else {
                        selectedOptions.remove(option);
                    }
                    notifyDataSetChanged();
                }
            });
            box.setChecked(selectedOptions.contains(option));
        } else {
            // In single mode no click handling is attached here; the radio only shows
            // selectedOptions.
            final RadioButton rb = (RadioButton) view.findViewById(R.id.rb);
            rb.setChecked(selectedOptions.contains(option));
        }

        text.setText(option.NAME);

        // Runs only when SRC is non-null and not empty; otherwise the ImageView is left as it was.
        if(option.ICON != null && option.ICON.SRC != null && !"".equals(option.ICON.SRC)) {
            ac.a(picker.getContext()).a(option.ICON.SRC).a(imv);
        }

        return view;
    }

    /**
     * Upper-cases both sides, so "ab" matches "Tab" ("TAB" contains "AB"). It does not notify, so
     * redraw with notifyDataSetChanged.
     */
    public void filter(String text) {
        options.clear();

        for (Option option : picker.options) {
            if(option.NAME.toUpperCase().contains(text.toUpperCase())) {
                options.add(option);
            }
        }
    }

	/**
	 * Decides the row layout and the click behaviour; see getView.
	 */
	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
		
	}
}
