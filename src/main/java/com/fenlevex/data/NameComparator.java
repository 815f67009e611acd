/*
 * Orders countries by case-sensitive String.compareTo on their names, so "Zambia" sorts before
 * "austria".
 */
package com.fenlevex.data;

import java.util.Comparator;

final class NameComparator implements Comparator<Country> {
    public int compare(Country left, Country right) {
        return compareNames(left, right);
    }

    public int compareNames(Country left, Country right) {
        return left.name.compareTo(right.name);
    }
}
