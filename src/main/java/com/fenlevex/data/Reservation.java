/*
 * Holds one reservation read from a JSON object. fromJson copies each known key into a field,
 * passing a default for every key, and the getters and setters then expose or override those
 * values. parseList applies the same model to a list of entries through the JsonModel base.
 * ADDED_COMPARATOR orders reservations by when they were added by parsing the added-at text as a
 * date.
 */
package com.fenlevex.data;

import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class that holds reservation data parsed from JSON
 */

public class Reservation extends JsonModel implements Serializable {

    protected String addedAt;
    protected int userId;
    protected int objectId;
    protected String dateTime;
    protected int adults;
    protected int children;
    protected int childrenOnStool;
    protected boolean smoker;
    protected String objectName;
    protected String objectIcon;
    protected String comment;
    protected String target;
    protected String status;

    /**
     * id comes from the key "0", separate from the model id taken from "ID". alternateId and rank
     * are never read from JSON and change only through their setters.
     */
    private Integer id;
    private Integer alternateId;
    private int rank;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // The model id comes from "ID", with 0 used as the default.
        setModelId(JsonHelper.getInt(json, "ID", 0));
        addedAt = JsonHelper.getString(json, "DATETIME_ADD", "");
        userId = JsonHelper.getInt(json, "userid", 0);
        objectId = JsonHelper.getInt(json, "objid", 0);
        // The smoker flag arrives as text. Only exactly "1" gives true, so "0", a missing key
        // (default "0") or "true" all give false.
        smoker = JsonHelper.getString(json, "1_FOR_SMOKERS", "0").equals("1");
        objectName = JsonHelper.getString(json, "objname", "");
        objectIcon = JsonHelper.getString(json, "objicon", "");
        target = JsonHelper.getString(json, "FOR", "");
        dateTime = JsonHelper.getString(json, "DATETIME", "");
        adults = JsonHelper.getInt(json, "1_CNT_ADULT", 0);
        children = JsonHelper.getInt(json, "1_CNT_CHILD", 0);
        childrenOnStool = JsonHelper.getInt(json, "1_CNT_CHILD_STOOL", 0);
        comment = JsonHelper.getString(json, "COMMENT", "");
        status = JsonHelper.getString(json, "STATUS", "");

        // Key "0" is read as text and then converted to a number. Empty or non-numeric text, such
        // as "x", makes Integer.valueOf throw NumberFormatException, which is not the
        // JSONException that fromJson declares.
        id = Integer.valueOf(JsonHelper.getString(json, "0", "0"));
    }


    /**
     * Typed shortcut for the base-class parseList that fixes the element class to Reservation.
     */
    public static List<Reservation> parseList(Object json, String key) {
        return parseList(Reservation.class, json, key);
    }
    public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAddedAt() {
        return addedAt;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setObjectIcon(String objectIcon) {
        this.objectIcon = objectIcon;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

    public int getAdults() {
        return adults;
    }

    public int getChildren() {
        return children;
    }

    public int getChildrenOnStool() {
        return childrenOnStool;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setAlternateId(Integer alternateId) {
        this.alternateId = alternateId;
    }

    public Integer getAlternateId() {
        return alternateId;
    }


    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * rank is a primitive int that is boxed on return, so this never returns null. getAlternateId
     * returns null until its setter is called.
     */
    public Integer getRank() {
        return rank;
    }

    /**
     * Sorting with this gives chronological order rather than text order. Compared as text, the
     * day-first strings would sort by day of month before month or year.
     */
    public static Comparator<Reservation> ADDED_COMPARATOR = new Comparator<Reservation>() {
        public int compare(Reservation obj1, Reservation ob2) {
            return compareByAddedAt(obj1, ob2);
        }

        public int compareByAddedAt(Reservation obj1, Reservation ob2) {
            // added-at is "dd.MM.yyyy HH:mm:ss": compared as dates, not as text
            return DateFormatter.parseDate(obj1.addedAt, "dd.MM.yyyy HH:mm:ss").compareTo(DateFormatter.parseDate(ob2.addedAt, "dd.MM.yyyy HH:mm:ss"));
        }
    };
}
