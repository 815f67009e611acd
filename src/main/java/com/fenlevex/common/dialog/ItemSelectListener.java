/*
 * Callback that receives the hosting dialog and the tapped row's position.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;

public interface ItemSelectListener {
    public void onItemSelected(Dialog dialog, Integer position);
}
