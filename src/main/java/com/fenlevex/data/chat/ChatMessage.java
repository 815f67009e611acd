/*
 * Builds a chat message from one JSON object, mapping its keys onto the base message fields and
 * deriving the display date and time from the added date.
 */
package com.fenlevex.data.chat;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.utils.JsonHelper;

import org.json.JSONObject;

public class ChatMessage extends BaseMessage {


    public ChatMessage() {

    }

    public ChatMessage(JSONObject jMessage) {
        // The message's ID is kept in the note field.
        setNote(JsonHelper.getString(jMessage, "ID", ""));
        String name = JsonHelper.getString(jMessage, "USER_NAME", "");
        String lastName = JsonHelper.getString(jMessage, "USER_LASTNAME", "");
        setAvatarUrl(JsonHelper.getString(jMessage, "USER_AVATAR", ""));
        // Joins first and last name with one space, so name "A" with no last name gives "A ", and
        // both missing give a single space.
        setFullName((AppUtils.isEmptyOrNull(name) ? "" : name) + " " + (AppUtils.isEmptyOrNull(lastName) ? "" : lastName));

        setDateAdded(JsonHelper.getString(jMessage, "DATE_ADD", ""));
        // returns the display date at index 0 and the display time at index 1
        String[] date = DateFormatter.formatDateTime(App.getInstance(), getDateAdded(), Review.dateTimeFormat);

        setDisplayDate(date[0]);
        setDisplayTime(date[1]);
        // The text arrives URL-encoded and is decoded before it is stored.
        setText(AppUtils.urlDecode(JsonHelper.getString(jMessage, "MESSAGE", "")));
        setMine(JsonHelper.getBoolean(jMessage, "IS_MY", false));
        setLikeCount(JsonHelper.getInt(jMessage, "LIKE_CNT", 0));
        setLiked(JsonHelper.getBoolean(jMessage, "LIKE_MY", false));
    }
}
