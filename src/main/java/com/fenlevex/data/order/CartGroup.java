/*
 * Represents one group of a cart's price list and turns it into a PriceDetails row. listFromBlock
 * reads each entry of an info block's price list into a group with its parsed FIELD rows and hands
 * the list back to the block. fromJson reads only the header values and leaves the fields empty.
 * buildPriceDetails scans the fields by use tags, field ids and types to assemble the name, price,
 * currency and notes.
 */
package com.fenlevex.data.order;

import android.util.Log;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartGroup implements Serializable {

    public String cart;
    public int id;
    public String name;
    public List<InfoBlock2> fields = new ArrayList<>();

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<InfoBlock2> getFields() {
        return fields;
    }


    @Override
    public String toString() {
        String r = " name="+name;
        r+=" cart="+cart;
        r+=" cart="+fields.toString();

        return r;
    }

    /**
     * Returns null, after printing the stack trace, when the string is not valid JSON; missing
     * keys fall back to empty strings and 0.
     */
    public static CartGroup fromJson(String json) {

        CartGroup cartGroup = null;
        try {
            JSONObject jObject = new JSONObject(json);



            String name = JsonHelper.getString(jObject, "NAME", "");
            int id = JsonHelper.getInt(jObject, "ID", 0);
            String cart = JsonHelper.getString(jObject, "CART", "");

            cartGroup = new CartGroup();
            cartGroup.name = name;
            cartGroup.id = id;
            cartGroup.cart = cart;


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cartGroup;
    }

    /**
     * A null source yields an empty list and nothing is stored on it.
     */
    public static List<CartGroup> listFromBlock(InfoBlock source) {
        List<CartGroup> cartGroupList = new ArrayList<>();
        if (source != null) {

            JSONArray jPriceList = source.getPriceList();

            for (int i = 0; i < jPriceList.length(); i++) {
                // The try sits inside the loop, so an entry that fails, such as one without a
                // FIELD array, is skipped and the others still load.
                try {
                    JSONObject jCart = jPriceList.getJSONObject(i);
                    String name = JsonHelper.getString(jCart, "NAME", "");
                    int id = JsonHelper.getInt(jCart, "ID", 0);
                    String cart = JsonHelper.getString(jCart, "CART", "");
                    JSONArray jMetaData = jCart.getJSONArray("FIELD");

                    CartGroup cartGroup = new CartGroup();
                    cartGroup.name = name;
                    cartGroup.id = id;
                    cartGroup.cart = cart;
                    for (int j = 0; j < jMetaData.length(); j++) {

                        JSONObject jField = jMetaData.getJSONObject(j);
                        InfoBlock2 field = InfoBlockRows.parseRow(jField, false, null, false, true);
                        if (field != null) {
                            cartGroup.fields.add(field);
                        }
                    }
                    cartGroupList.add(cartGroup);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The parsed list is handed to the source block as well as returned.
            source.setDetails(cartGroupList);

        }
        return cartGroupList;
    }

    public PriceDetails buildPriceDetails() {

        String priceItemName = this.name;

        // Each div boundary becomes a comma before all other tags are stripped, e.g.
        // "<div>A</div><div>B</div>" becomes "A, B".
        priceItemName = priceItemName.replace("</div><div>", ", ");
        priceItemName = priceItemName.replaceAll("<(.*?)\\>", "");//remove all <...> tags

        String priceItemValue = "";
        String currency = " ";
        String particularLabel = " ";
        InfoBlock2 blockPrice=null;

        List<InfoBlock2> particularUnderpriceBlock=new ArrayList<>();
        List<InfoBlock2> particularNameBlock=new ArrayList<>();

        for(int i=0;i<this.fields.size();i++) {

            InfoBlock2 block = this.fields.get(i);
            Log.d("mylog8",block.toString());

            // A block tagged "underprice_for_pack" or "is_title" is collected at most once per
            // list, even if the tag repeats.
            for(int u=0;u<block.appsUseList.size();u++){
                if("underprice_for_pack".equals(block.appsUseList.get(u)))
                if(!particularUnderpriceBlock.contains(block)) particularUnderpriceBlock.add(block);
                if("is_title".equals(block.appsUseList.get(u)))
                    if(!particularNameBlock.contains(block)) particularNameBlock.add(block);

            }

            // For each field whose id contains SROK_VIPOL, the label is reset and rebuilt from its
            // values, each followed by a space, so the last such field wins.
            if (block.fieldId != null && block.fieldId.contains("SROK_VIPOL")) {

                particularLabel = "";
                for (int g = 0; g < block.values.size(); g++) {
                    particularLabel += block.values.get(g).value + " ";
                }

            }

            // The last hf_price block with id PRICE becomes the source. Its first value gives the
            // price and that value's text the currency; with no values they stay "" and " ".
            if("hf_price".equals(block.type) && "PRICE".equals(block.fieldId)) {
                blockPrice=block;
                if(block.values.size()>0) {
                    priceItemValue = block.values.get(0).value;
                    currency = block.values.get(0).text;
                }
            }
        }

        String particularUnderprice=" ";
        for(int u=0;u<particularUnderpriceBlock.size();u++) {

            String fieldName = particularUnderpriceBlock.get(u).name;
            String fieldValue = InfoBlockRows.getValueText(particularUnderpriceBlock.get(u));

            // Appends the value text of each field whose supplementField equals this block's
            // fieldId. The line is kept only when the combined value is not blank, giving "name
            // value" plus a newline after the leading space.
            for (int t = 0; t < this.fields.size(); t++) {

                if (this.fields.get(t).supplementField.equals(particularUnderpriceBlock.get(u).fieldId)) {
                    fieldValue += InfoBlockRows.getValueText(this.fields.get(t));
                }
            }

            if (!"".equals(fieldValue.trim())) {
                particularUnderprice += fieldName + " " + fieldValue + "\n";
            }
        }

        String name="";
        // Only the last title block's trimmed name is kept as the key.
        for(int u=0;u<particularNameBlock.size();u++) {
            name=particularNameBlock.get(u).name.trim();
        }

        PriceDetails details=new PriceDetails();
        details.setKey(name);
        details.setHeader(this.cart);
        // The row starts with quantity 0, the currency as description and the underprice notes as
        // details.
        details.setQuantity(0);
        details.setName(priceItemName);
        details.setDescription(currency);
        details.setDetails(particularUnderprice);
        details.setPrice(priceItemValue);
        details.setExtra(particularLabel);
        details.setSource(blockPrice);
        details.setGroup(this);

        return details;
    }
}
