/*
 * Holds one referral reward record read from server JSON. fromJson fills public fields from flat
 * keys, takes income from the nested INCOME.AMOUNT, parses two dates and builds a nested User only
 * when USER_INFO is present. toString prints a log summary that includes the nested user.
 */
package com.fenlevex.data.marketing;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.User;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralReward extends JsonModel implements Serializable  {
    public int id;
    public int userId;
    public int secondUserId;
    public int marketingId;
    public int followerId;
    public int level;
    public String userName;
    public int income;
    public String codeFollowers;
    public Date dateReceiving;
    public Date dateCodeFollowers;
    public User userInfo;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        this.id = JsonHelper.getInt(json, "ID", 0);
        this.userId = JsonHelper.getInt(json, "USER_ID", 0);
        // Reads the same USER_ID key as userId, so after fromJson both fields hold the same value.
        this.secondUserId = JsonHelper.getInt(json, "USER_ID", 0);
        this.marketingId = JsonHelper.getInt(json, "MARKETING_ID", 0);
        this.followerId = JsonHelper.getInt(json, "FOLLOWER_ID", 0);
        this.level = JsonHelper.getInt(json, "LVL", 0);
        this.userName = JsonHelper.getString(json, "USER_NAME", "");
        // An absent INCOME yields an empty object, so income becomes 0.
        JSONObject j = JsonHelper.getJSONObject(json, "INCOME", new JSONObject());
        this.income = JsonHelper.getInt(j, "AMOUNT", 0);
        this.codeFollowers = JsonHelper.getString(json, "CODE_FOLLOWERS", "");
        // Both dates default to the moment of parsing when they cannot be read.
        this.dateReceiving = JsonHelper.getDate(json, "DT_RECEIVING", new Date(), "dd.MM.yyyy HH:mm:ss");
        this.dateCodeFollowers = JsonHelper.getDate(json, "DT_CODE_FOLLOWERS", new Date(), "dd.MM.yyyy HH:mm:ss");
        // The null default lets an absent USER_INFO be detected; userInfo then keeps its previous
        // value, which is null on a new instance.
        JSONObject ui = JsonHelper.getJSONObject(json, "USER_INFO", (JSONObject) null);
        if (ui != null) {
            this.userInfo = new User();
            this.userInfo.fromJson(ui);
        }
    }

    @Override
    public String toString() {
        String res = "";
        res += " userId= " + this.userId;
        res += " id= " + this.id;
        res += " lvl= " + this.level;
        res += " userName= " + this.userName;
        // A null userInfo is printed as the text "null" by string concatenation.
        res += " profile= " + this.userInfo;
        res += " amount= " + this.income;
        res += " dateReceiving= " + this.dateReceiving;
        return res;
    }
}
