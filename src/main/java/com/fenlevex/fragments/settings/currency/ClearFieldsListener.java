/*
 * Empties both input fields on click, holding the shared widget.enabled flag low meanwhile so
 * listeners that check it, such as ConversionTextWatcher, ignore the resulting text changes.
 */
package com.fenlevex.fragments.settings.currency;

import android.view.View;
import android.widget.EditText;

class ClearFieldsListener implements View.OnClickListener {

    final ExchangeWidget widget;
    private EditText input1;
    private EditText input2;

    public ClearFieldsListener(ExchangeWidget widget, EditText input1, EditText input2){
        this.widget = widget;
        this.input1 = input1;
        this.input2 = input2;
    }

    @Override
    public void onClick(View v) {

        // Does nothing while another handler holds the flag.
        if (widget.enabled) {
            widget.enabled = false;

            input1.setText("");
            input2.setText("");

            widget.enabled = true;
        }

    }


}
