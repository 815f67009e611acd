/*
 * Callback carrying one flag; dialogs here pass true on over-scroll.
 */
package com.fenlevex.common.dialog;

public interface BooleanListener {
    void onToggle(boolean fromOverScroll);
}
