/*
 * Shows one currency as a preference row with a title, a flag image and a label, using the
 * currency_info_preference layout. setCurrency only stores the currency until a bind has located
 * the views; once they exist it also redraws them and calls notifyChanged. onBindView first puts
 * the plain summary into the label slot, then lets updateViews replace it with the currency label
 * whenever a currency is set.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.R;
import com.fenlevex.data.Currency;

public class CurrencyInfo1Preference extends Preference {
	private LayoutInflater inflater;
	
	private Currency currency;
	
	private TextView titleView;
	private ImageView flagView;
	private TextView summaryView;

	public CurrencyInfo1Preference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initInflater();
	}

	public CurrencyInfo1Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initInflater();
	}

	public CurrencyInfo1Preference(Context context) {
		super(context);
		
		initInflater();
	}
	
	private void initInflater() {
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setCurrency(Currency currency) {
		this.currency = currency;
		
		// summaryView is null until the first bind, so a currency set earlier is only stored and
		// is drawn later by onBindView.
		if (summaryView != null) {
			updateViews();
			notifyChanged();
		}
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = inflater.inflate(R.layout.currency_info_preference, null);
		
		flagView = (ImageView)view.findViewById(R.id.flag);
		summaryView = (TextView)view.findViewById(R.id.summary);
		titleView = (TextView)view.findViewById(R.id.title);
		
		return view;
	}
	
	private void updateViews() {
		if (getTitle() != null) {
			titleView.setText(getTitle());
		} else {
			titleView.setText("");
		}
		
		// With no currency, only the title is refreshed, so a summary set through setSummary stays
		// visible in the label slot.
		if (currency != null) {
			flagView.setImageBitmap(currency.getBitmap());
			
			if (currency.getLabel() != null) {
				summaryView.setText(currency.getLabel());
			} else {
				summaryView.setText("");
			}
		}
	}

	@Override
	protected void onBindView(View view) {
		// The views are looked up again in the view passed in, because the framework may hand over
		// a recycled row instead of the one built by onCreateView.
		flagView = (ImageView)view.findViewById(R.id.flag);
		summaryView = (TextView)view.findViewById(R.id.summary);
		titleView = (TextView)view.findViewById(R.id.title);
		summaryView.setText(getSummary());
		updateViews();
	}

}
