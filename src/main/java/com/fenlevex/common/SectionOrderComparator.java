/*
 * Orders sections by ascending ORDER, using the difference of the two values. compare only
 * delegates to compareSectionOrder.
 */
package com.fenlevex.common;

import com.fenlevex.data.dto.Section;

import java.util.Comparator;

final class SectionOrderComparator implements Comparator<Section> {

    public SectionOrderComparator() {
    }

    public int compareSectionOrder(Section s1, Section s2) {
        return s1.ORDER - s2.ORDER;
    }

    @Override
    public int compare(Section s1, Section s2) {
        return compareSectionOrder(s1, s2);
    }
}
