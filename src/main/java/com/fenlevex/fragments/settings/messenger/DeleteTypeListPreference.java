/*
 * A dialog preference that shows a list of seven localized deletion periods in place of a layout
 * and reports the tapped one to an OnDeleteTypeListener. Both constructors run init, which fills
 * the parallel label and value arrays. onPrepareDialogBuilder then installs the labels as dialog
 * items, with a click listener that forwards the tapped label.
 */
package com.fenlevex.fragments.settings.messenger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.fenlevex.App;
import com.fenlevex.R;

public class DeleteTypeListPreference extends DialogPreference {
	
	private String[] typeLabels;

	private String[] typeValues;
	
	/**
	 * Optional; with none set, a tap only dismisses the dialog.
	 */
	OnDeleteTypeListener listener;
	
	public void setListener(OnDeleteTypeListener listener) {
		this.listener = listener;
	}

	public DeleteTypeListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DeleteTypeListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setDialogLayoutResource(R.layout.disturb_dialog);
		setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        // Labels and values share one order, so index n in one array pairs with index n in the
        // other.
        typeLabels = new String[] {
        	App.getLocalizedText(R.string.settings_delete_all),
        	App.getLocalizedText(R.string.settings_delete_day),
        	App.getLocalizedText(R.string.settings_delete_week),
        	App.getLocalizedText(R.string.settings_delete_month),
        	App.getLocalizedText(R.string.settings_delete_qr),
        	App.getLocalizedText(R.string.settings_delete_half_year),
        	App.getLocalizedText(R.string.settings_delete_year)
        };
        typeValues = new String[] {
        	"DELETE_ALL",
        	"DELETE_DAY",
        	"DELETE_WEEK",
        	"DELETE_MONTH",
        	"DELETE_QR",
        	"DELETE_HALF_YEAR",
        	"DELETE_YEAR"
        };
	}

	private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			OnDeleteTypeListener l = listener;
			// The bounds test drops negative button indices and any out-of-range position. The
			// listener is read once into a local, so the null test and the call use the same
			// reference.
			if(l!=null && which>=0 && which<typeLabels.length) {
				l.onDeleteTypeSelected(DeleteTypeListPreference.this, typeLabels[which]);
			}
		}
	};

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// Both arrays are filled by init, which each constructor calls.
		if (typeValues == null || typeLabels == null) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}
		builder.setTitle(getTitle());
		builder.setItems(typeLabels, clickListener);
		// Clearing the positive button leaves only the list and the negative button, so a choice
		// is made by tapping a row.
		builder.setPositiveButton(null, null);
	}

}
