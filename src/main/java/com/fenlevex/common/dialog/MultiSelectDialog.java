/*
 * Option picker built on the same layout as the language dialog, with an OptionListAdapter and a
 * search box that filters the rows. The setters store values that onCreate hands to the adapter
 * once, so they must be called before the dialog is first shown. In single mode a tap reports one
 * option and closes the dialog. In multi mode the adapter's selected options go to the listener
 * whenever the dialog is dismissed.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlevex.R;
import com.fenlevex.data.dto.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists options (searchable). Single choice: the option tapped goes to the listener and the dialog closes.
 * Multiple choice: rows are checked and unchecked, and the checked options go to the listener when the dialog closes.
 */
public class MultiSelectDialog extends Dialog {
	/**
	 * Never null after setOptions, which swaps null for an empty list; a non-null list passed in
	 * is kept as is.
	 */
	List<Option> options = new ArrayList<Option>();
	private List<Option> selectedOptions = new ArrayList<Option>();
	private boolean multiSelect;
	private OptionSelectListener listener;

	public MultiSelectDialog(Context context) {
		super(context);
	}

	public void setOptions(List<Option> options) {
		this.options = options == null ? new ArrayList<Option>() : options;
	}

	public void setSelectedOptions(List<Option> selectedOptions) {
		// Stored as a copy, so later changes to the caller's list do not reach the dialog.
		this.selectedOptions = selectedOptions == null ? new ArrayList<Option>() : new ArrayList<Option>(selectedOptions);
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public void setListener(OptionSelectListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lang_dialog);

		final ListView lv = (ListView) findViewById(R.id.disturb_list);
		EditText search = (EditText) findViewById(R.id.lang_search);
		final OptionListAdapter adapter = new OptionListAdapter(this);
		adapter.setMultiSelect(multiSelect);
		adapter.setSelectedOptions(selectedOptions);
		lv.setAdapter(adapter);

		// Multi mode sets no item click listener here; the dismiss listener reports on any kind of
		// dismissal, including a back press or an outside tap.
		if (multiSelect) {
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Without a listener the selection is dropped.
					if (listener != null) {
						listener.onOptionsSelected(adapter.getSelectedOptions());
					}
				}
			});
		} else {
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The option is taken from the adapter for the tapped row, and the listener
					// runs before the dialog closes.
					Option option = adapter.getOptionAt(position);
					if (listener != null) {
						listener.onOptionSelected(option);
					}
					MultiSelectDialog.this.dismiss();
				}
			});
		}

		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Redraws after filtering so the list reflects the search text.
				adapter.filter(s.toString());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
