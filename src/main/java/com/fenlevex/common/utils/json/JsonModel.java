/*
 * Base for models built from JSON. A subclass overrides fromJson to read its own fields after
 * calling this one. parseList creates one instance of the given class for each JSON record and
 * fills it through fromJson. It accepts an array, an object holding an array or object under a
 * name, or an array whose first element holds the named array. A record that fails to parse is
 * skipped rather than aborting the list.
 */
package com.fenlevex.common.utils.json;

import com.fenlevex.common.utils.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有跟JSON交互的实体类必须继承于该类
 */
public class JsonModel implements Serializable {
    
    
    protected static final String TAG = JsonModel.class.getSimpleName();
    public int modelId;
    
    public int getModelId() {
        return modelId;
    }


    public void setModelId(int modelId) {
        this.modelId = modelId;
    }


    /**
     * Reads "id" into modelId through JsonHelper, passing 0 as the default.
     */
    public void fromJson(JSONObject json) throws JSONException {
        this.modelId = JsonHelper.getInt(json, "id", 0);
    }
    
    /**
     * @param clazz<br>            model class to instantiate for each record
     * @param data<br>                JSONObject or JSONArray
     * @param arrayName<br>        JSONArray name in JSONObject; if it names a JSONObject instead,
     *                             each of its values is parsed as a record
     */
    public static <T extends JsonModel> List<T> parseList(
                                                                         Class<T> clazz, Object data,
                                                                         String arrayName) {
        // A list is always returned. It stays empty when data is neither a JSONObject nor a
        // JSONArray, or when the lookups below throw.
        List<T> results = new ArrayList<T>();
        JSONArray dataArray = null;
        JSONObject dataObject = null;
        try {
            if (data instanceof JSONObject) {
                // Falls back to a nested object when the named value is not an array. If it is
                // neither, the outer catch returns an empty list.
                try {
                    dataArray = ((JSONObject) data).getJSONArray(arrayName);
                } catch (JSONException e) {
                    dataObject = ((JSONObject) data).getJSONObject(arrayName);
                }
            } else if (data instanceof JSONArray && arrayName != null) {
                // Only the first element is consulted, so [{"items":[...]},{"items":[...]}] yields
                // the first list alone. An empty array or a non-object first element throws, and
                // the result is an empty list.
                JSONObject subObject = ((JSONArray) data).getJSONObject(0);
                dataArray = subObject != null ? subObject.getJSONArray(arrayName) : null;
            } else if (data instanceof JSONArray) {
                dataArray = ((JSONArray) data);
            }

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject record;
                    try {
                        record = dataArray.getJSONObject(i);
                        // newInstance needs a public no-argument constructor. Any failure, whether
                        // a non-object element, a missing constructor or fromJson throwing, drops
                        // just that record; [{"id":1}, 5, {"id":3}] gives two items.
                        T item = clazz.newInstance();
                        item.fromJson(record);
                        results.add(item);
                    } catch (Exception e) {
                    }
                }
            }

            if (dataObject != null) {
                // Each key's value is parsed as one record. For example,
                // {"list":{"a":{"id":1},"b":{"id":2}}} with arrayName "list" yields two items, and
                // keys whose values are not objects are skipped.
                Iterator<String> it = dataObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        JSONObject obj = dataObject.getJSONObject(key);
                        T item = clazz.newInstance();
                        item.fromJson(obj);
                        results.add(item);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (JSONException e) {
        }
        return results;
    }


}
