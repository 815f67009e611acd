/*
 * Models one node of a content tree built from server JSON. parseFields maps the keys of one
 * JSONObject onto its fields and builds child blocks through parseList for SUBITEMS and MARKETING.
 * It also adds description rows from DGM through InfoBlockRows and gallery photos from
 * PHOTOGALLERY. Marketing blocks also get a LoyaltyOffer and take data from the matching block of
 * the app's default hotel through InfoBlockParser.copyBlock. Parcel support writes and reads a
 * fixed sequence of fields, with JSON members carried as strings, so both sides must list them in
 * the same order. Many accessors are aliases over the same few fields, such as subItems,
 * descriptions and photos.
 */
package com.fenlevex.data.infoblock;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.order.CartGroup;
import com.fenlevex.data.order.PaymentTotal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoBlock extends JsonModel implements Parcelable, Serializable {

    /**
     * Used by readTypedList to rebuild subItems and extraBlocks from a parcel.
     */
    public static final Parcelable.Creator<InfoBlock> CREATOR = new InfoBlockCreator();

    /**
     * Set from ONLY_AUTH in parseFields; distinct from getLevel, which returns levelCode.
     */
    public int level;
    /**
     * Set from APPS_MENUMINI in parseFields.
     */
    public int index;
    /**
     * Not set by parseFields and not carried through the parcel; toString reports only whether it
     * is present.
     */
    public InfoBlock parentBlock;
    public boolean selected;
    /**
     * Stays at -1 when OBJECT_CNT is absent, so -1 marks a missing count rather than zero objects.
     */
    public int objectCount;
    public String type;
    public int accountId;
    public int funds;
    /**
     * Gallery entries from PHOTOGALLERY or loadPhotos; separate from images, which holds plain URL
     * strings.
     */
    public List<GalleryImage> photos = new ArrayList<>();
    public boolean enabled = true;
    /**
     * Random value assigned at construction; the parcel carries it, so an unparceled copy keeps
     * the same value.
     */
    public int sessionId = AppUtils.randomArgbColor();
    /**
     * Replaced in parseFields by PaymentTotal.fromJson on the PRICE object.
     */
    PaymentTotal price = new PaymentTotal();
    /**
     * True only when PACK_LIST exists and its first element is not null.
     */
    public Boolean hasPacks = false;
    public JSONArray packList = new JSONArray();
    public Boolean hasReservation = false;
    public Integer order;
    public Boolean extraFlag;
    /**
     * Rows built from the DGM sections; parseFields appends to this list rather than replacing it.
     */
    public List<InfoBlock2> descriptions = new ArrayList<>();
    public Boolean hasCatalog = false;
    public String breakages;
    public ArrayList<String> tags = new ArrayList<>();
    public JSONArray priceList = new JSONArray();
    /**
     * Blocks parsed from MARKETING; not written to the parcel, so an unparceled block has an empty
     * list here.
     */
    List<InfoBlock> marketingItems = new ArrayList<>();
    public List<InfoBlock> extraBlocks = new ArrayList<>();
    public List<InfoBlock> subItems = new ArrayList<>();
    public String name;
    public List<CartGroup> details;
    public float rating;
    public int changesCount;
    public String highLevel;
    public String subtitle;
    public boolean hidden;
    public int cartCount;
    public String cart;
    public int opinionCount;
    /**
     * Server ID; getModelId, getId, setModelId and setBlockId all read or write this field.
     */
    public int blockId;
    public String title;
    public String text;
    /**
     * Holder whose subItems mirror the EVENT array, one bare block per event carrying only its ID
     * and level code.
     */
    public InfoBlock eventBlock;
    public boolean expanded;
    public int sectionTree;
    public int sectionDgm;
    public int priceType;
    public String levelCode;
    public String imagePreview;
    public JSONArray objectIds;
    public JSONArray tablePrice;
    public JSONObject tablePack;
    public List<String> images;
    public ArrayList<HashMap<String, Object>> events;
    public String icon;
    public boolean showOrder;
    public boolean showTime;
    public boolean pinned;
    public boolean locked;
    public String cmd;
    public String section;
    public String objectKey;
    public String subtypeId;
    public String extra;
    public String reservation;
    public Boolean special;
    /**
     * 1 when TITLE is true, otherwise 0.
     */
    public int titleFlag;
    public int priceValue;
    public ArrayList<String> typeCatalog;
    public LoyaltyOffer marketingPlan;

    public InfoBlock() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added on one side must
     * be added at the same position on the other, or every later read is shifted. Fields not read
     * here, such as level, type, accountId and marketingItems, keep their declaration defaults.
     */
    protected InfoBlock(Parcel in) {
        name = in.readString();
        // Each list is created before readList fills it, because readList appends into an existing
        // list.
        details = new ArrayList<>();
        in.readList(details, CartGroup.class.getClassLoader());
        rating = in.readFloat();
        changesCount = in.readInt();
        highLevel = in.readString();
        subtitle = in.readString();
        hidden = in.readByte() != 0;
        cartCount = in.readInt();
        cart = in.readString();
        opinionCount = in.readInt();
        photos = new ArrayList<>();
        in.readList(photos, GalleryImage.class.getClassLoader());
        subItems = new ArrayList<>();
        // Nested blocks are read with CREATOR, matching writeTypedList on the write side.
        in.readTypedList(subItems, CREATOR);
        blockId = in.readInt();
        title = in.readString();
        text = in.readString();
        eventBlock = (InfoBlock)in.readParcelable(InfoBlock.class.getClassLoader());
        expanded = in.readByte() != 0;
        enabled = in.readByte() != 0;
        sectionTree = in.readInt();
        sectionDgm = in.readInt();
        priceType = in.readInt();
        sessionId = in.readInt();
        imagePreview = in.readString();
        // JSON values travel as strings: null stands for an absent value. A string that fails to
        // parse is logged and leaves the field at its current value.
        String jarrayString = in.readString();
        if(jarrayString != null) {
            try {
                this.tablePrice = new JSONArray(jarrayString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String jobjectString = in.readString();
        if(jobjectString != null) {
            try {
                this.tablePack = new JSONObject(jobjectString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        images = in.createStringArrayList();
        events = new ArrayList<>();
        in.readList(events, HashMap.class.getClassLoader());
        icon = in.readString();
        showOrder = in.readByte() != 0;
        showTime = in.readByte() != 0;
        pinned = in.readByte() != 0;
        locked = in.readByte() != 0;
        cmd = in.readString();
        // Boolean and Integer wrappers use readValue, so a null written by writeValue comes back
        // as null.
        hasPacks = (Boolean) in.readValue(Boolean.class.getClassLoader());


        String packListString = in.readString();

        if(packListString != null) {
            try {
                this.packList = new JSONArray(packListString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String objArrayString = in.readString();
        if(objArrayString != null) {
            try {
                this.objectIds = new JSONArray(objArrayString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        levelCode = in.readString();
        section = in.readString();
        objectKey = in.readString();
        subtypeId = in.readString();
        extra = in.readString();
        reservation = in.readString();
        hasReservation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        special = (Boolean) in.readValue(Boolean.class.getClassLoader());
        titleFlag = in.readInt();
        priceValue = in.readInt();
        descriptions = new ArrayList<>();
        in.readList(descriptions, InfoBlock2.class.getClassLoader());
        order = (Integer) in.readValue(Integer.class.getClassLoader());
        extraFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasCatalog = (Boolean) in.readValue(Boolean.class.getClassLoader());
        typeCatalog = in.createStringArrayList();
        breakages = in.readString();
        tags = in.createStringArrayList();


        String priceListString = in.readString();

        if(priceListString != null) {
            try {
                this.priceList = new JSONArray(priceListString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // price and marketingPlan go through Java serialization, so PaymentTotal and LoyaltyOffer
        // have to stay Serializable.
        price = (PaymentTotal)in.readSerializable();
        marketingPlan = (LoyaltyOffer)in.readSerializable();
        extraBlocks = new ArrayList<>();
        in.readTypedList(extraBlocks, CREATOR);
        modelId = in.readInt();

    }

    public List<InfoBlock> getMarketingItems() { return marketingItems;}

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public LoyaltyOffer getMarketingPlan() {
        return marketingPlan;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public PaymentTotal getPrice() {
        return price;
    }

    public void setPrice(PaymentTotal price) {
        this.price = price;
    }

    public JSONObject getTablePack() {
        return tablePack;
    }

    public void setTablePack(JSONObject tablePack) {
        this.tablePack = tablePack;
    }

    /**
     * Returns null instead of throwing. A missing key makes getJSONObject throw, and the first
     * catch returns null. If obj is not a JSONObject, json stays null, parsing then fails inside
     * the second try, and null is returned as well. With key null, obj itself is parsed.
     */
    public static InfoBlock fromJson(Object obj, String key, boolean beSelected) {

    	JSONObject json = null;
    	try {
            if (obj instanceof JSONObject) {
                json = key == null ? (JSONObject) obj : ((JSONObject) obj).getJSONObject(key);
            }
        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        try {
            InfoBlock block = new InfoBlock();
            block.parseFields(json, beSelected);
            return block;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<CartGroup> getDetails() {
        return details;
    }

    public float getRating() {
        return rating;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public InfoBlock getParentBlock() {
        return parentBlock;
    }

    public void setParentBlock(InfoBlock parentBlock) {
        this.parentBlock = parentBlock;
    }

    public String getHighLevel() {
        return highLevel;
    }

    public void setHighLevel(String highLevel) {
        this.highLevel = highLevel;
    }

    public JSONArray getObjectIds() {
        return objectIds;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getSubtypeId() {
        return subtypeId;
    }

    public void setDescriptions(List<InfoBlock2> descriptions) {
        this.descriptions = descriptions;
    }

    public String getBreakages() {
        return breakages;
    }

    public Boolean getSpecial() {
        return special;
    }

    public JSONArray getPriceList() {
        return priceList;
    }

    public ArrayList<String> getTypeCatalog() {
        return typeCatalog;
    }

    public JSONArray getPackList() {
        return packList;
    }

    /**
     * The Boolean argument is unboxed into a boolean field, so passing null throws
     * NullPointerException; the same holds for setLocked.
     */
    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getHasCatalog() {
        return hasCatalog;
    }

    public Boolean getHasPacks() {
        return hasPacks;
    }

    public Boolean getHasReservation() {
        return hasReservation;
    }

    /**
     * Wraps the inherited generic parseList so callers get an empty list instead of null;
     * parseFields relies on this to keep subItems and marketingItems non-null.
     */
    public static List<InfoBlock> parseList(Object obj, String key) {
        List<InfoBlock> list = parseList(InfoBlock.class, obj, key);
        return list != null ? list : new ArrayList<InfoBlock>();
    }

    public ArrayList<HashMap<String, Object>> getEvents() {
        return events;
    }

    /**
     * JsonModel entry point; it parses with beSelected true, so rows built through the generic
     * path are treated as selected.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        parseFields(json, true);
    }

    /**
     * Entries for which JsonHelper.getStringAt yields null are skipped, so the result can be
     * shorter than objectIds; a null objectIds gives an empty list.
     */
    public List<String> getObjectIdList() {
    	List<String> result = new ArrayList<>();
        if (objectIds != null) {
	        for (int i = 0; i < objectIds.length(); ++i) {
	        	String itemId = JsonHelper.getStringAt(objectIds, i, null);
	            if (itemId != null) {
	            	result.add(itemId);
	            }
	        }
        }
        return result;
    }

    /**
     * Fills this block from one server object. Keys read through JsonHelper fall back to defaults.
     * Keys guarded by json.has keep the field's previous value when absent. Direct JSONObject
     * calls let JSONException propagate. images is reset here, but photos and descriptions are
     * appended to, so a second call on the same block adds to them.
     */
    public void parseFields(JSONObject json, boolean beSelected) throws JSONException {
        images = new ArrayList<>();
		
		blockId = JsonHelper.getInt(json, "ID", 0);

        title = JsonHelper.getString(json, "NAME", "");
        levelCode = JsonHelper.getString(json, "LVL", null);
        section = JsonHelper.getString(json, "SECTION","");
        // NAME may contain HTML markup; it is reduced to plain text after reading.
        title = Html.fromHtml(title).toString();
        price = PaymentTotal.fromJson(JsonHelper.getJSONObject(json, "PRICE", null));

        sectionTree = JsonHelper.getInt(json, "SECTION_TREE", 0);
        sectionDgm = JsonHelper.getInt(json, "SECTION_DGM", 0);
        priceType = JsonHelper.getInt(json, "TYPE_PRICE", 0);
        text = JsonHelper.getString(json, "TEXT", "");
        rating = JsonHelper.getFloatFromString(json, "RATING", 0f);
        setCmd(JsonHelper.getString(json, "CMD", ""));
        setLevel(JsonHelper.getInt(json, "ONLY_AUTH", 0));
        setIndex(JsonHelper.getInt(json, "APPS_MENUMINI", 0));
        
        type = JsonHelper.getString(json, "TYPE", "");

        // These lower-case keys are separate from the upper-case ones; priceValue here is
        // unrelated to the PRICE object parsed above.
        cartCount = JsonHelper.getInt(json, "cartCount", 0);
        cart = JsonHelper.getString(json, "CART", "");
        priceValue = JsonHelper.getInt(json, "price", 0);

        opinionCount = JsonHelper.getInt(json, "OPINION_CNT", 0);
	    objectCount = JsonHelper.getInt(json, "OBJECT_CNT", -1);

	    // A missing ACCOUNT object becomes an empty one, so accountId and funds fall back to 0.
	    JSONObject accountObject = JsonHelper.getJSONObject(json, "ACCOUNT", new JSONObject());
	    accountId = JsonHelper.getInt(accountObject, "ID", 0);
	    funds = JsonHelper.getInt(accountObject, "FUNDS", 0);

        // IMAGE may be an array of URLs or a single string; entries that are empty or the literal
        // "false" are skipped. For example, an array holding "", "false" and one URL yields one
        // image.
        JSONArray imageInfo = JsonHelper.getJSONArray(json, "IMAGE", null);
        if (imageInfo != null && imageInfo.length() > 0) {
            for (int i = 0; i < imageInfo.length(); ++i) {
                String url = JsonHelper.getStringAt(imageInfo, i, null);
                if (url != null && url.length() > 0 && !url.equals("false")) {
                    images.add(url);
                }
            }
        } else {
            String imageUrl = JsonHelper.getString(json, "IMAGE", null);
            if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equals("false")) {
                images.add(imageUrl);
            }
        }

        // With no usable image a fixed placeholder URL is added, so images is not empty once this
        // step has run.
        if (images.size() == 0) {
            images.add("http://media.example/images/infoblockimage.jpg");
        }
        icon = JsonHelper.getString(json, "ICON", "");

        // Same fallback for ICON: null, empty or "false" gives a fixed placeholder.
        if (icon == null || icon.length() == 0 || icon.equals("false")) {
            icon = "http://media.example/images/infoblockicon.png";
        }
        
        // Only the integer 1 turns these flags on; any other value, or a missing key, leaves them
        // false.
        showOrder = JsonHelper.getInt(json, "showorder", 0) == 1;
        showTime = JsonHelper.getInt(json, "showtime", 0) == 1;

        titleFlag = JsonHelper.getBoolean(json, "TITLE", false) ? 1 : 0 ;
        // ORDER keeps its previous value when absent; a present non-integer value throws
        // JSONException out of this method.
        if(json.has("ORDER")){
            order = json.getInt("ORDER");
        }
        subItems = parseList(json, "SUBITEMS");

        // With CATALOG present, objectKey holds its value and hasCatalog is set; otherwise
        // objectKey comes from OPINION. A catalog key containing "sub" also yields subtypeId, the
        // text between the first and last colon: for "sub:12:x", beg is 4 and end is 6, giving
        // "12". A key with fewer than two colons makes beg exceed end, and substring throws
        // StringIndexOutOfBoundsException.
        if(json.has("CATALOG")) {
            hasCatalog = true;
            objectKey = JsonHelper.getString(json, "CATALOG", "");

            if (!objectKey.contains("sub")) {
                hasCatalog = true;

            }else {
                int beg = objectKey.indexOf(":") + 1;
                int end = objectKey.lastIndexOf(":");
                subtypeId = objectKey.substring(beg, end);
            }
        } else {

            objectKey = JsonHelper.getString(json, "OPINION", "");
        }

        if (json.has("PRICE_LIST")) {
            priceList = json.getJSONArray("PRICE_LIST");
        }

        // Each EVENT entry must have ID and LVL, or getString throws. A non-numeric ID is logged
        // and stored as 0. The array is walked twice: once into events as maps keyed ID and LVL,
        // once into the sub-blocks of eventBlock.
        if (json.has("EVENT")) {
            JSONArray arrayEventsJSON = json.getJSONArray("EVENT");
            events = new ArrayList<>();
            for (int i = 0; i < arrayEventsJSON.length(); i++) {
                HashMap<String, Object> eventMap = new HashMap<>();
                JSONObject objJSON = arrayEventsJSON.getJSONObject(i);
                String idStr = objJSON.getString("ID");
                int objId = 0;
                try {
                    objId = Integer.parseInt(idStr);
                } catch (Exception e){
                    e.printStackTrace();
                }
                String lvlStr = objJSON.getString("LVL");
                eventMap.put("ID", objId);
                eventMap.put("LVL", lvlStr);
                events.add(eventMap);
            }
            // eventBlock is only created when EVENT exists; otherwise it keeps its previous value.
            eventBlock = new InfoBlock();


            List<InfoBlock> subItemsInfoBlockFromEvent = new ArrayList<>();
            for (int i = 0; i < arrayEventsJSON.length(); i++) {
                InfoBlock infoBlockSubItem = new InfoBlock();
                JSONObject objJSON = arrayEventsJSON.getJSONObject(i);
                String idStr = objJSON.getString("ID");
                int objId = 0;
                try {
                    objId = Integer.parseInt(idStr);
                } catch (Exception e){
                    e.printStackTrace();
                }
                String lvlStr = objJSON.getString("LVL");
                // setModelId stores the event ID in the sub-block's blockId.
                infoBlockSubItem.setModelId(objId);
                infoBlockSubItem.setLevelCode(lvlStr);
                subItemsInfoBlockFromEvent.add(infoBlockSubItem);
            }


            eventBlock.setSubItems(subItemsInfoBlockFromEvent);
        }
        
        // OBJECT_ID falls back to an empty array when missing.
        objectIds = JsonHelper.getJSONArray(json, "OBJECT_ID", new JSONArray());
        if (json.has("PACK_LIST")) {
	        packList = json.getJSONArray("PACK_LIST");
	        // isNull is true for an index past the end, so an empty PACK_LIST leaves hasPacks
	        // false.
	        if(!packList.isNull(0)){
        		hasPacks = true;
	        }
        }

        // TYPE_CATALOG may be an object, whose values are collected in key iteration order, or a
        // single string; any other type leaves typeCatalog as an empty list.
        if(json.has("TYPE_CATALOG"))
        {
        	typeCatalog = new ArrayList<>();

			Object typeCatalogData = json.get("TYPE_CATALOG");
			if(typeCatalogData instanceof JSONObject){
				Iterator<String> iterator = ((JSONObject) typeCatalogData).keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					String typeCatalogId = ((JSONObject) typeCatalogData).getString(key);
					typeCatalog.add(typeCatalogId);
				}
			}
			if(typeCatalogData instanceof String){
				typeCatalog.add((String) typeCatalogData);
			}
    	}
        // getJSONArray throws if fTBL_PRICE is not an array, whereas a bad fTBL_PACK below is
        // logged and skipped.
        if(json.has("fTBL_PRICE"))
        {
        	tablePrice = json.getJSONArray("fTBL_PRICE");
    	}

        if(json.has("fTBL_PACK")) {
        	try {
				tablePack = json.getJSONObject("fTBL_PACK");
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}

        if(json.has("BREAKAGES"))
        {
        	breakages = json.getString("BREAKAGES");
    	}
    	
    	// An empty RESERV gives hasReservation false; special depends only on how this string
    	// ends.
    	reservation = JsonHelper.getString(json, "RESERV", "");
    	hasReservation = !reservation.isEmpty();
    	special = reservation.endsWith(":126");
        imagePreview = JsonHelper.getString(json, "IMG_PREVIEW", "");

        // Gallery entries are appended to photos, and photos is then re-sorted.
        loadPhotoMap(JsonHelper.getJSONObject(json, "PHOTOGALLERY", null));

        // The highlight flag passed to each row is true when this block's ID equals the app's
        // default hotel ID.
        boolean highlight = App.getDefaultHotelId() == this.blockId;
        JSONArray currentDGMArray = JsonHelper.getJSONArray(json, "DGM", new JSONArray());

        this.addDescriptions(currentDGMArray, highlight, beSelected, this);

        // Each marketing child is passed to InfoBlockParser.copyBlock together with this block.
        // When this block has a non-zero account and the child has a plan, the child's plan also
        // gets this block's account ID and funds.
        marketingItems = parseList(json, "MARKETING");
		for(int i=0; i<marketingItems.size(); i++){
			InfoBlockParser.copyBlock(this, marketingItems.get(i), new ToggleFlag(true));
			//воткну акк
			if(accountId != 0 && marketingItems.get(i).marketingPlan != null){
				marketingItems.get(i).marketingPlan.setAccountId(accountId);
				marketingItems.get(i).marketingPlan.setAccountFunds(funds);
			}

		}

		// MARKETING_TYPE alone forces the marketing path, whatever TYPE held.
		if(json.has("MARKETING_TYPE")) this.type = "mark";

        // A failed LoyaltyOffer parse is logged, and the partly filled plan is still attached. The
        // default hotel's blocks are searched for the one whose model ID equals the plan's source
        // object, and the labelled break stops after the first match. That block is copied onto
        // this one, so type and levelCode are read again from json afterwards to restore this
        // object's own values.
        if("mark".equals(type)){
			LoyaltyOffer marketingPlan = new LoyaltyOffer();
			try {
				marketingPlan.fromJson(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			//достаю обьект с которого формировался план
			main:
			if(App.getDefaultHotel() != null && App.getDefaultHotel().getInfoBlocks() != null) {
				List<InfoBlock> defhotinfoBlocks = App.getDefaultHotel().getInfoBlocks();
				for (InfoBlock infoBlock : defhotinfoBlocks) {
					if (infoBlock.getModelId() == marketingPlan.getSourceObject()) {
						InfoBlockParser.copyBlock(infoBlock, this, null);
						break main;
					}
				}
			}

			// An empty title falls back to the parent's title, but only when a parent is set.
			if(("".equals(title) || title == null) && getParentBlock() != null) title = getParentBlock().getTitle();

			type = JsonHelper.getString(json, "TYPE", "");
			levelCode = JsonHelper.getString(json, "LVL", null);//уровень из плана важен
		   	setMarketingPlan(marketingPlan);
		}
    }

    public void setDetails(List<CartGroup> details) {
        this.details = details;
    }

    /**
     * Appends one row per FIELD entry of each DGM section through InfoBlockRows.parseRow. Rows for
     * which parseRow returns null are dropped. A field that is not an object is logged and skipped
     * without stopping the loop. currentObj is handed to parseRow unchanged.
     */
    public void addDescriptions(  JSONArray currentDGMArray,
                                  boolean highlight,
                                  boolean beSelected,
                                  InfoBlock currentObj) {
        if (currentDGMArray == null){
            return;
        }

        for (int section = 0; section < currentDGMArray.length(); ++section) {
            JSONObject obj = JsonHelper.getJSONObjectAt(currentDGMArray, section);
            JSONArray fields = JsonHelper.getJSONArray(obj, "FIELD", null);
            if(fields == null) return;
            int fc = fields.length();
            for (int f = 0; f < fc; ++f) {
                try {
                    JSONObject fieldObj = fields.getJSONObject(f);
                    InfoBlock2 row = InfoBlockRows.parseRow(fieldObj, highlight, currentObj, beSelected, true);
                    if (row != null) {
                        this.descriptions.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void setElementEvents(ArrayList<HashMap<String, Object>> events) {
        this.events = events;
    }
    /**
     * Null-safe form of getImagePreview for callers that need a string.
     */
    public String getImagePreviewOrEmpty() {
        return imagePreview != null ? imagePreview : "";
    }

    public String getImagePreview() {
        return imagePreview;
    }

    public List<GalleryImage> getPhotos() {
        return photos;
    }



    /**
     * Uses only the first photo. Its preview URL wins when non-empty. The big URL is used when the
     * preview is empty or null; otherwise the result is "". For a preview of "" and a big URL of
     * "b" the result is "b"; if that big URL were null, null would be returned.
     */
    public String getDisplayName() {
        String result = "";
        if( photos!=null && photos.size() > 0) {

            if (photos.get(0).previewUrl != null) {
                result = "".equals(photos.get(0).previewUrl) ? photos.get(0).bigUrl : photos.get(0).previewUrl;
            } else if (photos.get(0).bigUrl != null) {
                result = photos.get(0).bigUrl;
            }
        }
        return result;
    }

    /**
     * Builds the replacement list first and swaps it into photos only after every entry has
     * parsed, so a JSONException leaves the old photos in place. Input may be a JSONObject, read
     * in key order, or a JSONArray; any other non-null type clears photos. Each photo's index is
     * its position in that combined list, so a null from fromPreviewAndBigUrls leaves a gap in the
     * indexes.
     */
    public void loadPhotos(Object obj, String caption) {
        if (obj != null) {
            try {
                List<GalleryImage> photosTemp = new ArrayList<>();
                List<JSONObject> list = new ArrayList<>();
                if (obj instanceof JSONObject) {
                    Iterator<String> keys = ((JSONObject)obj).keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        list.add(((JSONObject)obj).getJSONObject(key));
                    }
                }
                if (obj instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray)obj).length(); ++i) {
                        list.add(((JSONArray)obj).getJSONObject(i));
                    }
                }
                for (int i = 0; i < list.size(); ++i) {
                    GalleryImage photo = GalleryImage.fromPreviewAndBigUrls(list.get(i));
                    if (photo != null) {
                        photo.index = i;
                        photo.caption = caption;
                        photo.flagged = true;
                        photosTemp.add(photo);
                    }
                }
                photos.clear();
                photos.addAll(photosTemp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Collections.sort(photos, new PhotoIndexComparator(this));
        }
    }

    /**
     * Unlike loadPhotos, this appends to photos without clearing it. Each key must be a decimal
     * index whose entry has PREVIEW and BIG. A missing entry ends the loop with JSONException,
     * keeping the photos added so far, and the list is still sorted. A non-numeric key throws
     * NumberFormatException to the caller before any sort.
     */
    public void loadPhotoMap(JSONObject photoMap) {
        if (photoMap != null) {
            try {
                Iterator<String> keys = photoMap.keys();
                while( keys.hasNext() ) {
                    String indexStr = keys.next();
                    
                    GalleryImage newPhoto = new GalleryImage();

                    String previewUrl = "";
                    String bigUrl = "";
                    
                    if( photoMap.has(indexStr) )
                    {
                        JSONObject photoJson = photoMap.getJSONObject(indexStr);
                        previewUrl =photoJson.getString("PREVIEW");
                        bigUrl = photoJson.getString("BIG");
                        newPhoto.index = Integer.parseInt(indexStr);
                        newPhoto.previewUrl = previewUrl;
                        newPhoto.bigUrl = bigUrl;
                        photos.add(newPhoto);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "", e );
            }  
            Collections.sort(photos, new PhotoMapIndexComparator(this));
        }
    }

    public List<InfoBlock> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<InfoBlock> subItems) {
        this.subItems = subItems;
    }

    public void clearSubItems(){
        subItems.clear();
    }

    public void removeSubItem(InfoBlock subItem) {
        subItems.remove(subItem);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getModelId() {
        return blockId;
    }

    @Override
    public void setModelId(int blockId) {
        this.blockId = blockId;
    }

    public int getTitleFlag() {
        return titleFlag;
    }

    public String getIcon() {
        return icon;
    }

    public int getPriceValue() {
        return priceValue;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getReservation() {
        return reservation;
    }

    /**
     * Recreates the list if setSubItems stored null, instead of failing on add.
     */
    public void addSubItem(InfoBlock subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    public String getLevelCode() {
        return levelCode;
    }

    /**
     * Debug text; it reports only whether parentBlock is set, not its contents.
     */
    @Override
    public String toString() {
        String result = "lvl=" + levelCode + " name=" + name + " id=" + blockId + " section=" + section
                + " changesCount=" + changesCount + " objectId=" + objectIds + " objKey=" + objectKey
                + " subtypeId=" + subtypeId + " descriptionSize=" + descriptions.size() + " HIGHLVL" + highLevel
                + " title=" + title + " subitems=" + subItems.size() + " marketingplan=" + marketingPlan
                + " marketingplanList=" + marketingItems;
        return parentBlock != null ? result + "HIGHLVLBlock != null" : result + "HIGHLVLBlock=null";
    }

    public void setTypeCatalog(ArrayList<String> typeCatalog) {
        this.typeCatalog = typeCatalog;
    }

    public JSONArray getTablePrice() {
        return tablePrice;
    }

    public void setTablePrice(JSONArray tablePrice) {
        this.tablePrice = tablePrice;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMarketingPlan(LoyaltyOffer marketingPlan) {
        this.marketingPlan = marketingPlan;
    }

    /**
     * Returns the first row that InfoBlockRows.isSelectedRow accepts, or null when none does.
     */
    public InfoBlock2 findSelectedDescription(){
        InfoBlock2 selectedDescription = null;

        for(InfoBlock2 description : descriptions){
            if (InfoBlockRows.isSelectedRow(description)) {
                selectedDescription =  description;
                break;
            }
        }

        return selectedDescription;
    }

    public List<InfoBlock2> getDescriptions(){ return  descriptions;}

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match the Parcel constructor
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nullable JSON fields are written as their string form or as a null string, which the
        // constructor checks before parsing; wrappers such as hasPacks use writeValue so that null
        // survives.
        parcel.writeString(name);
        parcel.writeList(details);
        parcel.writeFloat(rating);
        parcel.writeInt(changesCount);
        parcel.writeString(highLevel);
        parcel.writeString(subtitle);
        parcel.writeByte(hidden ? (byte) 1 : (byte) 0);
        parcel.writeInt(cartCount);
        parcel.writeString(cart);
        parcel.writeInt(opinionCount);
        parcel.writeList(photos);
        parcel.writeTypedList(subItems);
        parcel.writeInt(blockId);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeParcelable(eventBlock, flags);
        parcel.writeByte(expanded ? (byte) 1 : (byte) 0);
        parcel.writeByte(enabled ? (byte) 1 : (byte) 0);
        parcel.writeInt(sectionTree);
        parcel.writeInt(sectionDgm);
        parcel.writeInt(priceType);
        parcel.writeInt(sessionId);
        parcel.writeString(imagePreview);
        if (tablePrice != null) {
            parcel.writeString(tablePrice.toString());
        } else {
            parcel.writeString(null);
        }
        if (tablePack != null) {
            parcel.writeString(tablePack.toString());
        } else {
            parcel.writeString(null);
        }
        parcel.writeStringList(images);
        parcel.writeList(events);
        parcel.writeString(icon);
        parcel.writeByte(showOrder ? (byte) 1 : (byte) 0);
        parcel.writeByte(showTime ? (byte) 1 : (byte) 0);
        parcel.writeByte(pinned ? (byte) 1 : (byte) 0);
        parcel.writeByte(locked ? (byte) 1 : (byte) 0);
        parcel.writeString(cmd);
        parcel.writeValue(hasPacks);
        if (packList != null) {
            parcel.writeString(packList.toString());
        } else {
            parcel.writeString(null);
        }
        if (objectIds != null) {
            parcel.writeString(objectIds.toString());
        } else {
            parcel.writeString(null);
        }
        parcel.writeString(levelCode);
        parcel.writeString(section);
        parcel.writeString(objectKey);
        parcel.writeString(subtypeId);
        parcel.writeString(extra);
        parcel.writeString(reservation);
        parcel.writeValue(hasReservation);
        parcel.writeValue(special);
        parcel.writeInt(titleFlag);
        parcel.writeInt(priceValue);
        parcel.writeList(descriptions);
        parcel.writeValue(order);
        parcel.writeValue(extraFlag);
        parcel.writeValue(hasCatalog);
        parcel.writeStringList(typeCatalog);
        parcel.writeString(breakages);
        parcel.writeStringList(tags);
        if (priceList != null) {
            parcel.writeString(priceList.toString());
        } else {
            parcel.writeString(null);
        }
        parcel.writeSerializable(price);
        parcel.writeSerializable(marketingPlan);
        parcel.writeTypedList(extraBlocks);
        parcel.writeInt(modelId);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The tab/block is the one shown now; the block it was copied from. */
    public boolean active;
    public InfoBlock relatedBlock;
    public boolean hasSubtype;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Same object as getMarketingPlan.
     */
    public LoyaltyOffer getLoyalty() {
        return marketingPlan;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    /**
     * Alias of getModelId, so it returns blockId.
     */
    public int getId() {
        return getModelId();
    }

    /** The level path of the block (its level code). */
    public String getLevel() {
        return levelCode;
    }

    /**
     * Same flag as isEnabled.
     */
    public boolean isAvailable() {
        return enabled;
    }

    /**
     * getChildren, getChildBlocks and setBlocks all act on subItems.
     */
    public List<InfoBlock> getChildren() {
        return subItems;
    }

    /**
     * Returns the description rows, not child blocks.
     */
    public List<InfoBlock2> getInfoBlocks() {
        return descriptions;
    }

    /**
     * Returns the gallery photos, not the images URL list.
     */
    public List<GalleryImage> getImages() {
        return photos;
    }

    public String getName() {
        return name;
    }

    public String getObjectKeyText() {
        return objectKey;
    }

    /** The row with the opening hours. */
    public InfoBlock2 getScheduleBlock() {
        // Delegates to findSelectedDescription, so it returns null when no row is selected.
        return findSelectedDescription();
    }

    public void setBlocks(List<InfoBlock> blocks) {
        setSubItems(blocks);
    }

    public List<InfoBlock> getChildBlocks() {
        return subItems;
    }

    /**
     * Only creates a list when subItems is null; an existing list keeps its entries.
     */
    public void initSubItems() {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
    }

    /**
     * Same as setElementEvents.
     */
    public void setEvents(ArrayList<HashMap<String, Object>> events) {
        setElementEvents(events);
    }
}
