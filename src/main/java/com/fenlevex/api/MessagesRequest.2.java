package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlockRow;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesRequest extends TypedApiRequest {



	boolean parseChanges = false;
	List<InfoBlockRow> infoBlocks = new ArrayList<InfoBlockRow>();

	public MessagesRequest(boolean full) {
		setCancelled(true);
		this.parseChanges = full;
		requestType = RequestType.APIRequestTypeAddContact;
		this.url = "my_messages";
		this.key = "com.fenlevex.api..my_messages";
		this.params = ApiClient.commonParams();
	}


	@Override
	public Object parseResponse(Object response) {
		List<ChangeRecord> items = null;
		items = parse(response);
		return items;
	}

	public List<ChangeRecord> parse(Object response) {
		long beginTime = System.currentTimeMillis();
		List<ChangeRecord> items = new ArrayList<ChangeRecord>();


		Log.d("mlog356", " HfChanges.parseChangesFromArray(=");
		if (parseChanges) {
			items = ChangeRecord.parseList((JSONObject) response, "MESSAGES", true);
		}

		if (((JSONObject) response).has("fTBL")) {
			try {
				infoBlocks = InfoBlockRows.parseRowsFromObject(((JSONObject) response).getJSONObject("fTBL"), false);
				App.setOtherInfoBlocks(infoBlocks);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("mlog356", "items =" +items);

		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		Log.d("mylog356", key + " diff=" + diff + " beginTime=" + beginTime);
		return items;
	}

}
