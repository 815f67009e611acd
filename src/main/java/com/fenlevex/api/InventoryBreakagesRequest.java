/*
 * Requests the inventory_breakages endpoint for a given FOR value and builds a three-level
 * InfoBlock tree: a root titled with a localized string, one child per distinct room, and under
 * each room one child per inventory entry whose sub-items are its breakages. parseInventory makes
 * two passes over the LIST array; the first collects rooms by ID, the second attaches each entry
 * to the room with the matching ID. The root is kept in the result field and returned even when
 * parsing fails.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryBreakagesRequest extends TypedApiRequest {

    /**
     * Root of the most recent tree; each parseInventory call replaces it with a new root.
     */
    InfoBlock result;

    @Override
    public Object parseResponse(Object json) {
        return parseInventory(json);
    }

    public InventoryBreakagesRequest(String serviceFor) {
        super();
        setCancelled(false);
        requestType = RequestType.APIRequestTypeHotels;
        url = "inventory_breakages";
        key = "com.fenlevex.api..time";

        params = ApiClient.commonParams();
        params.put("FOR", serviceFor);

    }

    public InfoBlock parseInventory(Object json) {
        result = new InfoBlock();
        result.setTitle(App.getLocalizedText(R.string.technical_problem_inventar));
        try {

            // This local list shadows the result field; it holds the room nodes that later become
            // the root's sub-items.
            List<InfoBlock> result = new ArrayList<InfoBlock>();
            // The input is re-read from its toString form, so it only needs to print as JSON with
            // a LIST array; a null input throws NullPointerException here rather than
            // JSONException.
            JSONArray object = new JSONObject(json.toString()).getJSONArray("LIST");
            // collect each room once
            for (int i=0;i<object.length();i++){
                JSONObject jObj = object.getJSONObject(i).getJSONObject("ROOM");
                String jName = jObj.getString("NAME");
                String jId = jObj.getString("ID");
                InfoBlock temp = new InfoBlock();
                // Room IDs arrive as strings; a non-numeric ID throws NumberFormatException out of
                // the method.
                temp.setModelId(Integer.parseInt(jId));
                temp.setTitle(jName);
                // Linear scan for a room already collected with the same ID; entries in rooms 5,
                // 7, 5 produce room nodes 5 and 7, in first-seen order.
                boolean newElem = true;
                if(result.size()!=0){
                    for(int j=0;j<result.size();j++){
                        if(result.get(j).getModelId()==temp.getModelId()){
                            newElem = false;
                        }
                    }
                    if(newElem){
                        result.add(temp);
                    }
                }else{
                    result.add(temp);
                }
            }
            // attach the inventory items and their breakages to each room
            for (InfoBlock jTemp:result){
                List<InfoBlock> subRes = new ArrayList<InfoBlock>();
                // Each room rescans the whole LIST, so the work grows with rooms times entries; an
                // entry lands only under the room whose ID equals its ROOM.ID.
                for (int j=0;j<object.length();j++){
                    JSONObject jInv = object.getJSONObject(j);
                    // JsonHelper.getInt is given 0 as the default for the entry ID.
                    int invId = JsonHelper.getInt(jInv, "ID", 0);
                    JSONObject jRoom = jInv.getJSONObject("ROOM");
                    int roomId = Integer.parseInt(jRoom.getString("ID"));
                    if(jTemp.getModelId()==roomId){
                        JSONArray lostObjects = jInv.getJSONArray("BREAKAGES");
                        JSONObject jStock = jInv.getJSONObject("STOCK");
                        String jStockId = jStock.getString("ID");
                        String jStockName = jStock.getString("NAME");
                        InfoBlock temp = new InfoBlock();
                        temp.setModelId(invId);
                        temp.setTitle(jStockName);
                        List<InfoBlock> jLost = new ArrayList<InfoBlock>();
                        for(int k=0;k<lostObjects.length();k++){
                            // Each breakage has its own try, so one malformed breakage is printed
                            // and skipped while the rest are still added.
                            try{
                                InfoBlock obj = new InfoBlock();
                                JSONObject jLObj = lostObjects.getJSONObject(k);
                                String jLName = jLObj.getString("NAME");
                                String jLId = jLObj.getString("ID");
                                obj.setTitle(jLName);
                                obj.setModelId(Integer.parseInt(jLId));
                                jLost.add(obj);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        temp.setSubItems(jLost);
                        subRes.add(temp);
                    }
                }
                jTemp.setSubItems(subRes);
            }
            // Rooms are attached only after both passes finish; a JSONException in either pass
            // leaves the returned root with its title but no rooms.
            this.result.setSubItems(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return this.result;
    }

}
