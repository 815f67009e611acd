/*
 * Calls the object detail endpoint for the default hotel and, instead of parsing everything, picks
 * out only the blocks named in a map of change records. For each changed id, the record's level
 * string is read as a JSON array of level keys; each key present in OBJECT_DGM is scanned for
 * entries whose ID equals that id, and every match becomes a block tagged with its level key.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectBlocksRequest extends TypedApiRequest<List<InfoBlock>> {

    /**
     * Keys are block ids; each record's level must be JSON array text, since it is parsed with new
     * JSONArray.
     */
    Map<Integer, ChangeRecord> changeRecords;

    public ObjectBlocksRequest(Map<Integer, ChangeRecord> mapId) {
        changeRecords = mapId;
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url = "objectdetali";
        key = "com.fenlevex.api..objectdetali";
        params = ApiClient.commonParams();
        params.put("ID", "" + App.getDefaultHotelId());
    }

    @Override
    public List<InfoBlock> parse(Object data) {
        List<InfoBlock> infoBlocks = new ArrayList<>();
        try {
            JSONObject jsonObj = (JSONObject) data;
            JSONObject objectDgm = jsonObj.getJSONObject("OBJECT_DGM");
            Set<Integer> mapIde = changeRecords.keySet();
            Log.d("mylog22","APIRequestHotelInfoBlocksWithoutParse mapId"+changeRecords.toString());

            // One id listed under two levels, say ["A","B"], gives two blocks, each carrying its
            // own high level.
            for (Integer e:mapIde){

                String lvl = changeRecords.get(e).getLevel();
                JSONArray jsonArrayWithLvl = new JSONArray(lvl);

                for (int i=0; i < jsonArrayWithLvl.length();i++){

                    String lvlStr = jsonArrayWithLvl.getString(i);
                    Log.d("mylog22","APIRequestHotelInfoBlocksWithoutParselvlStr"+lvlStr);

                    if (objectDgm.has(lvlStr)){
                        Log.d("mylog22","APIRequestHotelInfoBlocksWithoutParselvlStr hast STR"+lvlStr);
                        JSONArray nextLayerItems = objectDgm.getJSONArray(lvlStr);
                        for (int z=0; z<nextLayerItems.length();z++){
                            JSONObject object = nextLayerItems.getJSONObject(z);

                            if (object.has("ID")){
                                if (object.getInt("ID") == e.intValue()){
                                    InfoBlock infoBlock = InfoBlock.fromJson(object, null, true);
                                    if (infoBlock!= null){
                                        infoBlock.setHighLevel(lvlStr);
                                        infoBlocks.add(infoBlock);
                                    }

                                }
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing OBJECT_DGM or malformed level text, stops the scan
            // and returns the blocks gathered so far, possibly none.
            e.printStackTrace();
        }

        return infoBlocks;
    }
}
