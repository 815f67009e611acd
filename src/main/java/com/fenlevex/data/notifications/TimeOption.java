/*
 * Builds the fixed list of reminder choices, each a localized label with an offset in
 * milliseconds, and maps a stored offset back to its choice.
 */
package com.fenlevex.data.notifications;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.plurals.PluralRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeOption {
    public String label;
    public long millis;

    public TimeOption() {
    }

    public TimeOption(String label, long millis) {
        this.label = label;
        this.millis = millis;
    }

    public static List<TimeOption> buildOptions() {
        List<TimeOption> items = new ArrayList<>();

        items.add(new TimeOption(App.getLocalizedText(R.string.dialog_caps_no), -1));
        items.add(new TimeOption(App.getLocalizedText(R.string.alarm_notification_in_time), 0));

        // Adds 36 entries, from 5 to 180 minutes in steps of 5, so the whole list holds 38
        // options.
        for (int i = 5; i <= 180; i += 5) {

            String s0 = App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.quantityToSuffix(PluralRules.forLocale(new Locale(App.getInstance().getDefaultLanguage().getCode())).getQuantity(i)));
            s0 = i + " " + s0;
            // For i = 15 the label is "15 " plus the plural form the default language picks for
            // 15, and the offset is 15 * 60 * 1000 = 900000.
            items.add(new TimeOption(s0, i * 60 * 1000));
        }


        return items;
    }

    public static TimeOption findOption(long l) {
        // Falls back to a fresh "no" option at -1 when no entry matches; the list is rebuilt on
        // every call.
        TimeOption selected = new TimeOption(App.getLocalizedText(R.string.dialog_caps_no), -1);
        for (TimeOption it : buildOptions()) {
            if (it.millis == l) {
                selected = it;
                break;
            }
        }
        return selected;
    }
}
