/*
 * Dialog that lets the user pick a currency from a searchable list. onCreate builds the list with
 * a CurrencyListAdapter and wires a search field that refilters it. Tapping a row stores that
 * currency as the selection and dismisses the dialog, so a dismiss listener can read the choice
 * through getSelectedCurrency. Nothing in the dialog clears the selection, so a dialog dismissed
 * without a tap still reports the previous choice.
 */
package com.fenlevex.fragments.settings.currency;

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

import com.fenlevex.R;
import com.fenlevex.data.Currency;

public class CurrencyPickerDialog extends Dialog {
	Currency currentCurrency;
	private Currency selectedCurrency;
	private static final String TAG = CurrencyPickerDialog.class.getSimpleName();

	public CurrencyPickerDialog(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lang_dialog);

		final ListView lv = (ListView)findViewById(R.id.disturb_list);
		
		EditText langSearch = (EditText)findViewById(R.id.lang_search);
		// The adapter reads currentCurrency from this dialog to decide which radio button is
		// checked.
		final CurrencyListAdapter adapter = new CurrencyListAdapter(this);
		adapter.notifyDataSetChanged();

		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Currency currentLanguage = (Currency)adapter.getItem(position);
				// The selection must be stored before dismiss, because the dismiss listener reads
				// it.
				setSelectedCurrency(currentLanguage);
				
				CurrencyPickerDialog.this.dismiss();
			}
			
		});
		
		langSearch.addTextChangedListener(new TextWatcher() {
			// Holds the search text length at the last filter run; it starts at 0 to match the
			// empty field.
			private int lastLength = 0;			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering is skipped only when both before + count and the new length equal
				// lastLength. For example, typing a fourth letter after "eur" gives before 0,
				// count 1 and length 4 against a lastLength of 3, so the list is refiltered.
				if (lastLength != before + count || lastLength != s.length()) { // detecting text block change
					String search = s.toString();
					adapter.filterCurrencies(search);				
					adapter.notifyDataSetChanged();
					lastLength = s.length();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				
			}
		});
		
	}
	
	public void setSelectedCurrency(Currency currency) {
		selectedCurrency = currency;
	}
	
	public Currency getSelectedCurrency() {
		return selectedCurrency;
	}
}
