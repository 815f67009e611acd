/*
 * List preference of vibration patterns taken from NotificationHelper; loadPatterns must run
 * before the dialog is built. Tapping a row vibrates that pattern once as a preview, and the
 * positive button stores the choice and shows its label as the summary. The preselected row comes
 * from the stored system_vibration_pattern setting in the app's package preferences. The debug log
 * lines trace that value before and after saving.
 */
package com.fenlevex.fragments.settings.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.notifications.NotificationHelper;

/**
 * Displays a list of vibration patterns
 */
public class VibrationPreference extends ListPreference {
    /**
     * -1 when the stored value matches no entry; vibrateSelected and the positive button then do
     * nothing.
     */
    int selectedIndex;
    private Vibrator vibrator;

    public VibrationPreference(Context context, AttributeSet att) {
        super(context, att);
    }

    public VibrationPreference(Context context) {
        super(context);
    }

    public void loadPatterns() {
        setEntryValues(NotificationHelper.vibroPatternValues());
        setEntries(NotificationHelper.vibroPatternLabelsWithZero());
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // The vibrator is fetched when the dialog is built, so vibrateSelected relies on the
        // dialog having been prepared first.
        vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);

        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        Log.d("mylog", "(App.getInstance().getActivitySharedPreferences().getString()" + App.getInstance2().getPackagePrefs().getString("system_vibration_pattern", "default"));
        // The preselection reads the stored setting directly, not getValue(). A missing key looks
        // up "-1", which selects no row unless some entry value is "-1".
        String patternNumber = App.getInstance2().getPackagePrefs().getString("system_vibration_pattern", "-1");

        selectedIndex = findIndexOfValue(patternNumber);
        Log.d("mylog", "= " + " selectedItem=" + selectedIndex + "getValue()=" + getValue());
        builder.setSingleChoiceItems(entries, selectedIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Non-negative values are row taps and only preview; negative values are
                        // buttons, passed to onClick and then dismissed.
                        if (which >= 0) {
                            selectedIndex = which;
                            Log.d("mylog", "which >= 0= " + " selectedItem=" + selectedIndex + " which" + which);
                            vibrateSelected();
                        } else {
                            Log.d("mylog", "which >= 0 else= " + " selectedItem=" + selectedIndex + " which" + which);
                            VibrationPreference.this.onClick(dialog, which);
                            dialog.dismiss();
                        }
                    }
                });
        builder.setPositiveButton(getPositiveButtonText(), this);
        builder.setNegativeButton(getNegativeButtonText(), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        Log.d("mylog", "ONCLIVK before=" + App.getInstance2().getPackagePrefs().getString("system_vibration_pattern", "-notfound-") );
        // Only the positive button with a valid row commits the value and summary.
        if (which == DialogInterface.BUTTON_POSITIVE
                && selectedIndex >= 0) {
            setValueIndex(selectedIndex);
            Log.d("mylog", "= " + " selectedItem=" + selectedIndex + "getValue()=" + getValue());
            setSummary(getEntries()[selectedIndex]);
            Log.d("mylog", "ONCLIVK after=" + App.getInstance2().getPackagePrefs().getString("system_vibration_pattern", "-notfound-") );
        }
    }

    private void vibratePattern(int index) {
        // A repeat index of -1 plays the pattern once without looping.
        vibrator.vibrate(NotificationHelper.vibroPatterns()[index], -1);
    }

    public void vibrateSelected() {
        if (selectedIndex != -1) {
            // The entry value is parsed as an int and used as an index into
            // NotificationHelper.vibroPatterns(), so values must be integer strings that index
            // that array.
            int pattern = Integer.parseInt( getEntryValues()[selectedIndex].toString() );
            try {
                vibratePattern(pattern);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
