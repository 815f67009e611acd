/*
 * Once the dialog is shown, colors its positive and negative buttons with topbar_background. A
 * dialog without one of these buttons returns null for it, and that button is skipped.
 */
package com.fenlevex.common;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.fenlevex.App;
import com.fenlevex.R;

final class ButtonColorListener implements DialogInterface.OnShowListener
{

	final AlertDialog dialog;

    ButtonColorListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface)
	{

		if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
		{
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background));
		}
		if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
		{
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background));
		}

	}
}
