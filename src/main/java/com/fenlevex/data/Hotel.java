/*
 * Describes one hotel. fromJson fills only the id, name, coordinates, icon, country, rating and
 * opinion count. Currency, address, note, tag, logo URL, web site and info blocks come from
 * setters. The info blocks form a tree through getSubItems. setInfoBlocks and refresh flatten that
 * tree depth first into allInfoBlocks. getModelId and setModelId are redirected to hotelId, so the
 * hotel id and the model id are one value.
 */
package com.fenlevex.data;

import android.util.Log;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Hotel extends JsonModel implements Serializable {

    public String hotelName;
    protected int hotelId;
    protected int opinionCount;
    protected Currency currency;
    protected String address;
    private String tag;
    protected float latitude;
    protected float longitude;
    protected String icon;
    protected String country;
    protected float rating;
    protected String note;

    /**
     * Top-level blocks only. allInfoBlocks below holds them together with every nested sub-block,
     * and it is rebuilt by setInfoBlocks or refresh rather than kept in step automatically.
     */
    protected List<InfoBlock> infoBlocks = new ArrayList<InfoBlock>();
    public List<InfoBlock> allInfoBlocks = new ArrayList<InfoBlock>();



    public int getOpinionCount() {
        return opinionCount;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<InfoBlock> getAllInfoBlocks() {
        return allInfoBlocks;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        hotelId = JsonHelper.getInt(json, "ID", 0);
        hotelName = JsonHelper.getString(json, "NAME", "");
        // Coordinate keys are lower-case, unlike the other keys. A missing one gives 0.
        latitude = JsonHelper.getFloat(json, "latitude", 0);
        longitude = JsonHelper.getFloat(json, "longitude", 0);
        icon = JsonHelper.getString(json, "ICO", "");
        // A missing COUNTRY key gives "Worldwide" rather than "".
        country = JsonHelper.getString(json, "COUNTRY", "Worldwide");
        rating = JsonHelper.getFloatFromString(json, "RATING", 0);
        opinionCount = JsonHelper.getInt(json, "OPINION_CNT", 0);


    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<InfoBlock> getInfoBlocks() {
        return infoBlocks;
    }

    /**
     * Keeps the caller's list itself, then rebuilds the flat list from it.
     */
    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;

        allInfoBlocks.clear();
        collectInfoBlocks(infoBlocks);

        Log.d("mylog657", "allInfoBlockInOneList=" + allInfoBlocks.size());
    }

    /**
     * Each block is added before its sub-blocks, in pre-order. For blocks A (with A1, A2) and B,
     * the result is A, A1, A2, B. Null lists are skipped. A block reached twice is added twice.
     */
    private void collectInfoBlocks(List<InfoBlock> infoBlocks) {
        if (infoBlocks != null) {
            for (InfoBlock infoBlock : infoBlocks) {
                allInfoBlocks.add(infoBlock);
                collectInfoBlocks(infoBlock.getSubItems());
            }
        }
    }

    public static List<Hotel> parseList(Object json, String name) {
        return parseList(Hotel.class, json, name);
    }

    /**
     * Orders hotels by name with String.compareTo, which is case-sensitive. Both hotels need a
     * non-null name. fromJson guarantees that with its "" default.
     */
    public static Comparator<Hotel> nameComparator = new Comparator<Hotel>() {


        public int compare(Hotel by_name, Hotel name) {
            return by_name.getName().compareTo(name.getName());
        }

    };

    public String getName() {
        return hotelName;
    }

    @Override
    public int getModelId() {
        return hotelId;
    }

    @Override
    public void setModelId(int id) {
        hotelId = id;
    }

    public String getIcon() {
        return icon;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public float getRating() {
        return rating;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }



    protected String logoUrl;
    protected String webSite;

    public Integer getId() {
        return hotelId;
    }

    public int getHotelId() {
        return hotelId;
    }

    /** The key of the hotel in the favourites (App.supportedKeys). */
    public String getKey() {
        // The decimal text of hotelId, so hotel 42 has the key "42".
        return String.valueOf(hotelId);
    }

    public List<InfoBlock> getBlocks() {
        return infoBlocks;
    }

    /** Collects the blocks and their sub-blocks again into allInfoBlocks. */
    public void refresh() {
        // Needed after the block list from getInfoBlocks or getBlocks is changed in place, because
        // allInfoBlocks is not updated on its own.
        allInfoBlocks.clear();
        collectInfoBlocks(infoBlocks);
    }

    /** The hotel's currency as its callers show it after prices and sums (App.getDefaultHotelName): sign, else designation. */
    public Title getTitle() {
        // Returns null when no currency is set. Otherwise the mark becomes the translated part and
        // the designation the value part; both come through the currency's getters, which already
        // turn null into "".
        return currency == null ? null : new Title(currency.getMark(), currency.getDesignation());
    }

    /** The sign (title) and designation (subtitle) of the hotel's currency, shown after its prices. */
    public InfoBlock3 getPriceLabel() {
        // Builds a new InfoBlock3 on each call, so changes to it do not affect the hotel.
        if (currency == null) {
            return null;
        }
        InfoBlock3 label = new InfoBlock3();
        label.setTitle(currency.getMark());
        label.setSubtitle(currency.getDesignation());
        return label;
    }

    public String getImageUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    /** The hotel's web site (shared as the link). */
    public String d() {
        // Null until setWebSite is called, because fromJson does not read a web site.
        return webSite;
    }

    /** The hotel's currency: as shown (its sign) and as given (its designation). */
    public static class Title implements Serializable {
        private final String translated;
        private final String value;

        /**
         * A null part is stored as "", so both getters never return null.
         */
        Title(String translated, String value) {
            this.translated = translated == null ? "" : translated;
            this.value = value == null ? "" : value;
        }

        public String getTranslated() {
            return translated;
        }

        public String getValue() {
            return value;
        }
    }
}
