/*
 * Sends one profile field to set_profile and handles the answer. The constructor turns a
 * ProfileField and an optional value list into SET[...] parameters on top of the common ones.
 * processResponse either collects error texts into path or parses the user, saving the login
 * through App.saveUserLogin when it has a hotel id.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User2;
import com.fenlevex.data.dto.EmptyDto;
import com.fenlevex.data.dto.ProfileField;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFieldRequest extends TypedApiRequest{
	private User2 user = new User2();

	@Override
	public  Object parseResponse(Object response)
	{
		return processResponse(response);
	}
	
	public ProfileFieldRequest(ProfileField profFl,List<String> valList)
	{
		
		setCancelled(true);
		url   = "set_profile";
		requestType = RequestType.APIRequestTypeSaveProfile;
		key = "com.fenlevex.api..set_profile";
		
		
		this.params = ApiClient.commonParams();

		String checkFieldName;
		// With a value list, each value becomes its own key. FIELD "LANG" with values ["en","de"]
		// gives SET[LANG][en]=en and SET[LANG][de]=de, and an empty list adds no SET parameter at
		// all.
		if (valList != null)
			for (String userValue : valList)
			{
				checkFieldName = String.format("SET[%s][%s]", profFl.FIELD, userValue);
				params.put(checkFieldName, userValue);
			}
			else {
				checkFieldName = String.format("SET[%s]", profFl.FIELD);
				params.put(checkFieldName, profFl.USER_VALUE);
		    	}

	}
	
	public EmptyDto  processResponse(Object response)
	{
		if (response != null && response instanceof JSONObject)
		{
			JSONObject jo = (JSONObject) response;
			String error = JsonHelper.getString(jo, "ERROR_CODE", (String) null);
			// path is reset on every parse. It gains one line ending in <br> for each of four
			// recognised error codes, compared in lower case; other codes add nothing.
			this.path="";
			if (error != null && error.length() > 0)
			{
				if (error.toLowerCase().equals("auth-not_data"))
				{
					path+="Нет данных для авторизации<br>";
				}

				if (error.toLowerCase().equals("auth-user_not_found"))
				{
					path+="Пользователь не найден<br>";
				}

				if (error.toLowerCase().equals("auth-pass_fail"))
				{
					path+="Неверный пароль<br>";
				}

				if (error.toLowerCase().equals("auth-user_blocked"))
				{
					path+="Пользователь заблокирован<br>";
				}
			}
			else
			{
				try
				{
					// The user is parsed only when ERROR_CODE is missing or empty. A JSONException
					// is printed and leaves user with whatever fromJson had set.
					user.fromJson(jo);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			// user is a field created with the request. The login is saved only when its hotel id
			// is above 0, and after an error code, nothing new has been parsed into it.
			if (user != null && user.getHotelId() > 0)
			{
				App.saveUserLogin(user);
			}
		}
		// Always returns null; the outcome is left in path and in the saved login.
		return null;

	}
}
