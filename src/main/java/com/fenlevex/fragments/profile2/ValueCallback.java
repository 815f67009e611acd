package com.fenlevex.fragments.profile2;

/**
 * Implementers only need onValue, because both default methods pass their value to it unchanged.
 */
public interface ValueCallback<T> {
    void onValue(T value);

    // the same, under the names the callers use
    default void onFilledCountChanged(T value) {
        onValue(value);
    }

    default void showTimePicker(T value) {
        onValue(value);
    }
}
