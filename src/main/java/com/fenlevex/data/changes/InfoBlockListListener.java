/*
 * Callback receiving the info blocks an asynchronous load produced, possibly empty.
 */
package com.fenlevex.data.changes;

import com.fenlevex.data.infoblock.InfoBlock;

import java.util.List;

public interface InfoBlockListListener {
    void onInfoBlocksLoaded(List<InfoBlock> data);
}
