/*
 * Preference row that converts an amount between two currencies in a pair of edit fields, with a
 * name above each field and a clear button. The row's view is inflated once and cached, so typed
 * amounts survive rebinds. onBindView attaches the ConversionTextWatchers, the focus handling and
 * a ClearFieldsListener to the fields. A first amount set before binding is held in pendingValue
 * and applied on the next bind, and the field that last had focus is restored there too.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;

public class ExchangeWidget extends Preference {
	private TextView firstNameView;
	private TextView secondNameView;
	
	EditText firstValueEdit;
	EditText secondValueEdit;
	
	private Button clearButton;
	
	private View cachedView;
	
	private String firstName;
	private String secondName;
	
	/**
	 * Package-private, like the edit fields and watchers, so other classes in this package can
	 * reach it.
	 */
	double rate;
	
	/**
	 * Boxed so that null can mean no value is waiting.
	 */
	private Float pendingValue;
	
	ConversionTextWatcher firstWatcher;
	ConversionTextWatcher secondWatcher;
	
	public ExchangeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExchangeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExchangeWidget(Context context) {
		super(context);
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}
	
	public void setFirstName(String name) {
		this.firstName = name;
		if (firstNameView != null) {
			firstNameView.setText(firstName);
			notifyChanged();
		}
	}
	
	public void setSecondName(String name) {
		this.secondName = name;
		if (secondNameView != null) {
			secondNameView.setText(secondName);
			notifyChanged();
		}
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {		
		// Returning the same view every time keeps the edit fields and their text across rebinds.
		if (cachedView != null) {
			return cachedView;
		}
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		cachedView = inflater.inflate(R.layout.currency_exchange_widget, null);
		
		return cachedView;
	}

	public void setFirstValue(float firstValue) {
		if (firstValueEdit != null) {
			firstValueEdit.setText(String.valueOf(firstValue));
		} else {
			// Before binding there is no field to write to, so the value waits for onBindView.
			pendingValue = firstValue;
		}
	}
	
	public float getFirstValue() {
		if (firstValueEdit == null) {
			return 0;
		}
		return (float) parseAmount(firstValueEdit.getText());
	}
	
	@Override
	protected void onBindView(View view) {
		firstNameView = (TextView)view.findViewById(R.id.first_currency_name);
		secondNameView = (TextView)view.findViewById(R.id.second_currency_name);
		
		firstValueEdit = (EditText)view.findViewById(R.id.first_currency_value);
		secondValueEdit = (EditText)view.findViewById(R.id.second_currency_value);
		
		clearButton = (Button)view.findViewById(R.id.button_clear);		
		
		if (firstName != null) {
			firstNameView.setText(firstName);
		} else {
			firstNameView.setText("");
		}
		
		if (secondName != null) {
			secondNameView.setText(secondName);
		} else {
			secondNameView.setText("");
		}
		
		// Both watchers get the two fields in opposite order, with a flag marking the first side.
		firstWatcher = new ConversionTextWatcher(this, firstValueEdit, secondValueEdit, true);
		secondWatcher = new ConversionTextWatcher(this, secondValueEdit, firstValueEdit, false);
		
		firstValueEdit.addTextChangedListener(firstWatcher);
		secondValueEdit.addTextChangedListener(secondWatcher);
		
		firstValueEdit.setOnFocusChangeListener(focusListener);
		secondValueEdit.setOnFocusChangeListener(focusListener);
		
		clearButton.setOnClickListener(new ClearFieldsListener(this, firstValueEdit, secondValueEdit));		
		clearButton.setText(App.getLocalizedText(R.string.exchange_clear));
		
		// Applied after the watchers are attached, so they see the restored text like typed input.
		if (pendingValue != null) {
			setFirstValue(pendingValue.floatValue());
			pendingValue = null;
		}
		
		// restore focus to the field that had it last
		if (focusedField == 1)
			firstValueEdit.requestFocus();
		else if (focusedField == 2)
			secondValueEdit.requestFocus();
		
	}
	
	/**
	 * Static, so it is shared by every ExchangeWidget and outlives a single bind; 0 means neither
	 * field.
	 */
	static int focusedField;
	
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			TextView tv = (TextView) v;
			
			// The "0.0" hint appears only on a field that has lost focus.
			if (hasFocus)
				tv.setHint("");
			else
				tv.setHint("0.0");
			
			// A zero amount, including empty or unparsable text, is cleared so the hint shows
			// instead of 0.
			if (parseAmount(tv.getText()) == 0)
				tv.setText("");
			
			if (tv == firstValueEdit)
				focusedField = 1;
			else if (tv == secondValueEdit)
				focusedField = 2;
			else
				focusedField = 0;
			
		}
	};
	
	volatile boolean enabled = true;
	
	
	/**
	 * Spaces are removed before parsing, so "1 250.5" gives 1250.5; text that still fails to
	 * parse, such as "abc" or "", gives 0.
	 */
	double parseAmount(CharSequence text) {
		
		double val = 0;
		try {
			String s = text.toString();
			s = s.replaceAll(" ", "");
			val = Double.parseDouble(s);
		} catch (Exception e) {
			// unparsable input counts as zero
		}
		return val;
	}

}
