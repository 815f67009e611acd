/*
 * Orders Option objects by ascending ORDER, using the difference of the two values. compare only
 * delegates to compareOptionOrder.
 */
package com.fenlevex.common;

import com.fenlevex.data.dto.Option;

import java.util.Comparator;

final class OptionOrderComparator implements Comparator<Option> {

    public OptionOrderComparator() {
    }

    public int compareOptionOrder(Option i1, Option i2) {
        return i1.ORDER - i2.ORDER;
    }

    @Override
    public int compare(Option i1, Option i2) {
        return compareOptionOrder(i1, i2);
    }
}
