/*
 * Dialog button handler that calls onStart on the given ResultListener, and does nothing when it
 * is null. It does not dismiss the dialog itself.
 */
package com.fenlevex.common;

import android.content.DialogInterface;

final class CallbackClickListener implements DialogInterface.OnClickListener
{

	final ResultListener callback;

    CallbackClickListener(final ResultListener callback) {
		this.callback = callback;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (callback != null) {
            callback.onStart();
        }

    }
}
