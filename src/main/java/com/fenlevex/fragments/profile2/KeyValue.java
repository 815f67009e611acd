/*
 * Plain mutable holder pairing one key with one value, both as public fields.
 */
package com.fenlevex.fragments.profile2;

public class KeyValue<K, V> {
    public K key;
    public V value;
}
