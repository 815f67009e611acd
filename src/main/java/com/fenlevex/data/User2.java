/*
 * Represents the signed-in user: fromJson fills names, room, avatar, status, auth name, hotel id
 * and auth hash from a JSON object, and plain setters change them in memory. The password and the
 * four social fields work differently: each setter writes to the app's default SharedPreferences
 * with commit and also sets the field, while each getter reads the preference back, so those
 * values outlive the instance and default to an empty string.
 */
package com.fenlevex.data;

import android.content.SharedPreferences;

import com.fenlevex.App;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.common.utils.JsonHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User2 extends JsonModel implements Serializable, UserSession {
    private String firstName;
    private String lastName;
    private String status;
    private String authName;
    private String roomNumber;
    private String avatar;
    private String extraInfo;
    private String authHash;
    private String password;

    private boolean loggedIn;

    String socialUserId;
    String socialName;
    String socialNetwork;
    String socialEmail;

    private int hotelId;
    private boolean initialized;

    /**
     * getId, setId and getUserId all go through the inherited model id, so they always agree.
     */
    public int getId() {
        return getModelId();
    }

    public void setId(int id) {
        setModelId(id);
    }

    @Override
    public int getUserId() {
        return getModelId();
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getName() {
        return firstName;
    }

    public void setName(String name) {
        this.firstName = name;
    }

    /**
     * Joins first and last name with one space, leaving out the space when the last name is null
     * or empty: "A" and "B" give "A B", "A" and "" give "A", and a null first name with "B" gives
     * " B".
     */
    public String getFullName() {
        return (firstName == null ? "" : firstName) + (lastName == null || lastName.isEmpty() ? "" : " " + lastName);
    }

    /**
     * getIcon, getAvatarUrl, getPhotoUrl and getAvatar all return the same avatar field.
     */
    public String getIcon() {
        return avatar;
    }

    public void setIcon(String icon) {
        this.avatar = icon;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getPhotoUrl() {
        return avatar;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String getAuthHash() {
        return authHash;
    }

    public void setAuthHash(String authHash) {
        this.authHash = authHash;
    }

    /**
     * Reads the stored preference rather than the password field, so it returns a value saved by
     * any earlier instance, or an empty string if none was saved.
     */
    public String getPassword() {
        return App.getInstance2().getDefaultPrefs().getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.password", "");
    }

    /**
     * commit writes synchronously on the calling thread before the field is assigned.
     */
    public void setPassword(String password) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.password", password);
        editor.commit();

        this.password = password;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Keys are case-sensitive and mixed, such as "roomnum" and "hotelid" in lower case, with
     * missing keys falling back to the defaults passed here; password, extra info and the social
     * fields are not read from the JSON.
     */
    @Override
    public void fromJson(JSONObject rawModel) throws JSONException {
        super.fromJson(rawModel);

        setModelId(JsonHelper.getInt(rawModel, "ID", 0));
        firstName = JsonHelper.getString(rawModel, "NAME", "");
        lastName = JsonHelper.getString(rawModel, "LASTNAME", "");

        roomNumber = JsonHelper.getString(rawModel, "roomnum", "");
        avatar = JsonHelper.getString(rawModel, "AVATAR", "");
        status = JsonHelper.getString(rawModel, "MY_STATUS", "");
        authName = JsonHelper.getString(rawModel, "AUTH_NAME", "");
        hotelId = JsonHelper.getInt(rawModel, "hotelid", 0);
        authHash = JsonHelper.getString(rawModel, "AUTH_HASH", "");
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Joins eight fields with newlines, one per line, and null fields print as "null"; the
     * password line uses the field, which only setPassword assigns.
     */
    public String toString() {
        return (firstName + "\n" +
                lastName + "\n" +
                status + "\n" +
                authName + "\n" +
                roomNumber + "\n" +
                avatar + "\n" +
                password + "\n" +
                authHash);
    }

    /**
     * Same store-then-assign pattern as setPassword under its own key; getSocialNetwork reads that
     * key back.
     */
    public void setSocialNetwork(String socialNetwork) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialNetwork", socialNetwork);
        editor.commit();

        this.socialNetwork = socialNetwork;
    }

    public String getSocialNetwork() {
        return App.getInstance2().getDefaultPrefs().getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialNetwork", "");
    }

    /**
     * Social user id, stored and read back the same way under its own preference key.
     */
    public void setSocialUserId(String socialUserId) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialUserId", socialUserId);
        editor.commit();

        this.socialUserId = socialUserId;
    }

    public String getSocialUserId() {
        return App.getInstance2().getDefaultPrefs().getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialUserId", "");
    }

    /**
     * Social name, following the same preference pattern.
     */
    public void setSocialName(String socialName) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialName", socialName);
        editor.commit();

        this.socialName = socialName;
    }

    public String getSocialName() {
        return App.getInstance2().getDefaultPrefs().getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialName", "");
    }

    /**
     * Social email, following the same preference pattern; getSocialEmail returns "" until a value
     * has been committed.
     */
    public void setSocialEmail(String socialEmail) {
        SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
        editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialEmail", socialEmail);
        editor.commit();

        this.socialEmail = socialEmail;
    }

    public String getSocialEmail() {
        return App.getInstance2().getDefaultPrefs().getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialEmail", "");
    }
}
