/*
 * Holds one catalog entry read from a JSON object. fromJson first lets JsonModel parse its own
 * part, then copies each upper-case key into a public field, falling back to the given default (""
 * or 0.0) per key.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.infoblock.GalleryImage;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogObject extends JsonModel implements Serializable {


    public String catalog;
    public String count;
    public double price;
    public String priceId;
    public String name;
    public double catalogAmount;
    public String description;
    public String objectUndertype;
    public String objectId;
    public String objectName;
    public String objectLevel;
    public String previewImage;
    public List<GalleryImage> photoGallery;
    public String dateAdded;
    public String userId;
    public String catalogId;
    public String objectType;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);

        catalog = JsonHelper.getString(json, "CATALOG", "");
        count = JsonHelper.getString(json, "COUNT", "");
        price = JsonHelper.getDouble(json, "PRICE", 0.0);
        priceId = JsonHelper.getString(json, "PRICE_ID", "");
        name = JsonHelper.getString(json, "NAME", "");
        // Reads the same CATALOG key as the catalog field above: one field keeps it as text and
        // this one keeps it as a number.
        catalogAmount = JsonHelper.getDouble(json, "CATALOG", 0.0);
        // The description comes from the short key DES, not from a DESCRIPTION key.
        description = JsonHelper.getString(json, "DES", "");
        objectUndertype = JsonHelper.getString(json, "OBJECT_UNDERTYPE", "");
        objectId = JsonHelper.getString(json, "OBJECT_ID", "");
        objectName = JsonHelper.getString(json, "OBJECT_NAME", "");
        objectLevel = JsonHelper.getString(json, "OBJECT_LVL", "");
        previewImage = JsonHelper.getString(json, "IMG_PREVIEW", "");
        // The gallery list is built by GalleryImage.parseList from the PHOTOGALLERY key, with
        // GalleryImage.class naming the element type.
        photoGallery = GalleryImage.parseList(GalleryImage.class, json, "PHOTOGALLERY");
        dateAdded = JsonHelper.getString(json, "DATE_ADD", "");
        userId = JsonHelper.getString(json, "USER_ID", "");
        catalogId = JsonHelper.getString(json, "CATALOG_ID", "");
        objectType = JsonHelper.getString(json, "OBJECT_TYPE", "");

    }


}
