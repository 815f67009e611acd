/*
 * Dialog for entering an exchange rate in one of two rows, direct (1 base = x target) or inverted
 * (1 target = x base), chosen by radio buttons. The caller sets the rate, the inverted flag and
 * the currencies before showing it. onCreate builds the labels and wires the listeners, and
 * onStart fills both fields from the rate. Save parses the checked row's field, stores the rate in
 * direct form and dismisses, after which the owner reads getRate and getInverted.
 */
package com.fenlevex.fragments.settings.currency;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;

public class ExchangeRateDialog extends Dialog{

    /**
     * Always held in direct form (target units per one base unit); the inverted row shows and
     * accepts its reciprocal.
     */
    float rate;
    /**
     * Records only which row was chosen; it does not change what rate means.
     */
    boolean inverted;

    EditText directInput;
    EditText invertedInput;

    private TextView directName1;
    private TextView directName2;

    private TextView invertedName1;
    private TextView invertedName2;

    RadioButton directRadio;
    RadioButton invertedRadio;

    LinearLayout directLayout;
    LinearLayout invertedLayout;

    private Currency baseCurrency;
    private Currency targetCurrency;


    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView input;

            if (directRadio.isChecked()){
                input = directInput;
            } else {
                input = invertedInput;
            }
            inverted = invertedRadio.isChecked();

            try {
                Log.d("mylog","input.getText().toString()"+(input.getText().toString()));
                // Commas become dots so a decimal comma typed in the field still parses, since
                // Float.parseFloat accepts only dots.
                String str = input.getText().toString().replace(",",".");
                rate = Float.parseFloat(str);

                Log.d("mylog"," value"+rate);

                Log.d("mylog"," value"+rate);
                // Typing 4 in the inverted row stores rate 0.25, so rate stays in direct form.
                if (invertedRadio.isChecked() ){
                    rate = 1/rate;
                }

            } catch(Exception e) {
                e.printStackTrace();
                rate = 1;
            }

            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // A toggle, so it hides the keyboard that onStart forced open only if it is still
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            // Dismissing runs any dismiss listener the owner set, which reads rate and inverted.
            dismiss();
        }
    };

    /**
     * Each radio gets this callback: checking a row enables and focuses its field, and unchecking
     * disables it, so only the chosen row is editable.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == directRadio){
                directInput.setEnabled(isChecked);
                if (isChecked){
                    directInput.requestFocus();
                }
            } else {
                invertedInput.setEnabled(isChecked);
                if (isChecked){
                    invertedInput.requestFocus();
                }
            }
        }
    };

    /**
     * Tapping anywhere on a row checks that row's radio button.
     */
    private View.OnClickListener layoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == directLayout){
                directRadio.setChecked(true);
            }
            if (v == invertedLayout){
                invertedRadio.setChecked(true);
            }
        }
    };


    /**
     * Back in either field closes the dialog without reading the field, so rate keeps its earlier
     * value; returning false lets the key event continue to other handlers.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                dismiss();
            }
            return false;

        }
    };

    public ExchangeRateDialog(Context context){
        super(context);
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean getInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Must be called before the first show, because onCreate reads the currencies when it builds
     * the labels.
     */
    public void setCurrencies(Currency base, Currency target) {
        baseCurrency = base;
        targetCurrency = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_dialog);

        // Missing currencies fall back to new Currency objects so the labels below can still be
        // built.
        if (baseCurrency == null ) {
            baseCurrency = new Currency();
        }
        if (targetCurrency == null) {
            targetCurrency = new Currency();
        }

        Button saveBtn = (Button) findViewById(R.id.positive_button);
        saveBtn.setText(App.getLocalizedText(R.string.save_label));

        directInput = (EditText) findViewById(R.id.direct_input);
        invertedInput = (EditText) findViewById(R.id.inv_input);

        directRadio = (RadioButton) findViewById(R.id.r_button_direct);
        invertedRadio = (RadioButton) findViewById(R.id.r_button_inv);

        directName1 = (TextView) findViewById(R.id.direct_name1);
        directName2 = (TextView) findViewById(R.id.direct_name2);

        invertedName1 = (TextView) findViewById(R.id.inv_name1);
        invertedName2 = (TextView) findViewById(R.id.inv_name2);


        directLayout = (LinearLayout) findViewById(R.id.direct_layout);
        invertedLayout = (LinearLayout) findViewById(R.id.inv_layout);

        // With base A and target B the rows read "1 A = [field] B" and "1 B = [field] A".
        directName1.setText(String.format("1 %s = ", baseCurrency.getDesignation()));
        directName2.setText(targetCurrency.getDesignation());

        invertedName1.setText(String.format("1 %s = ", targetCurrency.getDesignation()));
        invertedName2.setText(baseCurrency.getDesignation());


        saveBtn.setOnClickListener(saveListener);
        directRadio.setOnCheckedChangeListener(checkedListener);
        invertedRadio.setOnCheckedChangeListener(checkedListener);

        directLayout.setOnClickListener(layoutListener);
        invertedLayout.setOnClickListener(layoutListener);

        directInput.setOnKeyListener(keyListener);
        invertedInput.setOnKeyListener(keyListener);

        // The direct row is the default, and a stored inverted choice then overrides it; each
        // setChecked here runs checkedListener, which enables the matching field.
        if (!directRadio.isChecked() && !invertedRadio.isChecked() ) {
            directRadio.setChecked(true);
        }
        if (inverted){
            invertedRadio.setChecked(true);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Any rate that formats to the same text as zero is shown as an empty field rather than as
        // a zero.
        String zero = Currency.priceFormat.format(0);

        String value = Currency.priceFormat.format(rate);
        if (value.equals(zero)){
            value = "";
        }


        // Rate 0 is tested before dividing; a rate of 4 fills the direct field with 4 and the
        // inverted field with 0.25, as priceFormat renders them.
        String invValue = rate == 0 ? "" : Currency.priceFormat.format(1f/rate) ;
        if (invValue.equals(zero)){
            invValue = "";
        }

        directInput.setText(value);
        invertedInput.setText(invValue);

        // Focus goes to the checked row, and the keyboard is forced open for it.
        EditText toFocus = directRadio.isChecked() ? directInput : invertedInput;
        toFocus.requestFocus();

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
