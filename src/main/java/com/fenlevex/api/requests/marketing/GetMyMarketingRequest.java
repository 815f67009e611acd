/*
 * Requests marketing_get_my and turns the answer into the list of distinct loyalty offers found in
 * its info-block tree. parse reads the LIST blocks, sorts them by name, reads the optional fTBL
 * rows, and then walks each top-level block through collect. collect fills offers, marks "type"
 * and "sec" blocks active, hands the rows to leaf plans, and records in infoBlock the block
 * matching levelId. Callers set pageId or objectId before parsing, and getInfoBlocks exposes the
 * parsed tree afterwards.
 */
package com.fenlevex.api.requests.marketing;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMarketingRequest extends TypedApiRequest {
    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    /**
     * offers is only ever added to here, so a second parse on the same instance adds to what the
     * first found. The contains checks rely on LoyaltyOffer's equality.
     */
    List<LoyaltyOffer> offers = new ArrayList<>();
    List<InfoBlock> blocks = new ArrayList<>();

    public List<InfoBlock> getInfoBlocks() {
        return blocks;
    }

    public GetMyMarketingRequest() {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "marketing_get_my";
        key = "com.fenlevex.api..marketing_get_my";
        params = ApiClient.commonParams();
    }

    /**
     * infoBlock is set only on a match, so on a fresh instance it stays null when levelId is 0 or
     * nothing matches.
     */
    public InfoBlock infoBlock;
    public int levelId;
    public int pageId, objectId;

    // Walks the block tree, collecting distinct marketing plans and remembering
    // the block whose plan matches levelId.
    public void collect(InfoBlock block, List<InfoBlock2> rows) {
        if (block == null) {
            return;
        }

        // A block with sub-items is treated as a parent: its own plan is added but never matched
        // against levelId here. Each child is activated, added and matched before the recursion
        // descends into it. getSubItems must be non-null.
        if (block.getSubItems().size()>0){
            if (block.getMarketingPlan()!=null && !offers.contains(block.getMarketingPlan())){
                offers.add(block.getMarketingPlan());
            }
            for (InfoBlock b : block.getSubItems()) {
                if ("type".equals(b.type) || "sec".equals(b.type)) {
                    b.setActive(true);
                }
                if (b.getMarketingPlan()!=null) {
                    if (!offers.contains(b.getMarketingPlan())) {
                        offers.add(b.getMarketingPlan());
                    }
                    // A match on a child records the parent. If that child is a leaf, the
                    // recursive call below matches it again and overwrites infoBlock with the leaf
                    // itself. For example, with levelId 7 and section S holding leaf L whose plan
                    // id is 7, infoBlock becomes S and then L. Later matches in the walk overwrite
                    // earlier ones.
                    if (levelId!=0 && b.getMarketingPlan().getModelId()==levelId){
                        infoBlock = block;
                    }
                }
                collect(b, rows);
            }
        }else {
            if ("type".equals(block.type) || "sec".equals(block.type)) {
                block.setActive(true);
            }
            if (block.getMarketingPlan()!=null) {
                // Only leaf plans receive the fTBL rows, and all of them share the same rows list.
                block.getMarketingPlan().setInfoBlocks(rows);
                if (!offers.contains(block.getMarketingPlan())) {
                    offers.add(block.getMarketingPlan());
                }
                if (levelId!=0 && block.getMarketingPlan().getModelId()==levelId){
                    infoBlock = block;
                }
            }

        }

    }

    public List<LoyaltyOffer> parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();
        // pageId wins when non-zero. For example, pageId 0 with objectId 42 gives levelId 42, and
        // both 0 leaves levelId 0, which turns off matching in collect.
        levelId = pageId != 0 ? pageId : objectId;

        JSONObject object;
        JSONObject blocksObject = null;
        JSONArray array = null;
        List<InfoBlock2> rows = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        try {
            object = (JSONObject) jsonObject;
            // LIST and its array "0" are required. If either is missing, control jumps to the
            // outer catch, blocks keeps its earlier value (an empty list on a fresh request), and
            // the walk below still runs.
            blocksObject = object.getJSONObject("LIST");
            array = blocksObject.getJSONArray("0");
            blocks = InfoBlockParser.parseBlocksInThreads(array, blocksObject, "LIST", false);
            InfoBlockParser.sortByName(blocks);
            // fTBL is optional and has its own catch, so bad rows leave rows empty without losing
            // the parsed blocks.
            if (object.has("fTBL")){
                try {
                    rows.addAll(InfoBlockRows.parseRowsFromObject(object.getJSONObject("fTBL"),false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long diff = System.currentTimeMillis()-currentTime;
        Log.d("mylog687","APIRequestGetMyMarketing() diff1="+diff);


        currentTime = System.currentTimeMillis();
        // Top-level blocks are activated here because collect activates only the children of a
        // parent, or a leaf it is handed.
        for (InfoBlock b : blocks) {
            if ("type".equals(b.type) || "sec".equals(b.type)) {
                b.setActive(true);
            }
            collect(b, rows);

        }
        diff = System.currentTimeMillis() - currentTime;
        Log.d("mylog687","APIRequestGetMyMarketing() diff2="+diff);

        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));
        // Offers come back in first-seen order of the depth-first walk, with a parent's plan
        // before its children's.
        return offers;
    }
}
