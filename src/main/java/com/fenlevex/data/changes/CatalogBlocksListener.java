/*
 * Receives a loaded list of info blocks and hands it to ChangeProcessor.bindBlockByType under the
 * "catalog" type, with the record and settings given at construction. It then signals the optional
 * completion listener.
 */
package com.fenlevex.data.changes;

import android.util.Log;

import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationSettings;

import java.util.List;

final class CatalogBlocksListener
    implements InfoBlockListListener {

    final ChangeRecord record;
    final NotificationSettings settings;
    final CompletionListener completion;

    CatalogBlocksListener(ChangeRecord record,
              NotificationSettings settings,
              CompletionListener completion) {
        this.record = record;
        this.settings = settings;
        this.completion = completion;
    }

    @Override
    public void onInfoBlocksLoaded(List<InfoBlock> data) {
        Log.d("mylog657", "infoBlockList=" + data);
        ChangeProcessor.bindBlockByType(record,
            "catalog", data, settings, false);
        // Completion fires only after binding returns, so the listener sees the record already
        // bound; a null listener is allowed.
        if (completion != null) { completion.onFinished(); }
    }
}
