/*
 * Holds one country parsed from a JSON object: a numeric model id, a display name, a code, and an
 * index looked up from that code through ResourceHelper with the application instance. Lists are
 * parsed through the inherited parseList, and NAME_COMPARATOR orders countries by name.
 */
package com.fenlevex.data;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.ResourceHelper;
import com.fenlevex.common.utils.HotelApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Country extends JsonModel implements Serializable {
    public static Comparator<Country> NAME_COMPARATOR = new NameComparator();

    protected String name;

    protected String code;

    protected int index;

    public int getIndex(){
        return index;
    }

    @Override
    public void fromJson(JSONObject rawModel) throws JSONException {
        super.fromJson(rawModel);

        setModelId(JsonHelper.getInt(rawModel, "ID", 0));
        name = JsonHelper.getString(rawModel, "NAME", "");
        code = JsonHelper.getString(rawModel, "CODE", "");

        // Runs after code is assigned because the code is the lookup key; getIndex and getResId
        // both return the value stored here.
        index = ResourceHelper.getStringResource(HotelApplication.getInstance(), code);

    }

    /**
     * Passes Country.class so the inherited parseList knows which model type to build from the raw
     * list.
     */
    public static List<Country> fetchList(Object rawList, String logTag) {
        return parseList(Country.class, rawList, logTag);
    }

    public String getName(){
        return name;
    }

    public String getCode(){
        return code;
    }

    /** As a translation item: the key (code), its text (name) and the string resource of the key. */
    public String getKey(){
        return code;
    }

    public String getText(){
        return name;
    }

    public int getResId(){
        return index;
    }
}
