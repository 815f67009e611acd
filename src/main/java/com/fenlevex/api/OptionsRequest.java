/*
 * Sends the order_add request with one ORDER[name]=key parameter per option and reports whether
 * the server answered GOOD. parseResponse wraps the Boolean from processResponse in a
 * SimpleResponse. A true answer also empties App.cartItems.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.client.response.SimpleResponse;
import com.fenlevex.data.dto.Option;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionsRequest extends TypedApiRequest
{
	@Override
	public  Object parseResponse(Object response)
	{
		return new SimpleResponse(processResponse(response));
	}

	public OptionsRequest( List<Option> optionList)
	{
		setCancelled(true);
		this.requestType = RequestType.APIRequestTypeLogin;
		url = "order_add";
		key = "com.fenlevex.api..order_add";
		params = ApiClient.commonParams();

        // optionList must be non-null, since toString is called on it before the loop.
        Log.d("mylog","optionList" + optionList.toString());

		for (Option option : optionList)
		{
			Log.d("mylog","optionName" + option.NAME);
			Log.d("mylog","optionKey" + option.KEY);

			// Options missing NAME or KEY are left out. For example, NAME "size" with KEY "L" adds
			// ORDER[size]=L.
			if(option.KEY !=null&&option.NAME!=null)
				params.put("ORDER["+option.NAME+"]",option.KEY);

		}
	}
	public Boolean  processResponse(Object response)
	{
		Boolean suc_answ;
		// Anything but a JSONObject, a missing or false GOOD, or a GOOD that getBoolean cannot
		// read all give false.
		if (response != null && response instanceof JSONObject)
		{
			JSONObject result= (JSONObject) response;
			try
			{
		    	if (result.has("GOOD") && result.getBoolean("GOOD"))
			    {
				   	// The cart is emptied only on success, so a failed order keeps its items.
				   	App.cartItems.clear();
				    Log.d("mylog","App.cartList.clear()");
                    suc_answ = true;
			    }
				else
				{
					suc_answ = false;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				suc_answ = false;
			}
		}
		else {
			suc_answ = false;
		}
		return suc_answ;
	}
}
