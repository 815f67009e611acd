/*
 * Extends a list preference with an on/off switch whose state lives in the default shared
 * preferences, apart from the list's own value. onCreateView inflates a row holding the switch and
 * sets it from loadSwitchState. On each toggle it stores the new state with saveSwitchState and
 * then tells the optional SwitchListener. A Boolean default value goes to the switch instead of
 * the list, and it is written only when no switch state is stored yet.
 */
package com.fenlevex.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenlevex.R;

public class CustomListViewPreference extends ListPreference {

    private LayoutInflater inflater;

    private View.OnClickListener clickListener = null;

    /**
     * Optional. When null, toggles are still saved but no one is told about them.
     */
    SwitchListener listener;

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    public CustomListViewPreference(Context context) {
        super(context);
        initInflater();
    }

    public CustomListViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater();
    }

    void initInflater() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View v = inflater.inflate(R.layout.social_preference, null);

        Switch switchWidget = (Switch) v.findViewById(R.id.switchWidget);

        // Reads the stored state, or false if none was ever written, so a fresh view shows the
        // last toggle.
        switchWidget.setChecked(loadSwitchState());

        switchWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is saved before the listener runs, so a listener that reads the
                // preference back already sees the new value.
                saveSwitchState(isChecked);
                if (listener != null) {
                    listener.onSwitchChanged(isChecked);
                }
            }
        });

        return v;
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        try {
            // A null or non-Boolean default throws here. The exception is printed, and the list
            // default already set by super stays in place.
            boolean val = (boolean) (Boolean) defaultValue;
            // Fills the switch only when no state is stored, so an earlier choice survives a
            // second default.
            if (!PreferenceManager.getDefaultSharedPreferences(getContext()).contains(getKey() + "_switch"))
            saveSwitchState(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The switch state is stored under the preference key with a "_switch" suffix
    private void saveSwitchState(boolean value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        prefs.putBoolean(getKey() + "_switch", value);
        // commit writes synchronously, so a later loadSwitchState on this thread sees the value.
        prefs.commit();
    }

    private boolean loadSwitchState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        return prefs.getBoolean(getKey() + "_switch", false);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (defaultValue != null && defaultValue instanceof Boolean) {
            if (!PreferenceManager.getDefaultSharedPreferences(getContext()).contains(getKey() + "_switch"))
            saveSwitchState((Boolean) defaultValue);
        }
        // A Boolean default belongs to the switch, so the list gets null instead; any other
        // default passes through unchanged.
        super.onSetInitialValue(restoreValue, defaultValue instanceof Boolean ? null : defaultValue);
    }
}
