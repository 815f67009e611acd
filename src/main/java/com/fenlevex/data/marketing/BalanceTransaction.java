/*
 * Holds one balance movement read from a server JSON object. fromJson copies top-level keys, the
 * nested OBJECT and the APPOINTMENT array into public fields, then derives the balance before the
 * movement from the reported balance and amount. Absent keys fall back to the defaults passed to
 * JsonHelper, so a partial object still yields an instance; toString prints a short log summary of
 * the id and the amounts.
 */
package com.fenlevex.data.marketing;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceTransaction extends JsonModel implements Serializable {
    public int objectId;
    public String objectName;
    public String imagePreview;
    public int type;
    public int fromWhom; // от кого
    public int forWhom; // для кого
    public int forUser; // для кого: пользователь
    public int forAccount; // кому: счет
    public int fromMarketing;
    public int fromMarketingCheck;
    public int fromMarketingFollower;
    public double amount;
    public double discount;
    public double balance;
    public double balanceBefore;
    /**
     * bals, balsAmount, discount and discountAmount are read with a -1 default, unlike the 0
     * default of the other numbers, so an absent key can be told apart from a real zero.
     */
    public double bals;
    public double balsAmount;
    public double discountAmount;
    public String appointmentName;
    public int appointmentValue;
    public Date settingDate;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // Assigned after super.fromJson, so this ID value replaces anything the superclass pass
        // may have stored in modelId.
        modelId = JsonHelper.getInt(json, "ID", 0);
        // An absent OBJECT yields an empty object, so the three nested reads below fall back to 0
        // and "" instead of failing.
        JSONObject j = JsonHelper.getJSONObject(json, "OBJECT", new JSONObject());
        objectId = JsonHelper.getInt(j, "ID", 0);
        objectName = JsonHelper.getString(j, "__NAME", "");
        imagePreview = JsonHelper.getString(j, "IMG_PREVIEW", "");
        type = JsonHelper.getInt(json, "TYPE", 0);
        fromWhom = JsonHelper.getInt(json, "FROM_WHOM", 0);
        fromMarketing = JsonHelper.getInt(json, "FROM_MARKETING", 0);
        fromMarketingCheck = JsonHelper.getInt(json, "FROM_MARKETING_CHECK", 0);
        fromMarketingFollower = JsonHelper.getInt(json, "FROM_MARKETING_FOLL", 0);
        forWhom = JsonHelper.getInt(json, "FOR_WHOM", 0);
        forUser = JsonHelper.getInt(json, "FOR_USER", 0);
        forAccount = JsonHelper.getInt(json, "FOR_ACCOUNT", 0);
        amount = JsonHelper.getDouble(json, "AMOUNT", 0);
        bals = JsonHelper.getDouble(json, "BALS", -1);
        balsAmount = JsonHelper.getDouble(json, "BALS_AMOUNT", -1);
        discount = JsonHelper.getDouble(json, "DISCOUNT", -1);
        discountAmount = JsonHelper.getDouble(json, "DISCOUNT_AMOUNT", -1);
        balance = JsonHelper.getDouble(json, "BALANCE", 0);
        // Example: balance 150.0 and amount 50.0 give balanceBefore 100.0; a zero or absent
        // BALANCE gives balanceBefore 0 whatever the amount, not a negative value.
        if (balance != 0) {
            balanceBefore = balance - amount;
        } else {
            balanceBefore = balance;
        }

        // only the last appointment is kept
        JSONArray appointments = JsonHelper.getJSONArray(json, "APPOINTMENT", new JSONArray());
        // With an empty or absent array the two appointment fields keep their previous values,
        // which are null and 0 on a new instance.
        for (int index = 0; index < appointments.length(); ++index) {
            // org.json throws JSONException here if an element is not an object, which aborts the
            // rest of fromJson.
            JSONObject appointment = appointments.getJSONObject(index);
            appointmentName = JsonHelper.getString(appointment, "NAME", "");
            appointmentValue = JsonHelper.getInt(appointment, "VALUE", 0);
        }

        // When no date can be read, the default is the moment of parsing.
        settingDate = JsonHelper.getDate(json, "DT_SETTING", new Date(), "dd.MM.yyyy HH:mm:ss");
    }

    @Override
    public String toString() {
        String res = "";
        res += " _id =" + modelId;
        res += " balanceSum =" + this.balance;
        res += "  balanceSumBefore =" + this.balanceBefore;
        res += "  amount =" + this.amount;
        return res;
    }
}
