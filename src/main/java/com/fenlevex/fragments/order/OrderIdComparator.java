/*
 * Sorts OrderGroup objects by groupId in descending order: a higher id returns -1 and sorts first,
 * and equal ids return 0.
 */
package com.fenlevex.fragments.order;

import java.util.Comparator;

class OrderIdComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareById((OrderGroup) o1, (OrderGroup) o2);
    }

    public int compareById(OrderGroup o1, OrderGroup o2) {

        if (o1.groupId > o2.groupId) {
            return -1;
        } else if (o1.groupId < o2.groupId) {
            return 1;
        } else
            return 0;
    }
}
