/*
 * Keeps a target field in step with a source field: after each edit it parses the source text
 * through the widget, converts it with the widget's rate and writes the formatted result into the
 * target.
 */
package com.fenlevex.fragments.settings.currency;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenlevex.data.Currency;

class ConversionTextWatcher implements TextWatcher {

    final ExchangeWidget widget;
    private EditText source;
    private EditText target;

    private boolean inverted;

    public ConversionTextWatcher(ExchangeWidget widget, EditText source, EditText target, boolean inverted ) {
        this.widget = widget;
        this.source = source;
        this.target = target;
        this.inverted = inverted;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (widget.enabled) {
            // Lowered before target.setText so a watcher on the target that shares this widget
            // skips the change instead of converting back and looping.
            widget.enabled = false;

            double sourceValue = widget.parseAmount(s);
            // Inverted multiplies and direct divides; with rate 2, a source of 10 gives 20
            // inverted or 5 direct.
            double targetValue = inverted ? sourceValue * widget.rate : sourceValue / widget.rate;

            this.target.setText(Currency.priceFormat.format(targetValue));

            widget.enabled = true;
        }
    }
}
