/*
 * Holds one scheduled message parsed from JSON: delivery flags, send and relevance dates, texts,
 * pricing figures and a root object reference. fromJson reads the four delivery flags from the
 * object it is given. It then switches to a nested "MESS" object when one exists and reads
 * everything else, including the root object, from there. The message id doubles as the model id.
 * The relevant date and time are stored apart and merged only on request by getRelevantDateTime.
 */
package com.fenlevex.data.changes;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;

public class ScheduledMessage
    extends JsonModel
    implements Serializable {
    /**
     * Id, name and preview image of the root object; fromJson fills them from ROOT_OBJECT when
     * present and otherwise leaves them as they were.
     */
    private int rootObjectId;
    private String rootName;
    private String rootImage;
    private String name;
    /**
     * Date parts and time-of-day parts are kept in separate Date objects, parsed with the
     * dd.MM.yyyy and HH:mm formats respectively.
     */
    private Date sendDate;
    private Date sendTime;
    private Date relevantDate;
    private Date relevantTime;
    /**
     * Delivery flags taken from the outer JSON object; only readNotify has a getter.
     */
    boolean sendNotify;
    boolean receiveNotify;
    boolean readNotify;
    boolean transitionNotify;
    private int tipType;
    private String previewImage;
    /**
     * Backs getModelId and setModelId.
     */
    private int messageId;
    private int percent;
    private int sendType;
    private String titleBig;
    private String count;
    private String title;
    private String discount;
    private String text;
    private double price;
    private int hotelId;

    public void setRootImage(String rootImage) {
        this.rootImage = rootImage;
    }

    public void setRootObjectId(int rootObjectId) {
        this.rootObjectId = rootObjectId;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    /**
     * Copies the hours and minutes of the relevant time onto the relevant date; for example, a
     * time parsed from 14:30 yields the relevant day at 14:30. The Date returned by
     * getRelevantDate is changed in place, so the stored relevant date keeps that time afterwards.
     * A null date gives null, and a null time returns the date unchanged. Hours and minutes are
     * read and set in the default time zone through Date's deprecated accessors.
     */
    public Date getRelevantDateTime() {
        Date result = getRelevantDate();
        if (result != null) {
            if (getRelevantTime() != null) {
                result.setHours(getRelevantTime().getHours());
                result.setMinutes(getRelevantTime().getMinutes());
            }
        }
        return result;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getRelevantTime() {
        return relevantTime;
    }

    public void setRelevantTime(Date relevantTime) {
        this.relevantTime = relevantTime;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendNotify(boolean sendNotify) {
        this.sendNotify = sendNotify;
    }

    public void setReceiveNotify(boolean receiveNotify) {
        this.receiveNotify = receiveNotify;
    }

    public boolean getReadNotify() {
        return readNotify;
    }

    public void setReadNotify(boolean readNotify) {
        this.readNotify = readNotify;
    }

    public void setTransitionNotify(boolean transitionNotify) {
        this.transitionNotify = transitionNotify;
    }

    public Date getRelevantDate() {
        return relevantDate;
    }

    public void setRelevantDate(Date relevantDate) {
        this.relevantDate = relevantDate;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Override
    public int getModelId() {
        return messageId;
    }

    @Override
    public void setModelId(int id) {
        this.messageId = id;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setTitleBig(String titleBig) {
        this.titleBig = titleBig;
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

    public void setText(String text) {
        this.text = text;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Runs the base parsing on the outer object first; the ID read below is applied later
        // through setModelId, so it is the value getModelId returns.
        super.fromJson(json);

        // The DT_ flags are read before the switch to MESS, so they always come from the outer
        // object; for example, {DT_READ: true, MESS: {ID: 7}} gives readNotify true and id 7.
        boolean sendNotify =
            JsonHelper.getBoolean(json, "DT_SEND", false);
        boolean receiveNotify =
            JsonHelper.getBoolean(json, "DT_RECEIVE", false);
        boolean readNotify =
            JsonHelper.getBoolean(json, "DT_READ", false);
        boolean transitionNotify =
            JsonHelper.getBoolean(json, "DT_TRANSITION", false);
        // If MESS is absent, the outer object itself holds the message fields.
        JSONObject tmp = JsonHelper.getJSONObject(json, "MESS", (JSONObject) null);
        if (tmp != null) {
            json = tmp;
        }
        tmp = JsonHelper.getJSONObject(json, "ROOT_OBJECT", (JSONObject) null);
        // ROOT_OBJECT is looked up inside MESS when that exists; a missing name and image default
        // to empty strings, and a missing id to 0.
        if (tmp != null) {
            String name = JsonHelper.getString(tmp, "__NAME", "");
            int id = JsonHelper.getInt(tmp, "ID", 0);
            String image = JsonHelper.getString(tmp, "IMG_PREVIEW", "");
            setRootObjectId(id);
            setRootName(name);
            setRootImage(image);
        }
        // Absent keys fall back to 0, empty strings or 0.0, except TIP_SOOBSHENIYA, which defaults
        // to 1.
        int id = JsonHelper.getInt(json, "ID", 0);
        int sendType = JsonHelper.getInt(json, "SEND_TYPE", 0);
        int hotelId = JsonHelper.getInt(json, "HOTEL_ID", 0);
        String titleBig = JsonHelper.getString(json, "TITLE_BIG", "");
        String title = JsonHelper.getString(json, "TITLE", "");
        String name = JsonHelper.getString(json, "__NAME", "");
        String previewImage = JsonHelper.getString(json, "IMG_PREVIEW", "");
        String text = JsonHelper.getString(json, "TEXT", "");
        double price = JsonHelper.getDouble(json, "PRICE", 0d);
        String discount = JsonHelper.getString(json, "DISCOUNT", "");
        String count = JsonHelper.getString(json, "COUNT", "");
        int tipType = JsonHelper.getInt(json, "TIP_SOOBSHENIYA", 1);
        int percent = JsonHelper.getInt(json, "PROCENT", 0);
        // The default passed for each date is new Date(0), the Unix epoch.
        Date sendDate = JsonHelper.getDate(json, "SEND_DATE", new Date(0), "dd.MM.yyyy");
        Date sendTime = JsonHelper.getDate(json, "SEND_TIME", new Date(0), "HH:mm");
        Date relevantDate = JsonHelper.getDate(json, "RELEVANT_DATE", new Date(0), "dd.MM.yyyy");
        Date relevantTime = JsonHelper.getDate(json, "RELEVANT_TIME", new Date(0), "HH:mm");
        setModelId(id);
        setPercent(percent);
        setSendNotify(sendNotify);
        setTipType(tipType);
        setPreviewImage(previewImage);
        setName(name);
        setSendDate(sendDate);
        setSendTime(sendTime);
        setRelevantDate(relevantDate);
        setRelevantTime(relevantTime);
        setReceiveNotify(receiveNotify);
        setReadNotify(readNotify);
        setTransitionNotify(transitionNotify);
        setSendType(sendType);
        setHotelId(hotelId);
        setTitleBig(titleBig);
        setTitle(title);
        setText(text);
        setCount(text);
        setPrice(price);
        setDiscount(discount);
        setCount(count);
    }

    @Override
    public String toString() {
        // Covers only id, sendType, titleBig, title and text; dates, flags and root fields are
        // left out.
        String result = " id=" + messageId;
        result += " sendType=" + sendType;
        result += " titleBig=" + titleBig;
        result += " title=" + title;
        result += " text=" + text;
        return result;
    }
}
