/*
 * Plain contact record with name, phone, id, avatar URL and optional right-side text, plus a
 * display name that falls back to the phone number.
 */
package com.fenlevex.fragments.crop;

public class ContactItem {
    public String name;
    public String phone;
    public String id;
    public String avatarUrl = "";
    /**
     * Stays empty unless a caller writes the field; ContactListAdapter shows it only in right-text
     * mode.
     */
    public String rightText = "";

    ContactItem(String name, String phone, String id, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.phone = phone;
        this.id = id;
    }

    public String getDisplayName() {
        String name = this.name;
        // Only an exactly empty or single-space name falls back to the phone; a name of two spaces
        // is returned as it is.
        if(this.name.equals("") || this.name.equals(" ")) {
            name = phone;
        }
        return name;
    }

    @Override
    public String toString() {
        String result = " name= " + name;
        result += " phoneNumber= " + phone;
        result += " id= " + id;
        return result;
    }
}
