/*
 * Holds a language's display name, code and flag string, read from the JSON keys NAME, LANG_CODE
 * and FLAG and written back under the same keys plus id. A flag bitmap can be attached separately
 * and never goes into the JSON. parseList turns a JSON value under a key into a list of Language
 * objects, and NAME_COMPARATOR orders them by name.
 */
package com.fenlevex.data;

import android.graphics.Bitmap;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class that holds title and language code
 * 
 */

public class Language extends JsonModel implements Serializable {
	protected String name;
	protected String langCode;
	protected String flag;

	/**
	 * Set only through setFlagBitmap; fromJson and toJson leave it untouched.
	 */
	protected Bitmap flagBitmap = null;

	public Bitmap getFlagBitmap() {
		return flagBitmap;
	}

	public void setFlagBitmap(Bitmap flagBitmap) {
		this.flagBitmap = flagBitmap;
	}
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		name = JsonHelper.getString(json, "NAME", "");
		langCode = JsonHelper.getString(json, "LANG_CODE", "");
		flag = JsonHelper.getString(json, "FLAG", "");
	}

	public static List<Language> parseList(Object json, String key) {
		return parseList(Language.class, json, key);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String toJsonString() {
		JSONObject json = toJson();
		return json == null ? null : json.toString();
	}

	/**
	 * Returns null instead of throwing when JSONObject rejects a put, and toJsonString then
	 * returns null as well.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("id", getModelId());
			json.put("NAME", getName());
			json.put("LANG_CODE", getLangCode());
			json.put("FLAG", getFlag());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}

	/**
	 * Compares names with String.compareTo, so ordering is case-sensitive: "Zulu" sorts before
	 * "english". A null name on either side throws NullPointerException.
	 */
	public static Comparator<Language> NAME_COMPARATOR = new Comparator<Language>() {
		public int compare(Language obj1, Language ob2) {
			return compareByName(obj1, ob2);
		}

        public int compareByName(Language obj1, Language ob2) {
            return obj1.name.compareTo(ob2.name);
        }
	};


	/**
	 * getCode and getLanguageCode both return langCode unchanged.
	 */
	public String getCode() {
		return langCode;
	}

	public String getLanguageCode() {
		return langCode;
	}
}
