/*
 * Holds a key and name pair read from JSON. The KEY value is kept as the model id and read back
 * through getKey. nameComparator sorts by name.
 */
package com.fenlevex.data;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyedName extends JsonModel implements Serializable {

    String name;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // A missing KEY gives key 0.
        setModelId(JsonHelper.getInt(json, "KEY", 0));
        name = JsonHelper.getString(json, "NAME", "");
    }

    public static List<KeyedName> parseList(Object json, String name) {
        return parseList(KeyedName.class, json, name);
    }

    /**
     * Compares names with case-sensitive String.compareTo, so "Zoo" sorts before "apple". It
     * returns 0, treating the items as equal, when lhs is null, lhs's name is null, or rhs is
     * null.
     */
    public static Comparator<KeyedName> nameComparator = new Comparator<KeyedName>() {

        @Override
        public int compare(KeyedName lhs, KeyedName rhs) {

            if (lhs != null && lhs.name != null && rhs != null)
                return lhs.name.compareTo(rhs.name);

            return 0;
        }
    };

    public String getName() {
        return name;
    }

    public int getKey() {
        return getModelId();
    }
}
