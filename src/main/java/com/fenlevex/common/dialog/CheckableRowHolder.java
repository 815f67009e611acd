/*
 * Keeps the widgets of one CheckableListAdapter row; only the widget for the adapter's mode is
 * set.
 */
package com.fenlevex.common.dialog;

import android.widget.CheckBox;
import android.widget.RadioButton;

public class CheckableRowHolder {
    RadioButton radioButton;
    CheckBox checkBox;
    final CheckableListAdapter<?> owner;

    public CheckableRowHolder(CheckableListAdapter<?> owner) {
        this.owner = owner;
    }
}
