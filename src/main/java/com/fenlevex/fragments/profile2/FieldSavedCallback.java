/*
 * Keeps the key and value being saved so the success log can name them; on success the request
 * path, if any, is toasted, and on error a localized network error is toasted.
 */
package com.fenlevex.fragments.profile2;

import android.util.Log;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

// the answer to saving one profile field
class FieldSavedCallback implements ResponseCallback<Object> {
    final FastCheckinFragment fragment;
    final String key;
    final String value;

    FieldSavedCallback(FastCheckinFragment fragment, String key, String value) {
        this.fragment = fragment;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onSuccess(TypedApiRequest<Object> request, Object model) {
        Log.d(FastCheckinFragment.TAG, "saved " + key + "=" + value);
        // The activity check keeps a toast from being made once the fragment has left its
        // activity; a null or empty path shows nothing.
        if (request.getPath() != null && request.getPath().length() > 0 && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), request.getPath(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(TypedApiRequest<Object> request) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), App.getLocalizedText(R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
        }
    }
}
