/*
 * Supplies the rows of the currency picker list, each showing a currency name, a flag and a radio
 * button. The list starts as a copy of every value in the application's currency map, and
 * filterCurrencies rebuilds it when the picker's search text changes. Row order follows the map's
 * iteration order. A row's radio button is checked when its currency's designation equals the
 * owning dialog's currentCurrency.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;

import java.util.ArrayList;
import java.util.List;

public class CurrencyListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private List<Currency> currencies = new ArrayList<Currency>();
	private int selectedPosition = 0;
	final CurrencyPickerDialog dialog;

	
	public CurrencyListAdapter(CurrencyPickerDialog dialog) {
		this.dialog = dialog;

		inflater = (LayoutInflater)dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The values are copied into this list, so clear and add later act on this list only,
		// never on the map returned by getCurrencies.
		currencies.addAll(App.getInstance2().getCurrencies().values());
	}
	
	@Override
	public int getCount() {
		return currencies.size();
	}

	@Override
	public Object getItem(int position) {
		return currencies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after filtering the same id can refer to a different
		// currency.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItemView = convertView;
		// A recycled row is refilled below; only a missing row is inflated.
		if (listItemView == null)
			listItemView = inflater.inflate(R.layout.lang_list_item, null);		

		ImageView im = (ImageView)listItemView.findViewById(R.id.imv);
		TextView txv = (TextView)listItemView.findViewById(R.id.txv);
		
		Currency currency = currencies.get(position);
		
		RadioButton rb = (RadioButton)listItemView.findViewById(R.id.rb);
		
		txv.setText(currency.getName());
		im.setImageBitmap(currency.getBitmap());
		
		if (dialog.currentCurrency != null){
			rb.setChecked(dialog.currentCurrency.getDesignation().equals(currency.getDesignation()));
		}
		
		return listItemView;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}

	/**
	 * Matches a case-insensitive substring of the name, e.g. "eur" keeps a currency named "Euro",
	 * and an empty filter keeps all of them. Callers must call notifyDataSetChanged afterwards so
	 * the list redraws.
	 */
	public void filterCurrencies(String filter) {
		currencies.clear();
		for (Currency currency : App.getInstance2().getCurrencies().values()) {
			if (currency.getName().toUpperCase().contains(filter.toUpperCase())) {
				currencies.add(currency);
			}			
		}
	}
}
