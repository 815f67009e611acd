/*
 * Maps a roster contact row and builds contacts from two sources: a User through copyFromUser, or
 * a roster item that supplies only jid, id and name. getDisplayName joins first and last name and
 * falls back to email. groups and online are not database columns and live only in memory.
 */
package com.fenlevex.data.entity;

import com.fenlevex.App;
import com.fenlevex.data.User;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "roster_users")
public class RosterUser extends TypedItem implements Serializable {



    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "lastName")
    public String lastName;
    @DatabaseField(columnName = "id", id = true)
    public String id;
    @DatabaseField(columnName = "jid")
    public String jid;
    @DatabaseField(columnName = "avatar")
    public String avatar;
    @DatabaseField(columnName = "login")
    public String login;
    @DatabaseField(columnName = "email")
    public String email;

    public List<String> groups;

    public RosterUser() {
        this.type = 2;
    }

    @DatabaseField(columnName = "lastSeen")
    public long lastSeen;
    public boolean online;


    public String getId() {
        return id;
    }

    public String getChatId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Reloads this user from the database store. */
    public void refresh() {
        App.rosterStore.refresh(this);
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Example: Ann and Lee give "Ann Lee", and a null lastName gives "Ann ". Only an empty name
     * with an empty or null last name yields " " and so the email, because a null name prints as
     * "null ".
     */
    public String getDisplayName() {

        String string = name + " ";

        if (lastName != null)
            string += lastName;

        if (string.equals(" "))
            return email;

        return string;

    }

    @Override
    public String toString() {

        String string = " name =" + name;
        string += " id  =" + id;
        string += " online  =" + online;

        return string;
    }

    private static RosterUser copyFromUser(User user) {

        RosterUser u = new RosterUser();

        u.lastName = user.lastName;
        u.name = user.name;
        u.id = user.id;
        // The jid is the id with a fixed host suffix appended.
        u.jid = user.id + "@203.0.113.10";
        u.avatar = user.avatar;
        u.login = user.login;
        u.email = user.email;

        // The list reference is shared with the User, so a change to the list shows in both.
        u.groups = user.groups;

        return u;

    }

    public static RosterUser fromUser(User user) {

        return copyFromUser(user);

    }

    public static RosterUser fromRosterItem(User user) {
        return copyFromUser(user);
    }

    public String b() {
        return getId();
    }

    public String d() {
        return getDisplayName();
    }

    /**
     * id is derived from the same value that is stored as jid; all other fields stay null.
     */
    public static RosterUser fromRosterItem(org.a.a.p.g item) {

        RosterUser u = new RosterUser();
        u.jid = item.b();
        u.id = JidParser.extractId(item.b());
        u.name = item.c();

        return u;

    }
}
