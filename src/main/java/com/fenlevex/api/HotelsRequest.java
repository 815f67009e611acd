/*
 * Requests the tasks_dgm endpoint and flattens the fTBL object of the reply into a list of plain
 * maps, one per field. Each map holds the field's FIELD, ID (stored as FIELD_ID) and NAME strings
 * and, when the field has a VALUE object, a list of option maps with KEY, NAME and COLOR. Results
 * collect in the hotels field, which parseHotels returns after passing the parse time and request
 * key to a_2.c().a.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelsRequest extends TypedApiRequest {

    /**
     * Filled by parseHotels; entries are appended, so parsing a second reply on the same instance
     * adds to the earlier entries.
     */
    private ArrayList<Map<String, Object>> hotels       = new ArrayList();

    @Override
    public Object parseResponse(Object json) {
        return parseHotels(json);
    }

    public HotelsRequest() {
        super();
        setCancelled(true);
        requestType = RequestType.APIRequestTypeLogin;
        url         = "tasks_dgm";
        key         = "com.fenlevex.api..tasks_dgm";
        params      = ApiClient.commonParams();
    }

    public ArrayList<Map<String, Object>> parseHotels(Object json) {
        long parse_start_time = System.currentTimeMillis();
        // Anything other than a JSONObject with an fTBL key skips parsing and returns the list
        // unchanged, which is empty on first use.
        if (json != null && json instanceof JSONObject && ((JSONObject) json).has("fTBL")) {
            try {
                JSONObject fTBL = ((JSONObject) json).getJSONObject("fTBL");
                // Only the values of fTBL are read; the keys themselves are discarded.
                Iterator iterator = fTBL.keys();
                while (iterator.hasNext()) {
                    Map hotel = new HashMap();
                    JSONObject field = fTBL.getJSONObject( (String) iterator.next());
                    // getString throws JSONException when FIELD, ID or NAME is absent, which ends
                    // the whole loop; maps already added stay in the list.
                    String FIELD    = field.getString("FIELD");
                    String FIELD_ID = field.getString("ID");
                    String NAME     = field.getString("NAME");
                    hotel.put("FIELD",FIELD);
                    hotel.put("FIELD_ID",FIELD_ID);
                    hotel.put("NAME",NAME);
                    if (field.has("VALUE")) {
                        ArrayList VALUES        = new ArrayList();
                        // Example: VALUE {"a":{"KEY":"1","NAME":"Dirty","COLOR":"red"}} yields one
                        // option map {KEY=1, NAME=Dirty, COLOR=red} in the field's VALUE list.
                        JSONObject object       = field.getJSONObject("VALUE");
                        Iterator object_iter    = object.keys();
                        while (object_iter.hasNext()) {
                            JSONObject value = object.getJSONObject((String) object_iter.next());
                            String KEY      = value.getString("KEY");
                            String VALUE    = value.getString("NAME");
                            String COLOR    = value.getString("COLOR");
                            Map value_map = new HashMap();
                            value_map.put("KEY",KEY);
                            value_map.put("NAME",VALUE);
                            value_map.put("COLOR",COLOR);
                            VALUES.add(value_map);
                        }
                        hotel.put("VALUE",VALUES);
                    }
                    hotels.add(hotel);
                }

            } catch (JSONException e) {
                // The exception is only printed, and the caller still receives whatever fields
                // were collected before it.
                e.printStackTrace();
            }
        }
        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));
        return hotels;
    }

}
