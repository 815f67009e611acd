/*
 * Each value collected in dateValues is uploaded through the fragment; then the moment of the
 * click is formatted in the app's default language, stored in the FAST_CHECKIN preferences and
 * shown in the registered-in views.
 */
package com.fenlevex.fragments.profile2;

import android.content.SharedPreferences;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

// the registration button of the fast check-in: sends the collected field values and remembers when
class RegistrationClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;

    RegistrationClickListener(FastCheckinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each entry gets its own uploadField call; an empty map uploads nothing, but the time is
        // still recorded and shown.
        for (Map.Entry<String, String> entry : fragment.dateValues.entrySet()) {
            fragment.uploadField(entry.getKey(), entry.getValue());
        }
        Date now = new Date();
        // The locale is built from the language code alone, so day and month names follow the
        // app's language, not the device's.
        Locale locale = new Locale(App.getInstance2().getDefaultLanguage().getCode());
        String date = new SimpleDateFormat("EEE, dd MMM, yyyy", locale).format(now);
        String time = new SimpleDateFormat("HH:mm", locale).format(now);
        SharedPreferences.Editor editor = App.getInstance2().getSharedPreferences("FAST_CHECKIN", 0).edit();
        editor.putString("DATE", date);
        editor.putString("TIME", time);
        editor.putLong("TIME_MILLIS", now.getTime());
        // apply writes in the background, so the views below update without waiting for the disk.
        editor.apply();
        fragment.explanationView.setText(App.getLocalizedText(R.string.page_fast_checkin_explanation_after));
        fragment.registeredInView.setVisibility(View.VISIBLE);
        fragment.registeredDateView.setVisibility(View.VISIBLE);
        fragment.registeredTimeView.setVisibility(View.VISIBLE);
        fragment.registeredInView.setText(App.getLocalizedText(R.string.page_fast_checkin_regisred_in));
        fragment.registeredDateView.setText(date);
        fragment.registeredTimeView.setText(time);
    }
}
