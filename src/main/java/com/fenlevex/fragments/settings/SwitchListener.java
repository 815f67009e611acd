/*
 * Callback that receives the new on/off state each time the switch is toggled.
 */
package com.fenlevex.fragments.settings;

public interface SwitchListener {

    void onSwitchChanged(boolean value);

}
