/*
 * Mutable on/off holder; the no-argument constructor leaves it false.
 */
package com.fenlevex.data.infoblock;

public class ToggleFlag {

    boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public ToggleFlag() {
    }

}
