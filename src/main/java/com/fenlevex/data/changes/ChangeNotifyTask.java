/*
 * Sends a change notification unless one went out too recently, using
 * ChangeProcessor.lastChangeTime as shared state.
 */
package com.fenlevex.data.changes;

import com.fenlevex.common.AppUtils;

final class ChangeNotifyTask implements Runnable {
    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // notify at most once per 900 ms
        if ((now - ChangeProcessor.lastChangeTime) > 900) {
            AppUtils.sendNotifyChange("listenOneChange HfCHANGEUTILS");
            ChangeProcessor.lastChangeTime = now;
        }
    }
}
