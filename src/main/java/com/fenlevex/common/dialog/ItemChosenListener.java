/*
 * Callback that receives the position of the row the user picked.
 */
package com.fenlevex.common.dialog;

public interface ItemChosenListener {
    public void onItemChosen(int i);
}
