/*
 * Describes one form field read from JSON. fromJson fills the plain attributes, builds an options
 * list from VALUE (which may be a JSON object or a JSON array), and builds a FieldFilter from
 * DEPENDS_FIELD. The options list and the filter are assigned only at the end of fromJson, so a
 * parse that throws earlier leaves the old ones in place. A field made with the two-argument
 * constructor has null options and null dependency until fromJson or setOptions runs.
 */
package com.fenlevex.data;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormField extends JsonModel implements Serializable {

    private String fieldKey;
    private String name;
    public String hint = "";
    private String type;
    private String multiple;
    private String byDefault;
    private String appsOpen;
    private String userValue;
    public double weight = 0;
    private String printName;
    public String printValue;
    private String forCheckIn;
    List<KeyValueEntry> options;
    public String format = "";
    FieldFilter dependency;
    public boolean supplement;


    public FormField() {
    }

    /**
     * Sets only key and name. getOptions and getDependency return null for an instance built this
     * way.
     */
    public FormField(String fieldKey, String name) {
        this.fieldKey = fieldKey;
        this.name = name;
    }


    public String getByDefault() {
        return byDefault;
    }

    public String getAppsOpen() {
        return appsOpen;
    }

    public String getForCheckIn() {
        return forCheckIn;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getName() {
        return name;
    }


    public String getFieldKey() {
        return fieldKey;
    }

    public String getType() {
        return type;
    }

    public List<KeyValueEntry> getOptions() {
        return options;
    }

    public void setOptions(List<KeyValueEntry> options) {
        this.options = options;
    }

    public FieldFilter getDependency() {
        return dependency;
    }

    public boolean isSupplement() {
        return supplement;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);

        fieldKey = JsonHelper.getString(json, "FIELD", "");
        // True only when SUPPLEMENT_NAME is exactly the text "1". "0", "" or a missing key give
        // false.
        supplement = "1".equals(JsonHelper.getString(json, "SUPPLEMENT_NAME", ""));
        name = JsonHelper.getString(json, "NAME", "");
        type = JsonHelper.getString(json, "TYPE", "");
        multiple = JsonHelper.getString(json, "MULTIPLE", "");
        userValue = JsonHelper.getString(json, "USER_VALUE", "");
        forCheckIn = JsonHelper.getString(json, "FOR_CHECK_IN", "");
        printName = JsonHelper.getString(json,"PRINT_NAME"
                ,"");
        Object objectPrintValue;
        // A string PRINT_VALUE is used as is, and an object contributes its NAME. Any other type,
        // or a missing key, leaves printValue as it was, which is null on a fresh instance.
        if(json.has("PRINT_VALUE")){
            objectPrintValue= json.get("PRINT_VALUE");
            if (objectPrintValue instanceof String)
                printValue = JsonHelper.getString(json, "PRINT_VALUE", "");

            if (objectPrintValue instanceof JSONObject)
                printValue = JsonHelper.getString((JSONObject) objectPrintValue, "NAME", "");
        }

        appsOpen = JsonHelper.getString(json,"APPS_OPEN","");
        byDefault = JsonHelper.getString(json,"BY_DEFAULT","");
        List<KeyValueEntry> fieldOptions = new ArrayList<>();
        if (json.has("VALUE")) {

            Object objectValue = json.get("VALUE");
            // Object form: each member's value supplies KEY and NAME, and the member keys
            // themselves are dropped. The order follows whatever keys() yields.
            if (objectValue instanceof JSONObject) {

                // A JSONException on any member, such as a missing or non-integer KEY, ends the
                // loop. Entries added before it are kept and the error is only printed.
                try {
                    JSONObject valueObject = json.getJSONObject("VALUE");
                    Iterator<String> keysIterator = valueObject.keys();
                    while (keysIterator.hasNext()) {
                        String key = keysIterator.next();
                        int typeId = valueObject.getJSONObject(key).getInt("KEY");
                        String typeName = valueObject.getJSONObject(key).getString("NAME");
                        fieldOptions.add(new KeyValueEntry(
                                typeId, typeName,null));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Array form: each element also gives an optional ACTION, stored as the label, and an
            // optional CALCULATE object. Its DD, MM and YYYY go into rank, depth and position. For
            // example, {"KEY":3,"NAME":"a","CALCULATE":{"DD":1,"MM":0,"YYYY":2}} yields rank 1,
            // depth 0, position 2 and label "".
            if (objectValue instanceof JSONArray) {
                try {
                    JSONArray jsonArray = json.getJSONArray("VALUE");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        int typeId = jsonArray.getJSONObject(i).getInt("KEY");
                        String typeName = jsonArray.getJSONObject(i).getString("NAME");
                        String action = "";
                        if (jsonArray.getJSONObject(i).has("ACTION")){
                            action = jsonArray.getJSONObject(i).getString("ACTION");
                        }
                        int dd=0;
                        int mm=0;
                        int yyyy=0;

                        if (jsonArray.getJSONObject(i).has("CALCULATE")){
                            // This call is outside the inner try. A CALCULATE that is not an
                            // object throws to the outer catch and ends the whole loop.
                            JSONObject j = jsonArray.getJSONObject(i).getJSONObject("CALCULATE");
                            // Values read before a failure are kept, and the rest stay 0. With
                            // DD=5 and no MM, the entry gets rank 5, depth 0, position 0. The
                            // exception is discarded.
                            try{
                                dd=j.getInt("DD");
                                mm=j.getInt("MM");
                                yyyy=j.getInt("YYYY");
                            }catch(Exception e){}
                        }
                        KeyValueEntry keyValueEntry = new KeyValueEntry(typeId, typeName,null);
                        keyValueEntry.setRank(dd);
                        keyValueEntry.setDepth(mm);
                        keyValueEntry.setPosition(yyyy);
                        keyValueEntry.setLabel(action);
                        fieldOptions.add(keyValueEntry);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A filter is always created. It stays in its default state when DEPENDS_FIELD is absent,
        // is not an object, or has an empty FIELD.
        FieldFilter fieldFilter = new FieldFilter();

        if (json.has("DEPENDS_FIELD")) {
            Object objectMain = json.get("DEPENDS_FIELD");
            if (objectMain instanceof JSONObject) {

                Log.d("mylog1", " objectMain=" + objectMain);

                // FIELD is required once DEPENDS_FIELD is an object. This call is not inside a
                // try, so a missing FIELD makes fromJson throw.
                String dependsField = ((JSONObject) objectMain).getString("FIELD");

                if (!dependsField.equals("")) {

                    String target = "";
                    if (((JSONObject) objectMain).has("TARGET")) {
                        target = ((JSONObject) objectMain).getString("TARGET");
                    }

                    // When FIELD is non-empty, LIST must be present and be an object. Only its
                    // values are collected into the filter keys; its member names are dropped.
                    JSONObject valueField = ((JSONObject) objectMain).getJSONObject("LIST");
                    Iterator<String> keysIterator = valueField.keys();
                    List<String> list = new ArrayList<>();
                    while (keysIterator.hasNext()) {
                        list.add(valueField.getString(keysIterator.next()));
                    }

                    fieldFilter.setListOfFiltersKey(list);
                    fieldFilter.setField(dependsField);
                    fieldFilter.setTarget(target);
                }
            }

        }
        // Assigned last, so a JSONException thrown from the DEPENDS_FIELD block leaves options and
        // dependency unchanged.
        options = fieldOptions;
        dependency = fieldFilter;
    }

    public static List<FormField> parseList(Object json, String name) {
        // Delegates to the inherited generic parseList, with FormField.class as the element type.
        return parseList(FormField.class, json, name);
    }

    @Override
    public String toString() {
        // Prints "null" for missing options or dependency instead of throwing.
        String dependency1 = dependency != null ? dependency.toString() : "null";
        String fieldOptions1 = options != null ? options.toString() : "null";
        return "name=" + name + " field=" + fieldKey + " userValue=" + userValue + " dependsField=" + dependency1 + " fieldOptions=" + fieldOptions1;
    }
}
