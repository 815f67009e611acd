/*
 * Holds a user profile read from JSON by one of two paths, and both fill name, status, login,
 * email, ids and the USER_DGM list through UserDgm.parseList. The static fromJson3 builds a new
 * User, keeps the avatar as given and collects group names from GROUP. It swallows any error and
 * returns a partly filled user. The instance fromJson prefixes the avatar with a fixed host and
 * turns the OBJECT map into parallel lists of menu entries and info blocks; errors outside that
 * map's loop propagate to the caller.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.entity.MenuItem2;
import com.fenlevex.data.infoblock.InfoBlock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class that holds all data for user
 * 
 */
public class User extends JsonModel implements Serializable {

    public List<MenuItem2> objects;
    public String name;
    public String lastName;
    public String authName;
    public String avatar;
    public String login;
    /**
     * String form of the ID key; the model id holds the same value read as an int.
     */
    public String id;
    public String myStatus;
    /**
     * User groups
     */
    public List<String> groups;
    public String email;
    public int numericId;

    public List<UserDgm> userDgms;

    public List<InfoBlock> infoBlocks;

    public String getName() {
        return name;
    }

    /**
     * Joins first and last name with a space; an unset part prints as "null".
     */
    public String getFullName() {
        return name + " " + lastName;
    }

    public List<MenuItem2> getObjects() {
        return objects;
    }

    /**
     * Creates new user instance from JSON
     *
     * @param jsonObject user raw data
     * @return new user instance
     */
    public static User fromJson3(JSONObject jsonObject) {
        User user = new User();
        try {
            user.name = JsonHelper.getString(jsonObject, "NAME", "");
            user.lastName = JsonHelper.getString(jsonObject, "LASTNAME", "");
            user.myStatus = JsonHelper.getString(jsonObject, "MY_STATUS", "");
            user.authName = JsonHelper.getString(jsonObject, "AUTH_NAME", "");
            user.avatar = JsonHelper.getString(jsonObject, "AVATAR", "");
            user.login = JsonHelper.getString(jsonObject, "LOGIN", "");
            user.email = JsonHelper.getString(jsonObject, "EMAIL", "");
            user.id = JsonHelper.getString(jsonObject, "ID", "");
            user.setModelId(JsonHelper.getInt(jsonObject, "ID", 0));
            // A missing GROUP key falls back to an empty object, so groups becomes an empty list
            // rather than null.
            JSONObject groupsObject = JsonHelper.getJSONObject(jsonObject, "GROUP", new JSONObject());
            List<String> groupsList = new ArrayList<String>();
            Iterator<String> iterator = groupsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value in the GROUP map is taken as one group name and the keys are dropped.
                // Entries for which the helper returns null are skipped.
                String department = JsonHelper.getString(groupsObject, key, null);
                if (department != null)
                    groupsList.add(department);
            }
            user.groups = groupsList;
            user.userDgms = UserDgm.parseList(jsonObject, "USER_DGM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    private boolean enabled;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        name = JsonHelper.getString(json, "NAME", "");
        lastName = JsonHelper.getString(json, "LASTNAME", "");
        myStatus = JsonHelper.getString(json, "MY_STATUS", "");
        authName = JsonHelper.getString(json, "AUTH_NAME", "");
        email = JsonHelper.getString(json, "EMAIL", "");
        // A missing AVATAR key leaves just the fixed host prefix, never an empty string.
        avatar = "http://avatars.example" + JsonHelper.getString(json, "AVATAR", "");

        id = JsonHelper.getString(json, "ID", "");
        setModelId(JsonHelper.getInt(json, "ID", 0));
        login = JsonHelper.getString(json, "LOGIN", "");
        userDgms = UserDgm.parseList(json, "USER_DGM");
        String objectName                                                               = "OBJECT";
        // When OBJECT is absent, objects and infoBlocks stay null. When OBJECT is present but is
        // not a JSON object, objects becomes an empty list and infoBlocks stays null.
        if (json.has(objectName)) {
            Object objectJsonArr = json.get(objectName);
            objects = new ArrayList<MenuItem2>();
            try {
                if (objectJsonArr instanceof JSONObject) {
                    Iterator<String> keyIterator = ((JSONObject) objectJsonArr).keys();
                    infoBlocks = new ArrayList<InfoBlock>();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        // Each entry must have ID, NAME and LVL. ID is read both as an int for the
                        // info block and as a string for the menu item, so a missing key or
                        // non-numeric ID throws JSONException. That ends the loop, but entries
                        // already added stay in both lists.
                        JSONObject entryObject = ((JSONObject) objectJsonArr).getJSONObject(key);
                        int entryOid = entryObject.getInt("ID");
                        String entryId = entryObject.getString("ID");
                        String entryName = entryObject.getString("NAME");
                        String entryLvl = entryObject.getString("LVL");
                        InfoBlock infoBlock = new InfoBlock();
                        infoBlock.setModelId(entryOid);
                        infoBlock.setLevelCode(entryLvl);
                        infoBlocks.add(infoBlock);
                        MenuItem2 menuItem2 = new MenuItem2();
                        menuItem2.id = entryId;
                        menuItem2.level2 = entryLvl;
                        menuItem2.name = entryName;
                        objects.add(menuItem2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String toString() {
        return "name=" + name + " LASTNAME=" + lastName + " ID=" + id
                + "email=" + email;
    }

}
