/*
 * Holds a named group of form fields from JSON: fromJson reads NAME and parses the FIELD value
 * into FormField objects. parseList builds a list of these groups from a JSON value under a key.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDgm extends JsonModel implements Serializable{

	private String name;
    private List<FormField> fields;

    public List<FormField> getFields() {
        return fields;
    }
    
    public String getName() {
		return name;
	}

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		name = JsonHelper.getString(json, "NAME", "");
		fields = FormField.parseList(json, "FIELD");
	}

	public static List<UserDgm> parseList(Object json, String key) {
		return parseList(UserDgm.class, json, key);
	}
    
	/**
	 * Appends the field list only when it is not null, for example "name=Guest fieldsList= [...]".
	 */
	@Override
	public String toString() {
		String str ="name=" + name;
		if(fields!=null)
			str+=" fieldsList= "+ fields.toString();
		return str;
	}
}
