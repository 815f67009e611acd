/*
 * One group of an order built from JSON: fromJson reads the totals, positions and field blocks,
 * then derives the delivery date, place and time from the blocks. The delivery fields are reset to
 * empty strings before the scan, so a group without the matching blocks shows blanks rather than
 * values left from an earlier parse.
 */
package com.fenlevex.fragments.order;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroup extends JsonModel implements Serializable {
    public double amount;
    public String deliveryDate;
    public String deliveryPlace;
    public String deliveryTime;
    /**
     * Package-private; exposed through getPositions and getItems, which return the same list.
     */
    List<CatalogObject> positions;
    public List<InfoBlock2> infoBlocks;
    public int groupId;
    public double totalSum;
    public int posCount;


    public List<CatalogObject> getPositions() {
        return positions;
    }

    public void setPositions(List<CatalogObject> positions) {
        this.positions = positions;
    }

    // the ordered positions
    public List<CatalogObject> getItems() {
        return positions;
    }

    public List<InfoBlock2> getInfoBlocks() {
        return infoBlocks;
    }

    public void setInfoBlocks(List<InfoBlock2> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // Only the first ORDER_DGM entry is read; getJSONArray and getJSONObject(0) throw
        // JSONException if the key is missing or the array is empty.
        JSONObject orderDgm = jsonObject.getJSONArray("ORDER_DGM").getJSONObject(0);
        infoBlocks = InfoBlockRows.parseRowsFromArray(orderDgm.getJSONArray("FIELD"), true);
        positions = CatalogObject.parseList(CatalogObject.class, jsonObject, "POSITION");
        groupId = JsonHelper.getInt(jsonObject, "GROUP_ID", 0);
        totalSum = JsonHelper.getDouble(jsonObject, "TOTAL_SUM", 0.0);
        posCount = JsonHelper.getInt(jsonObject, "POS_CNT", 0);

        deliveryDate = "";
        deliveryPlace = "";
        deliveryTime = "";
        // Later blocks win: if two blocks share a field id, the last one's text is kept. A block
        // counts only when getDateText is non-null, for the place and time fields as well as the
        // date.
        for(InfoBlock2 block: infoBlocks){
            if("DATE_ADD".equals(block.getFieldId()) && block.getDateText() != null){
                deliveryDate = InfoBlockRows.getBlockText(block);
            }
            if("MESTO_DOSTAVKI".equals(block.getFieldId()) && block.getDateText() != null){
                deliveryPlace = InfoBlockRows.getBlockText(block);
            }
            if("VREMYA_DOSTAVKI".equals(block.getFieldId()) && block.getDateText() != null){
                deliveryTime = InfoBlockRows.getBlockText(block);
            }
        }
    }


}
