/*
 * Fetches the followers of a MARKETING id from "marketing_my_followers". parse maps each key of
 * the FOLLOWERS object to its parsed ReferralReward list and counts all entries in followers.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.marketing.ReferralReward;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LevelRequest extends TypedApiRequest {


    public LevelRequest(int id) {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "marketing_my_followers";
        key = "com.fenlevex.api..marketing_my_followers";
        params = ApiClient.commonParams();
        params.put("MARKETING", "" + id);
    }

    /**
     * Not reset by parse, so a second parse on the same instance adds to the earlier count.
     */
    public int followers = 0;

    public Map<String,List<ReferralReward>> parse(Object jsonObject) {
        Map<String,List<ReferralReward>> map = new HashMap<>();
        long timeBefore = System.currentTimeMillis();
        JSONObject object;
        object = (JSONObject) jsonObject;
        // A reply without FOLLOWERS yields an empty object, so the loop does nothing and an empty
        // map is returned.
        object = JsonHelper.getJSONObject(object,"FOLLOWERS",new JSONObject());

        Iterator<String> keys = object.keys();
        while (keys.hasNext()){
            String key = keys.next();
            List<ReferralReward> rewardList = ReferralReward.parseList(ReferralReward.class,object,key);
            // Counts entries over all groups, e.g. groups of 3 and 2 rewards give 5.
            followers+=rewardList.size();
            map.put(key, rewardList);
        }
        long timeAfter = System.currentTimeMillis();
        // The loop's key is scoped to the loop, so this key is the request's own field.
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));


        return map;
    }

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }
}
