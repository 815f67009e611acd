/*
 * Orders profile fields by ascending ORDER, using the difference of the two values. compare only
 * delegates to compareFieldOrder.
 */
package com.fenlevex.common;

import com.fenlevex.data.dto.ProfileField;

import java.util.Comparator;

final class ProfileFieldOrderComparator implements Comparator<ProfileField> {

    public ProfileFieldOrderComparator() {
    }

    public int compareFieldOrder(ProfileField f1, ProfileField f2) {
        return f1.ORDER - f2.ORDER;
    }

    @Override
    public int compare(ProfileField f1, ProfileField f2) {
        return compareFieldOrder(f1, f2);
    }
}
