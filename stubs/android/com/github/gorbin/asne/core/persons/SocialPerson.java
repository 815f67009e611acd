// Stand-in for ASNE's SocialPerson: the signed-in user of a social network.
package com.github.gorbin.asne.core.persons;

/**
 * Unlike ASNE's SocialPerson, which is Parcelable, this stub cannot be written to a Parcel.
 */
public class SocialPerson {
    public String id;
    public String name;
    public String avatarURL;
    public String profileURL;
    public String email;

    public SocialPerson() {
    }

    public SocialPerson(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    @Override
    public String toString() {
        return "SocialPerson{id='" + id + "', name='" + name + "', avatarURL='" + avatarURL
                + "', profileURL='" + profileURL + "', email='" + email + "'}";
    }
}
