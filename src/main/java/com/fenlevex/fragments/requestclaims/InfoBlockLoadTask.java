/*
 * Fetches the inventory-breakage list for a chosen object in the background and turns it into a
 * three-level InfoBlock tree stored in the fragment's infoBlockForInvent: rooms, the stock entries
 * in each room, and each entry's breakages. The request URL joins the inventory breakages base,
 * the object's breakages value, the default language code and the current user's auth hash.
 * doInBackground only builds that tree. onPostExecute then runs on the main thread after it
 * returns, so updateViews always reads the finished tree when it adds the inventory and problem
 * rows to the fragment.
 */
package com.fenlevex.fragments.requestclaims;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.Language;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.info_page_fragment.tabs.CartApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-use task that takes three inputs: the fragment to fill, the object block whose
 * getBreakages() value selects the data, and whether the old rows 2 and 3 must be removed before
 * new ones are added.
 */
class InfoBlockLoadTask extends AsyncTask<String, String, String> {

    final RequestAndClaimsFragment fragment;
    InfoBlock infoBlock;
    boolean clearFirst;

    public InfoBlockLoadTask(RequestAndClaimsFragment fragment, InfoBlock infoBlock, boolean clearFirst) {
        this.fragment = fragment;
        this.infoBlock = infoBlock;
        this.clearFirst = clearFirst;
    }

    @Override
    protected String doInBackground(String... uri) {
        String responseString = "";


        // The inventory block is replaced before the request, so even a failed fetch leaves a
        // fresh block that has only the localized inventory title, not the previous object's tree.
        fragment.infoBlockForInvent = new InfoBlock();
        fragment.infoBlockForInvent.setTitle(App.getLocalizedText(R.string.technical_problem_inventar));


        try {
            Language lang = App.getInstance().getDefaultLanguage();
            // Stays empty when no user is logged in, so the query then ends with an empty
            // AUTH_HASH parameter.
            String AUTH_HASH = "";
            if (App.getUser2() != null) {

                AUTH_HASH = App.getUser2().getAuthHash();
            }

            // The breakages value is appended raw to the base URL. For example, breakages "7" and
            // language "en" give a tail of "7&SET_LANG=en&AUTH_HASH=" followed by the hash.
            Uri uri2 = Uri.parse(CartApi.inventoryBreakagesUrl + infoBlock.getBreakages() + "&SET_LANG=" + lang.getLangCode() + "&AUTH_HASH=" + AUTH_HASH).buildUpon().build();


            String jsonurl = uri2.toString();


            // The hash is masked before logging by replacing the exact "&AUTH_HASH=" + hash text
            // built above.
            Log.d("mylog", "jsonurl aftermytask " + jsonurl.replace("&AUTH_HASH=" + AUTH_HASH, "&AUTH_HASH=***"));
            String JSon_data = CartApi.fetchText(jsonurl);
            Log.d("mylog", "jsonString aftermytask" + JSon_data);


            try {
                List<InfoBlock> infoBlocks = new ArrayList<>();

                JSONObject jsonObject = new JSONObject(JSon_data);
                // The response must be an object holding a LIST array. A missing key throws
                // JSONException, which the inner handler catches, so no sub-items are attached and
                // the result is still "ok".
                JSONArray list_array = jsonObject.getJSONArray("LIST");


                // one block per distinct room
                for (int i = 0; i < list_array.length(); i++) {

                    JSONObject jsonObject3 = list_array.getJSONObject(i);
                    JSONObject room_number = jsonObject3.getJSONObject("ROOM");
                    String room_n = JsonHelper.getString(room_number, "NAME", "");
                    int room_id = JsonHelper.getInt(room_number, "ID", 0);


                    InfoBlock infoBlock = new InfoBlock();
                    infoBlock.setModelId(room_id);
                    infoBlock.setTitle(room_n);


                    // equality ends true only when no earlier room block has the same ID, and
                    // first-seen order is kept. For example, rooms with IDs 5, 8, 5 give blocks 5
                    // and 8. Rooms without an ID all read as 0 and collapse into one block.
                    boolean equality = true;


                    if (infoBlocks.size() != 0) {
                        for (int o = 0; o < infoBlocks.size(); o++) {

                            if (infoBlocks.get(o).getModelId() == infoBlock.getModelId()) {
                                equality = false;
                                break;
                            }

                        }


                        if (equality) {
                            infoBlocks.add(infoBlock);
                        }
                    } else {

                        infoBlocks.add(infoBlock);
                    }


                }


                // attach each room's stock entries with their breakages
                for (InfoBlock infoBlock2 : infoBlocks) {



                    List<InfoBlock> infoBlocks5 = new ArrayList<>();
                    // The whole LIST is rescanned for each room block. With rooms 5 and 8 and
                    // entries whose room IDs are [5, 8, 5], room 5 gets entries 0 and 2 and room 8
                    // gets entry 1.
                    for (int i = 0; i < list_array.length(); i++) {

                        JSONObject jsonObject5 = list_array.getJSONObject(i);
                        int complaintId = JsonHelper.getInt(jsonObject5, "ID", 0);
                        JSONObject jsonRomm = jsonObject5.getJSONObject("ROOM");
                        int room_id = JsonHelper.getInt(jsonRomm, "ID", 0);


                        if (infoBlock2.getModelId() == room_id) {
                            JSONArray jsonArray = jsonObject5.getJSONArray("BREAKAGES");


                            JSONObject jsonObject6 = jsonObject5.getJSONObject("STOCK");
                            int stockId = JsonHelper.getInt(jsonObject6, "ID", 0);
                            String stocks = JsonHelper.getString(jsonObject6, "NAME", "");

                            // Each stock-entry block carries the LIST item's own ID and the STOCK
                            // name.
                            InfoBlock infoBlock3 = new InfoBlock();
                            infoBlock3.setModelId(complaintId);
                            infoBlock3.setTitle(stocks);

                            List<InfoBlock> infoBlocks4 = new ArrayList<>();
                            for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                // A malformed breakage element is logged and skipped, so the
                                // entry's remaining breakages still load.
                                try {
                                    InfoBlock infoBlock4 = new InfoBlock();

                                    JSONObject jsonObject7 = jsonArray.getJSONObject(i2);
                                    String breakages = JsonHelper.getString(jsonObject7, "NAME", "");
                                    int breakages_id = JsonHelper.getInt(jsonObject7, "ID", 0);

                                    infoBlock4.setTitle(breakages);
                                    infoBlock4.setModelId(breakages_id);


                                    infoBlocks4.add(infoBlock4);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            infoBlock3.setSubItems(infoBlocks4);
                            infoBlocks5.add(infoBlock3);

                        }

                    }

                    infoBlock2.setSubItems(infoBlocks5);

                }

                // The tree is attached only after every room is filled, so a parse failure midway
                // never leaves a partial list on the fragment.
                fragment.infoBlockForInvent.setSubItems(infoBlocks);


            } catch (JSONException e) {

                e.printStackTrace();
            }


            responseString = "ok";


        } catch (Exception e) {
            Log.e("mylog", "JSONException" + e);
            e.printStackTrace();
            // Failures outside the inner JSON block end here, such as building the URL or fetching
            // the text.
            responseString = "error";
        }


        return responseString;
    }


    @Override
    protected void onPostExecute(String uri) {


        updateViews(uri);

    }

    /**
     * Both branches add row 2, which opens the new tree, and a row 3 with no blocks. With
     * clearFirst, the rows tagged 2 and 3 are removed first, so picking another object does not
     * stack duplicates. Without it, the rows are appended after the object row that setupViews
     * built.
     */
    protected void updateViews(String uri) {

        if (clearFirst) {
            fragment.removeFieldRow(2, fragment.mainLayout);
            fragment.removeFieldRow(3, fragment.mainLayout);
            fragment.addFieldRow(2, fragment.mainLayout, fragment.infoBlockForInvent, null);
            fragment.addFieldRow(3, fragment.mainLayout, null, null);
        } else {
            fragment.addFieldRow(2, fragment.mainLayout, fragment.infoBlockForInvent, null);
            fragment.addFieldRow(3, fragment.mainLayout, null, null);
        }


    }
}
