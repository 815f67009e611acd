/*
 * Describes one currency read from JSON: an id, name, designation, mark, code, value, active flag
 * and a flag image source. Most getters turn a null field into "", so callers get text without
 * null checks. getLabel builds a display prefix from designation and mark. The static priceFormat
 * is shared by all instances and is built once when the class loads.
 */
package com.fenlevex.data;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Currency extends JsonModel implements Serializable {

    protected String name;
    protected String designation;
    protected String mark;
    protected Bitmap bitmap;
    protected String code;
    protected String flagIcon;
    protected String value;
    protected String active;

    /**
     * getDesignation, getFlagIcon, getName, getMark, getSign and getSymbol use this helper.
     * getCode and getValue return the raw field, which can be null.
     */
    private String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);

        // The model id comes from the ID key, or 0 when ID is absent.
        setModelId(JsonHelper.getInt(json, "ID", 0));
        active = JsonHelper.getString(json, "ACTIVE", "");
        name = JsonHelper.getString(json, "NAME", "");
        value = JsonHelper.getString(json, "VALUE", "");
        designation = JsonHelper.getString(json, "DESIGNATION", "");
        mark = JsonHelper.getString(json, "MARK", "");
        code = JsonHelper.getString(json, "CODE", "");
        // Unlike the other keys, FLAG is required: org.json's getJSONObject throws JSONException
        // when the key is missing or is not an object, and that aborts fromJson.
        JSONObject objectFlag = json.getJSONObject("FLAG");
        flagIcon = JsonHelper.getString(objectFlag, "SRC", "");
    }

    public String getDesignation() {
        return emptyIfNull(designation);
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFlagIcon() {
        return emptyIfNull(flagIcon);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return emptyIfNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getMark() {
        return emptyIfNull(mark);
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Each part present is followed by " - ". Designation "EUR" and mark "€" give "EUR - € - ",
     * mark alone gives "€ - ", and both null give "". fromJson stores "" rather than null, so
     * after parsing the first branch always applies: empty values give " -  - ".
     */
    public String getLabel() {
        String result = "";

        if ((designation != null) && (mark != null)) {
            result = designation + " - " + mark + " - ";
        } else if ((designation == null) && (mark == null)) {
            result = "";
        } else if (designation != null) {
            result = designation + " - ";
        } else if (mark != null) {
            result = mark + " - ";
        }

        return result;
    }

    @Override
    public String toString() {
        // Joins the fields with no separators between them, for logging.
        return "designation=" + designation + "code=" + code + "name=" + name + "sign=" + mark + "value=" + value + "icon=" + flagIcon + "id=" + getModelId() + "active" + active;

    }

    /**
     * Shared by all callers: two fixed decimals and a space between each group of three integer
     * digits. For example, 1234567.5 formats as "1 234 567", then the default locale's decimal
     * separator, then "50".
     */
    public final static DecimalFormat priceFormat;

    static {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');
        priceFormat = new DecimalFormat("###,###,###,##0.00", symbols);
        priceFormat.setGroupingSize(3);
    }

    public String getCode() {
        return code;
    }

    public String getSign() {
        return emptyIfNull(mark);
    }

    public String getSymbol() {
        return emptyIfNull(mark);
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the int as its decimal text, so 15 becomes "15".
     */
    public void setValue(int value) {
        this.value = String.valueOf(value);
    }
}
