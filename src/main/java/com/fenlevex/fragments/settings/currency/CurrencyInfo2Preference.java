/*
 * Shows two currencies side by side in one preference row, each with its own flag and label, under
 * a shared title from the currency_info_preference2 layout. Each setter stores its currency and,
 * once onCreateView has captured the views, draws it straight away and calls notifyChanged.
 * onBindView redraws the title and both currencies from the stored fields, skipping a side whose
 * currency is still null. In this package CurrencySettingsFragment.onShow passes the hotel
 * currency first and the user's currency second.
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

public class CurrencyInfo2Preference extends Preference {
	private LayoutInflater inflater;
	
	private Currency firstCurrency;
	private Currency secondCurrency;
	
	private TextView titleView;
	
	private ImageView firstFlagView, secondFlagView;
	private TextView firstSummaryView, secondSummaryView;

	public CurrencyInfo2Preference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initInflater();
	}

	public CurrencyInfo2Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initInflater();
	}

	public CurrencyInfo2Preference(Context context) {
		super(context);
		
		initInflater();
	}
	
	private void initInflater() {
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setFirstCurrency(Currency currency) {
		this.firstCurrency = currency;
		
		// firstFlagView is only filled by onCreateView, so before then the currency is kept and
		// drawn later by onBindView.
		if (firstFlagView != null) {
			firstFlagView.setImageBitmap(currency.getBitmap());
			firstSummaryView.setText(currency.getLabel());
			notifyChanged();
		}
	}
	
	public void setSecondCurrency(Currency currency) {
		this.secondCurrency = currency;
		
		if (secondFlagView != null) {
			secondFlagView.setImageBitmap(currency.getBitmap());
			secondSummaryView.setText(currency.getLabel());
			notifyChanged();
		}		
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// Every view field is filled here, and onBindView writes to these fields rather than
		// searching the view it is given.
		View view = inflater.inflate(R.layout.currency_info_preference2, null);
		
		firstFlagView = (ImageView)view.findViewById(R.id.flag1);
		firstSummaryView = (TextView)view.findViewById(R.id.summary1);
		
		secondFlagView = (ImageView)view.findViewById(R.id.flag2);
		secondSummaryView = (TextView)view.findViewById(R.id.summary2);
		
		titleView = (TextView)view.findViewById(R.id.title);
		
		return view;
	}	
	
	

	@Override
	protected void onBindView(View view) {
		if (getTitle() != null) {
			titleView.setText(getTitle());
		} else {
			titleView.setText("");
		}
		
		if (firstCurrency != null) {
			firstFlagView.setImageBitmap(firstCurrency.getBitmap());
			
			if (firstCurrency.getLabel() != null) {
				firstSummaryView.setText(firstCurrency.getLabel());
			} else {
				firstSummaryView.setText("");
			}			
		}
		
		if (secondCurrency != null) {
			secondFlagView.setImageBitmap(secondCurrency.getBitmap());
			
			// A null label clears the text instead of leaving the previous currency's name behind.
			if (secondCurrency.getLabel() != null) {
				secondSummaryView.setText(secondCurrency.getLabel());
			} else {
				secondSummaryView.setText("");
			}
		}
	}
	
	

}
