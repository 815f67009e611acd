/*
 * Groups description rows parsed from a JSON object, with a date range held beside them. fromJson
 * builds the rows, treating each key's value as a row definition for InfoBlockRows.parseRow. The
 * list variants apply fromJson to each element of an array, or of an array parsed from a string.
 */
package com.fenlevex.data.infoblock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RowsWithDateRange implements Serializable {
    private List<InfoBlock2> descriptionRows = new ArrayList<>();
    public InfoBlock3 dateRange;

    public List<InfoBlock2> getDescriptionRows() {
        return descriptionRows;
    }

    public void setDescriptionRows(List<InfoBlock2> descriptionRows) {
        this.descriptionRows = descriptionRows;
    }

    public InfoBlock3 getDateRange() {
        return dateRange;
    }

    public void setDateRange(InfoBlock3 dateRange) {
        this.dateRange = dateRange;
    }


    @Override
    public String toString() {
        String s = "";
        s += "----StartOnMeTableRow--";
        s += "descriptionRowses=" + descriptionRows;
        s += "dateRange=" + dateRange;
        s += "----EndOnMeTableRow--";
        return s;
    }

    /**
     * Keys are read in the order names() returns them. A value that is not an object is logged and
     * skipped, while a null from parseRow is added as it is. dateRange is left null here.
     */
    public static RowsWithDateRange fromJson(JSONObject jsonObject, InfoBlock parentsBlock) {
        RowsWithDateRange item = new RowsWithDateRange();
        List<InfoBlock2> descriptions = new ArrayList<>();
        JSONArray names = jsonObject.names();

        for (int g = 0; names != null && g < names.length(); g++) {
            try {
                descriptions.add(InfoBlockRows.parseRow(jsonObject.getJSONObject(names.getString(g)), false, parentsBlock, true, true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        item.setDescriptionRows(descriptions);
        return item;
    }

    /**
     * A null array gives an empty list; elements that are not objects are skipped.
     */
    public static List<RowsWithDateRange> listFromJsonArray(JSONArray array, InfoBlock parentsBlock) {
        List<RowsWithDateRange> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    result.add(fromJson(array.getJSONObject(i), parentsBlock));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static List<RowsWithDateRange> listFromJsonString(String jsonString, InfoBlock parentsBlock) {
        // Malformed JSON returns null, not an empty list.
        List<RowsWithDateRange> result = null;
        try {
            result = listFromJsonArray(new JSONArray(jsonString), parentsBlock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
