/*
 * Positive-button handler for dialogs built from a DialogParametr. It dismisses the dialog first,
 * then passes the click to the parameter's positive listener if one is set.
 */
package com.fenlevex.common;

import android.content.DialogInterface;

import com.fenlevex.data.DialogParametr;

final class PositiveClickListener implements DialogInterface.OnClickListener
{

	final DialogParametr parametr;

	PositiveClickListener(final DialogParametr parametr)
	{
		this.parametr = parametr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if (parametr.getPositiveListener() != null)
		{
			parametr.getPositiveListener().onClick(dialog, which);
		}
	}
}
