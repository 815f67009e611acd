/*
 * Holds one gallery photo's preview and big image URLs. It is built either from flat JSON through
 * parse and fromJson, or from nested PREVIEW and BIG objects through fromPreviewAndBigUrls.
 */
package com.fenlevex.data.infoblock;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

public class GalleryImage extends JsonModel implements Serializable {
    public String caption = "";
    public String previewUrl;
    public String bigUrl;

    public float zoom;
    public boolean flagged;
    public int index;

    /**
     * Parse errors are logged, and the partly filled object is still returned, so the result is
     * never null.
     */
    public static GalleryImage parse(JSONObject json) {
        GalleryImage result = new GalleryImage();
        try {
            result.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static GalleryImage fromJson2(JSONObject json) {
        return parse(json);
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // The preview URL comes from PREVIEW, else from SRC, else it is an empty string.
        previewUrl = JsonHelper.getString(json, "PREVIEW", JsonHelper.getString(json, "SRC", ""));
        bigUrl = JsonHelper.getString(json, "BIG", "");

        Random r = new Random();
        // zoom is random from 0.6 to 1.6 in steps of 0.1; e.g. nextFloat 0.47 gives 1.07 × 10 =
        // 10.7, which rounds to 11, so zoom is 1.1.
        zoom = Math.round((0.6f + r.nextFloat()) * 10.0f) / 10.0f;

    }

    @Override
    public String toString() {
        String str = "";
        str += " previewImage= " + previewUrl;
        str += " bigImage= " + bigUrl;
        return str;
    }


    /**
     * Reads PREVIEW.SRC and BIG.SRC and puts a fixed host in front of each; any missing key or
     * non-object value yields null.
     */
    public static GalleryImage fromPreviewAndBigUrls(JSONObject oneJson) {
        GalleryImage galleryImage = null;
        String previewImage = null;
        String bigImage = null;

        try {
            galleryImage = new GalleryImage();
            previewImage = "http://media.example" + oneJson.getJSONObject("PREVIEW").getString("SRC");
            bigImage = "http://media.example" + oneJson.getJSONObject("BIG").getString("SRC");
            galleryImage.previewUrl = previewImage;
            galleryImage.bigUrl = bigImage;
        } catch (JSONException e) {
            e.printStackTrace();
            galleryImage = null;
        }
        return galleryImage;
    }
}
