/*
 * Dialog listing languages through LanguageListAdapter, with a search box that filters the list as
 * the user types. A tap stores that language, marks it in the adapter and closes the dialog. The
 * caller reads the choice through getSelectedLanguage after the dialog closes.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Language;

/** Lists the app languages (searchable); the one tapped becomes the selected language and the dialog closes. */
public class LanguageDialog extends Dialog {
	/**
	 * Starts as the app's default language, so closing the dialog without a tap leaves that value.
	 */
	Language selectedLanguage;

	public LanguageDialog(Context context) {
		super(context);
		selectedLanguage = App.getInstance2().getDefaultLanguage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lang_dialog);

		final ListView lv = (ListView) findViewById(R.id.disturb_list);
		EditText langSearch = (EditText) findViewById(R.id.lang_search);
		final LanguageListAdapter adapter = new LanguageListAdapter(this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The language is looked up through the adapter at the tapped position, the same
				// source the rows were drawn from.
				selectedLanguage = (Language) adapter.getItem(position);
				adapter.setSelected(position);
				LanguageDialog.this.dismiss();
			}
		});

		langSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering alone does not redraw the list; notifyDataSetChanged makes it show the
				// filtered rows.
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

	/**
	 * Returns the tapped language, or the default from construction if nothing was tapped.
	 */
	public Language getSelectedLanguage() {
		return selectedLanguage;
	}
}
