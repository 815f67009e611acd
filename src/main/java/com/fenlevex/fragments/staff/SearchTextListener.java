/*
 * Callback that gets the whole search text after each edit in StaffPageInfoFragment's search
 * field.
 */
package com.fenlevex.fragments.staff;

public interface SearchTextListener {
    public void onSearchTextChanged(String text);
}
