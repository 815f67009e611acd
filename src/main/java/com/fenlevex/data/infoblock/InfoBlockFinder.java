/*
 * Finds the first info block of the app's default hotel that a matcher accepts, scanning the list
 * in order. A null hotel, list or matcher gives null, and null entries are skipped.
 */
package com.fenlevex.data.infoblock;

import com.fenlevex.App;
import com.fenlevex.data.Hotel;

public class InfoBlockFinder {

    public static InfoBlock findInfoBlock(InfoBlockMatcher infoBlockMatcher) {
        Hotel hotel = App.getDefaultHotel();
        if (hotel != null) {
            if (hotel.getAllInfoBlocks() != null) {
                for (int i = 0; i < hotel.getAllInfoBlocks().size(); i++) {
                    InfoBlock block = hotel.getAllInfoBlocks().get(i);
                    if(infoBlockMatcher != null) {
                        if (block != null) {
                            if (infoBlockMatcher.matches(block)) {
                                return block;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }
}
