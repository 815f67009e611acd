/*
 * Fetches the detail record for a hotel and returns its info blocks, while in full mode also
 * pushing hotel-wide state into App: parsed blocks, room and guest data, the last query time,
 * website, opinion tree and mark table rows. Light mode only computes the clock offset from
 * HOTEL_DT and parses the returned blocks. Each section has its own try block, so a missing field
 * skips only that section, and the whole parse is timed for analytics.
 */
package com.fenlevex.api;

import android.util.Log;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRequest extends TypedApiRequest<List<InfoBlock>> {

    /**
     * When true, parse skips every App update except the hotel clock offset.
     */
    boolean lightMode;
    /**
     * Opinion tree built in full mode; it is never assigned in light mode, so getOpinions then
     * returns null.
     */
    private List<InfoBlock> opinions;

    public DataRequest(int hotelId, boolean lightMode) {
        super();
        this.lightMode = lightMode;
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url = "objectdetali";
        key = "com.fenlevex.api..objectdetali";
        params = ApiClient.commonParams();
        params.put("ID", "" + hotelId);
    }

    @Override
    public List<InfoBlock> parse(Object data) {
        long time = System.currentTimeMillis();
        try {
            JSONObject object = (JSONObject) data;
            if (object.has("HOTEL_DT")) {
                String hotelDT = object.getString("HOTEL_DT");
                // HOTEL_DT is read in the device's default time zone, and the offset is device
                // time minus hotel time, so a device at 12:00:05 against a hotel value of 12:00:00
                // stores 5000.
                SimpleDateFormat formatterWithTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                Date date;
                try {
                    date = formatterWithTime.parse(hotelDT);
                    Log.d("mylog654","ApiRequestHotelInfoblocks date="+date.toString());


                long timeInMillis = date.getTime();
                long diff = System.currentTimeMillis() - timeInMillis;
                App.setHotelTimeDiff(diff);
                    Log.d("mylog654","ApiRequestHotelInfoblocks diff="+diff);
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned list is parsed with the flag true, while full mode parses the same data
        // again with false for App.infoBlocks, so the two are separate results.
        List<InfoBlock> infoBlocks = InfoBlockParser.parseBlocks(data, true);
        if (!lightMode) {
            App.infoBlocks = InfoBlockParser.parseBlocks(data, false);
        }
        if (!lightMode) {

            try {
                JSONObject object = (JSONObject) data;
                // Reads happen in order and the first missing key aborts the rest of this block,
                // so without INITIALIZED only the last query time has been stored.
                String type = object.getString("TYPE_HOTEL_ROOM");
                long lastquery = object.getLong("TIME");
                String guestType = object.getString("TYPE_HOTEL_GUEST");
                App.setLastObjectQueryTime(lastquery);

                boolean inited = object.getBoolean("INITIALIZED");
                App.setGuestType(guestType);
                String roomName = "";
                try {
                    roomName = object.getString("NUMBER_HOTEL_ROOM");
                    // The value "no" and a missing key both mean no room number, stored as an
                    // empty string.
                    if (roomName.equals("no")) {
                        roomName = "";
                    }
                } catch (Exception e) {

                }
                String website = JsonHelper.getString(object, "WEB_SITE", "http://hotelsite.example");
                App.getDefaultHotel().setWebSite(website);
                App.setRoomNumber(roomName);

                App.setUserInitialized(inited);
                App.setRoomType(type);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // opinions is reset before parsing, so a failed parse leaves an empty list rather
                // than the previous tree.
                opinions = new ArrayList<>();
                JSONObject catalogObject = ((JSONObject) data).getJSONObject("TYPE_OPINION");
                // Key "0" holds the top level; deeper levels are found by parseOpinion through
                // each node's LVL key in the same TYPE_OPINION object.
                JSONArray nextLayerItems = catalogObject.getJSONArray("0");
                for (int nextLayerKey = 0; nextLayerKey < nextLayerItems.length(); nextLayerKey++) {
                    JSONObject jsonObj2 = nextLayerItems.getJSONObject(nextLayerKey);
                    opinions.add(parseOpinion(catalogObject, jsonObj2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            List descriptionRowsList = new ArrayList<>();

            if (((JSONObject) data).has("fTBL_MARK")) {
                List infoRows = new ArrayList<>();

                try {
                    infoRows.addAll(InfoBlockRows.parseRowsFromObject(((JSONObject) data).getJSONObject("fTBL_MARK"), false));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                descriptionRowsList.addAll(infoRows);
            }

            Log.d("mylog677", "APi OBJECTDETALI descriptionRowsList ="+descriptionRowsList);

            // When fTBL_MARK is absent an empty list is still passed on.
            App.setInfoBlocks(descriptionRowsList);

        }

        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));

        return infoBlocks;
    }


    /**
     * Builds one opinion node from NAME and a numeric-string ID; when LVL is present, the array
     * stored under that key in catalogObject is parsed recursively as the node's children, so a
     * level key missing from catalogObject throws JSONException.
     */
    public InfoBlock parseOpinion(JSONObject catalogObject, JSONObject object) throws JSONException {
        InfoBlock result = new InfoBlock();

        String title = object.getString("NAME");
        int modelId = Integer.parseInt(object.getString("ID"));

        String levelCode = null;

        if(object.has("LVL")) {
            levelCode = object.getString("LVL");
        }


        result.setTitle(title);
        result.setModelId(modelId);
        result.setLevelCode(levelCode);

        if(levelCode != null) {

            List<InfoBlock> subItems = new ArrayList<>();
            JSONArray subArray = catalogObject.getJSONArray(levelCode);

            for(int i = 0; i < subArray.length();i++) {
                InfoBlock infoBlock = parseOpinion(catalogObject, subArray.getJSONObject(i));
                subItems.add(infoBlock);
            }
            result.setSubItems(subItems);
        }

        return result;
    }

    public List<InfoBlock> getOpinions() {
        return opinions;
    }
}
