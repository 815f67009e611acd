/*
 * Builds a tree of menu items from a JSON object whose arrays are keyed by level name, and
 * attaches to each item the roster users linked to its id. parseFromObject starts at the array
 * under key "0" and passes the same object down, so that parseList can find each item's child
 * array by its LVL value and recurse one level deeper. Items with neither children nor linked
 * users are dropped, so empty branches vanish. Users come from App.rosterStore, and their level is
 * set one deeper than the item's.
 */
package com.fenlevex.data.entity;

import com.fenlevex.App;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItem2 extends TypedItem {

    public String name;
    public int order;
    public String icon;
    public String level2;
    public boolean enabled;
    public List<RosterUser> users;
    public List<MenuItem2> children;
    public String id;

    public List<RosterUser> getUsers() {
        return users;
    }

    public List<MenuItem2> getChildren() {
        return children;
    }

    public MenuItem2() {
        this.type = 0;
    }


    public MenuItem2(String name) {
        this.type = 0;
        this.name = name;
    }


    public static List<MenuItem2> parseList(JSONArray arr, JSONObject children, List<User> users, int lvl) {
        List<MenuItem2> list = new ArrayList<>();
        for (int index = 0; index < arr.length(); index++) {
            try {
                MenuItem2 item = new MenuItem2();
                JSONObject json = arr.getJSONObject(index);
                item.name = JsonHelper.getString(json, "NAME", "");
                item.icon = JsonHelper.getString(json, "ICON", "");
                // A null level2 skips the child lookup below, so such an item is kept only if it
                // has linked users.
                item.level2 = JsonHelper.getString(json, "LVL", null);
                item.level = lvl;
                item.order = JsonHelper.getInt(json, "ORDER", -1);
                item.id = JsonHelper.getString(json, "ID", "");
                List<RosterUser> userThisTier = new ArrayList<>();
                // Collect the users linked to this item, except the current user
                for (int indexUser = 0; indexUser < users.size(); indexUser++) {
                    User iUser = users.get(indexUser);
                    for (int element = 0; element < iUser.getObjects().size(); element++) {
                        // A user is linked when any of its objects carries this item's id; the
                        // roster user is then fetched by that user's id.
                        if (item.id.equals(iUser.getObjects().get(element).id)) {
                            RosterUser userUser = App.rosterStore.getUser(iUser.id);
                            // Users attached to an item at level 1 get level 2, one step deeper
                            // than the item.
                            userUser.level = lvl + 1;
                            if(!(App.getUserId2() + "").equals(userUser.getId()))
                                userThisTier.add(userUser);
                        }
                    }
                }

                item.users = userThisTier;

                if (item.level2 != null) {
                    // org.json throws JSONException when the key is absent, and the catch below
                    // then skips this item.
                    JSONArray children_lvl = children.getJSONArray(item.level2);
                    item.children = MenuItem2.parseList(children_lvl, children, users, item.level + 1);
                }

                boolean added = false;

                if (item.getChildren() != null && item.getChildren().size() > 0)
                    added = true;
                else if (item.getUsers() != null && item.getUsers().size() > 0)
                    added = true;

                if (added) {
                    list.add(item);
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static List<MenuItem2> parseFromObject(Object object, String root, List<User> users) {
        List<MenuItem2> roster = new ArrayList<>();

        try {
            JSONObject json = (JSONObject) object;
            // A missing root key or a non-JSONObject argument ends in one of the catch blocks, and
            // a root value that is not an object is skipped. In each of these cases the empty list
            // is returned.
            if (json.get(root) instanceof JSONObject) {

                JSONObject jsonObject = json.getJSONObject(root);
                roster = parseList(jsonObject.getJSONArray("0"), jsonObject, users, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roster;
    }

}
