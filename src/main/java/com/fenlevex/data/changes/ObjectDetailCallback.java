/*
 * Receives object detail blocks and attaches each block that has a higher level under the default
 * hotel's block tree, recording an add change for it. It then sends a change notification and
 * passes the same list on.
 */
package com.fenlevex.data.changes;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

final class ObjectDetailCallback
    implements ResponseCallback<List<InfoBlock>> {

    final InfoBlockListListener listener;

    ObjectDetailCallback(InfoBlockListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<InfoBlock>> req,
                          List<InfoBlock> data) {
        if (data != null) {
            for (InfoBlock block : data) {
                Hotel defHotel = App.getDefaultHotel();
                // Blocks without a higher level are passed on but neither attached nor recorded;
                // the same holds for every block when there is no default hotel with blocks.
                if (defHotel != null
                    && defHotel.getInfoBlocks() != null
                    && block.getHighLevel() != null) {
                    ChangeProcessor.attachBlockToParent(
                        defHotel.getInfoBlocks(), block, false, null);
                    ChangeProcessor.createAddChange(block, true);
                }
            }
        }
        AppUtils.sendNotifyChange("sendObjectDetaliRequest HfCHANGEUTILS");
        if (listener != null) {
            // The listener gets the response list as is, so it may receive null when the response
            // had no data.
            listener.onInfoBlocksLoaded(data);
        }
    }

    @Override
    public void onError(TypedApiRequest<List<InfoBlock>> req) {
        if (listener != null) {
            listener.onInfoBlocksLoaded(new ArrayList<InfoBlock>());
        }
    }
}
