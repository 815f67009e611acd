/*
 * Keeps one ListPickerAdapter row's text view in that row's tag so it can be reused.
 */
package com.fenlevex.common.dialog;

import com.fenlevex.common.utils.ui.HFTextView;

class TextRowHolder {
    final ListPickerAdapter adapter;
    HFTextView text;

    TextRowHolder(ListPickerAdapter adapter) {
        this.adapter = adapter;
    }
}
