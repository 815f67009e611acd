/*
 * Callable that collects the changes of one info block via ChangeProcessor.collectBlockChanges and
 * appends them to a caller-owned list; the callable's own result is always null.
 */
package com.fenlevex.data.changes;

import com.fenlevex.data.infoblock.InfoBlock;

import java.util.List;
import java.util.concurrent.Callable;

public class CatalogLoader implements Callable<Object> {
    InfoBlock block;
    List<ChangeRecord> results;

    @Override
    public Object call() throws Exception {
        return load();
    }

    public InfoBlock load() throws Exception {
        List<ChangeRecord> infoBlocks =
            ChangeProcessor.collectBlockChanges(block, true);
        // If several loaders share one list across threads, that list must accept concurrent
        // addAll calls.
        results.addAll(infoBlocks);
        return null;
    }

    public CatalogLoader(InfoBlock block, List<ChangeRecord> results) {
        this.block = block;
        this.results = results;
    }
}
