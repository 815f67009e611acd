/*
 * Plain data holder for one marker: an index, description, phone, image URL, title, favorite flag
 * and note, filled through the full constructor or the setters.
 */
package com.fenlevex.fragments.markers;

public class MarkerInfo {

    private int index;
    private String description;
    private String phone;
    private String imageUrl;
    private String title;
    private boolean favorite;
    private String note;

    /**
     * Leaves every field at its Java default: index 0, favorite false and all strings null.
     */
    public MarkerInfo() {
    }

    public MarkerInfo(int index, String description, String phone, String imageUrl, String title, boolean favorite, String note) {
        this.index = index;
        this.description = description;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.title = title;
        this.favorite = favorite;
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFavorite() {

        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * index and description have no setters, so the full constructor is the only place they can be
     * set.
     */
    public int getIndex() {
        return index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
