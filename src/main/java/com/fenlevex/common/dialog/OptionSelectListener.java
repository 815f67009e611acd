/*
 * Callback for option picking: one method takes a single Option and the other takes a list of
 * Options.
 */
package com.fenlevex.common.dialog;

import com.fenlevex.data.dto.Option;

import java.util.List;

public interface OptionSelectListener {
    public void onOptionSelected(Option option);

    public void onOptionsSelected(List<Option> options);
}
