package com.fenlevex.fragments.profile2;

public interface ValueCallback<T> {
    void onValue(T value);
}
