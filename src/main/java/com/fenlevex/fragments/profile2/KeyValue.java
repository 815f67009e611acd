package com.fenlevex.fragments.profile2;

public class KeyValue {
    public String key;
    public String value;
}
