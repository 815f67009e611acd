/*
 * Holds the fields common to chat messages: sender name and avatar, text, the raw added date with
 * a separate display date and time, and the read, own, liked and like-count state. Subclasses fill
 * it through the setters, as the JSON constructor of ChatMessage does; the class itself does no
 * parsing.
 */
package com.fenlevex.data.chat;

import com.fenlevex.App;
import com.fenlevex.common.utils.json.JsonModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseMessage extends JsonModel implements Serializable {



    private String fullName;
    private String note;
    private String avatarUrl;
    private String displayDate;
    private String displayTime;
    /**
     * Kept as received; the display date and time fields are set separately and are not recomputed
     * when this changes.
     */
    private String dateAdded;
    private boolean isRead;
    private boolean isMine;
    private boolean isLiked;
    private int likeCount;

    /**
     * Both formats take their locale from the app's default language once, when the class is
     * loaded, so App.getInstance() must already return a configured instance by then, and a later
     * language change does not reach these formatters.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", new Locale(App.getInstance().getDefaultLanguage().getCode()));
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm ", new Locale(App.getInstance().getDefaultLanguage().getCode()));

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    private String text;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Never returns null: an unset or null text reads as an empty string, so callers can use it
     * without a check.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getNote() {
        return note;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
