/*
 * Orders maps ascending by the integer parsed from their "KEY" string, so "10" sorts after "9";
 * the rating setup sorts its level list with it. Every compared map needs a numeric KEY, or
 * parsing throws.
 */
package com.fenlevex.fragments.staff.tabs;

import java.util.Comparator;
import java.util.Map;

public class KeyComparator implements Comparator
{
    final MainTabFragment fragment;

    public KeyComparator(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((Map<String, Object>) o1, (Map<String, Object>) o2);
    }

    public int compareKeys(Map<String, Object> o1, Map<String, Object> o2) {
        int x1 = Integer.parseInt((String) o1.get("KEY"));
        int x2 = Integer.parseInt((String) o2.get("KEY"));
        if (x1 < x2) {
            return -1;
        } else if (x1 > x2) {
            return 1;
        } else {
            return 0;
        }
    }
}
