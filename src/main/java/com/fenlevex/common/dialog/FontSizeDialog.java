/*
 * Shows a dialog listing small, medium and big font sizes and stores the chosen index under
 * "font_size" in the default shared preferences. onCreate marks the saved index in a
 * FontSizeAdapter; a tap saves the new index, updates the adapter and dismisses the dialog.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.R;

public class FontSizeDialog extends Dialog {


    /**
     * Resolved once when the dialog is constructed; array order defines the stored index, so small
     * is 0, medium 1 and big 2.
     */
    String[] labels = {App.getLocalizedText(R.string.settings_font_size_small), App.getLocalizedText(R.string.settings_font_size_medium), App.getLocalizedText(R.string.settings_font_size_big)};

    public FontSizeDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the disturb_dialog layout and its list id as a plain list container.
        setContentView(R.layout.disturb_dialog);
        final ListView list = (ListView) findViewById(R.id.disturb_list);
        final FontSizeAdapter adapter = new FontSizeAdapter(this);
        adapter.setSelected(getSavedFontSize());
        adapter.notifyDataSetChanged();
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saved before dismiss so code reading the preference after the dialog closes sees
                // the new index.
                saveFontSize(i);
                ((FontSizeAdapter) adapterView.getAdapter()).setSelected(i);
                ((FontSizeAdapter) adapterView.getAdapter()).notifyDataSetChanged();
                dismiss();
            }
        });
    }


    final void saveFontSize(int index) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("font_size", index);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    private int getSavedFontSize() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to 0, the small size, when nothing has been stored yet.
        return prefs.getInt("font_size", 0);
    }


    public String getSelectedLabel() {
        // Reads the preference on every call; a stored index outside 0..2 throws
        // ArrayIndexOutOfBoundsException here.
        return labels[getSavedFontSize()];
    }
}
