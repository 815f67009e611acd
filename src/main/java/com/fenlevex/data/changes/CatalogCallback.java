/*
 * Turns a finished catalog request into a list of info blocks for an InfoBlockListListener,
 * choosing how by the page string. For "infosPage" it keeps the child blocks of the request's
 * catalog root whose model id is a key in the changes map. For those whose change reason is "add",
 * it also attaches them under the default hotel's blocks and records an add change. For "infoPage"
 * it gathers the main block of each primary, secondary and extra entry, in that order. The
 * response string itself is not read; all data comes from the request object.
 */
package com.fenlevex.data.changes;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CatalogRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogCallback implements ResponseCallback<String> {

    final String page;
    final CatalogRequest request;
    /**
     * Raw map keyed by Integer model id with ChangeRecord values; the loop casts both, so other
     * key or value types fail at run time.
     */
    final Map changes;
    final InfoBlockListListener listener;

    CatalogCallback(String page, CatalogRequest request,
              Map changes, InfoBlockListListener listener) {
        this.page = page;
        this.request = request;
        this.changes = changes;
        this.listener = listener;
    }

    @Override
    public void onSuccess(TypedApiRequest<String> req, String data) {
        List<InfoBlock> list = new ArrayList<>();
        if ("infosPage".equals(page)) {
            if (request.catalogRoot != null
                && request.catalogRoot.getChildBlocks() != null) {

                List<InfoBlock> tmp = request.catalogRoot.getChildBlocks();
                for (InfoBlock block : tmp) {
                    Set<Integer> keys = changes.keySet();
                    // Since map keys are unique, a block matches at most one key and is added to
                    // the list at most once.
                    for (Integer key : keys) {
                        if (block.getModelId() == key) {
                            Log.d("mylog657", "sendCatalogRequest ib=" + block);
                            Hotel defHotel = App.getDefaultHotel();
                            // Attaching needs a default hotel with a block list; without one the
                            // block is still listed and, for "add", still gets an add change.
                            if (defHotel != null
                                && defHotel.getInfoBlocks() != null
                                && "add".equals(((ChangeRecord)
                                changes.get(key)).reason)) {
                                ChangeProcessor.attachBlockToParent(
                                    defHotel.getInfoBlocks(),
                                    block, true, (ChangeRecord)
                                        changes.get(key));
                            }
                            list.add(block);
                            if ("add".equals((((ChangeRecord)
                                changes.get(key)).reason))) {
                                ChangeProcessor.createAddChange(block, true);
                            }
                        }
                    }
                }
            }
        } else if ("infoPage".equals(page)) {
            if (request.primaryEntries != null) {
                for (int i = 0; i < request.primaryEntries.size(); i++) {
                    list.add(request.primaryEntries.get(i).mainInfoBlock);
                }
            }
            if (request.secondaryEntries != null) {
                for (int i = 0; i < request.secondaryEntries.size(); i++) {
                    list.add(request.secondaryEntries.get(i).mainInfoBlock);
                }
            }
            if (request.extraEntries != null) {
                for (int i = 0; i < request.extraEntries.size(); i++) {
                    list.add(request.extraEntries.get(i).mainInfoBlock);
                }
            }
        }
        // A change notification goes out on every success, even when the list is empty or the page
        // matches neither handled value.
        AppUtils.sendNotifyChange("sendCatalogRequest HfCHANGEUTILS");
        if (listener != null) {
            listener.onInfoBlocksLoaded(list);
        }
    }

    @Override
    public void onError(TypedApiRequest<String> req) {
        // On failure the listener is still called, with an empty list, so a caller waiting on it
        // can proceed; no change notification is sent.
        if (listener != null) {
            listener.onInfoBlocksLoaded(new ArrayList<InfoBlock>());
        }
    }
}
