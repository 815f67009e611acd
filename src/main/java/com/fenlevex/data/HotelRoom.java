/*
 * Holds one hotel room read from a JSON object: fromJson fills the id, number and room type, using
 * empty strings for missing keys, and toString prints all three.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelRoom extends JsonModel implements Serializable {

	private String id;
    private String number;
    private String roomType;

    public String getNumber() {
        return number;
    }
    
    /**
     * Returns the room number, the same value getNumber gives, because no separate name is stored.
     */
    public String getName() {
        return number;
    }

    public String getId() {
		return id;
	}

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		id = JsonHelper.getString(json, "ID", "");
		number = JsonHelper.getString(json, "NUMBER", "");
		roomType = JsonHelper.getString(json, "TYPE_HOTEL_ROOM", "");
	}

	@Override
	public String toString() {
		return "id=" + id + " number=" + number + " roomType="+ roomType;
	}

}
