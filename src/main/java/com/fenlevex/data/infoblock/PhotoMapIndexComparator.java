/*
 * Sorts GalleryImage objects by their index, smallest first, by subtracting one index from the
 * other. Passing any other type throws ClassCastException.
 */
package com.fenlevex.data.infoblock;

import java.util.Comparator;

class PhotoMapIndexComparator implements Comparator {

    final InfoBlock useCompare;

    PhotoMapIndexComparator(InfoBlock useCompare) {
        this.useCompare = useCompare;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByIndex((GalleryImage) a, (GalleryImage) b);
    }

    public int compareByIndex(GalleryImage left, GalleryImage right) {
        return left.index - right.index;
    }
}
