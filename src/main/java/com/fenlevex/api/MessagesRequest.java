/*
 * Serves two endpoints from one class. The no-argument constructor targets objecttype, whose reply
 * becomes sorted InfoBlock trees, while the boolean constructor targets my_messages. parseResponse
 * picks the parser by comparing url with my_messages, so the constructor used decides the branch.
 * The my_messages parser can read MESSAGES as ChangeRecords and stores any fTBL rows in App as
 * other info blocks.
 */
package com.fenlevex.api;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return "my_messages".equals(url) ? parse(json) : parseInfoBlocks(json);
    }

    public MessagesRequest(){
        super();
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url         = "objecttype";
        key         = "com.fenlevex.api..objecttype";
        params      = ApiClient.commonParams();
    }

	// the hotel inbox (my_messages)
	boolean parseChanges = false;
	/**
	 * Rows last parsed from fTBL; kept on the instance and also handed to App.setOtherInfoBlocks.
	 */
	List<InfoBlock2> infoBlocks = new ArrayList<InfoBlock2>();

	public MessagesRequest(boolean full) {
		setCancelled(true);
		// When full is false, MESSAGES is not read and parse returns an empty list, though fTBL is
		// still processed.
		this.parseChanges = full;
		requestType = RequestType.APIRequestTypeAddContact;
		this.url = "my_messages";
		this.key = "com.fenlevex.api..my_messages";
		this.params = ApiClient.commonParams();
	}

	public List<ChangeRecord> parse(Object response) {
		long beginTime = System.currentTimeMillis();
		List<ChangeRecord> items = new ArrayList<ChangeRecord>();


		Log.d("mlog356", " HfChanges.parseChangesFromArray(=");
		if (parseChanges) {
			// parse expects a JSONObject; any other type throws ClassCastException here or at the
			// fTBL check below.
			items = ChangeRecord.parseList((JSONObject) response, "MESSAGES", true);
		}

		if (((JSONObject) response).has("fTBL")) {
			try {
				// The field and the App copy are replaced only when fTBL parses; on JSONException
				// both keep their previous rows.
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

    public List<InfoBlock> parseInfoBlocks(Object json) {
        long parse_start_time = System.currentTimeMillis();

        JSONObject msgs = (JSONObject) json;

        List<InfoBlock> childInfoBlocks = new ArrayList<InfoBlock>();



        try {
            JSONObject list = msgs.getJSONObject("LIST");
            // Top-level blocks are the array under the "0" key of LIST; the whole LIST object is
            // passed along with it.
            JSONArray jsonInfoBlocks = list.getJSONArray("0");
            childInfoBlocks = InfoBlockParser.parseBlocksInThreads(jsonInfoBlocks, list, "LIST", false);
            // If LIST or its "0" array is missing, the JSONException leaves the initial empty list
            // as the result.
            InfoBlockParser.sortByName(childInfoBlocks);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return childInfoBlocks;
    }

}
