/*
 * Callbacks for the start and end of one block's parse, with timings.
 */
package com.fenlevex.data.infoblock;

public interface ParseListener {
        void onParseStart(int result, long msTime);
        void onParseEnd(InfoBlock result, long parseTime, long msTime, long allTime, int index);
    }
