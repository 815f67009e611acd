/*
 * Holds a short user record from JSON, reading USER_ID, USER_AVATAR, USER_NAME and USER_LASTNAME
 * with empty strings for missing keys. parseList builds a list of these records from a JSON value
 * under a key. The getters expose avatar, name and last name as they were read.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSummary extends JsonModel implements Serializable{

	private String userId;
    private String userAvatar;
    private String userName;
    private String userLastName;
    
    @Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		userId = JsonHelper.getString(json, "USER_ID", "");
		userAvatar = JsonHelper.getString(json, "USER_AVATAR", "");
		userName = JsonHelper.getString(json, "USER_NAME", "");
		userLastName = JsonHelper.getString(json, "USER_LASTNAME", "");
	}

	public static List<UserSummary> parseList(Object json, String key) {
		return parseList(UserSummary.class, json, key);
	}

	public String getUserAvatar(){
		return userAvatar;
	}
	
	public String getUserName(){
		return userName;
	}
	
	public String getUserLastName(){
		return userLastName;
	}


}
