/*
 * Supplies the display text for one list entry; when it returns null, CheckableListAdapter keeps
 * the row's existing text.
 */
package com.fenlevex.common.dialog;

public interface TextProvider {
    public String provideText(Object entity);
}
