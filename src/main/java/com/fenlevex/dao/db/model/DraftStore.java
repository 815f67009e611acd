package com.fenlevex.dao.db.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one review draft: its review id, its message and two parallel lists in which video flag i
 * belongs to attachment path i. Both lists start empty and only grow, and the getters return the
 * live lists.
 */
public class DraftStore {
    private String reviewId;
    private String message;
    private List<String> attachmentPaths = new ArrayList<>();
    private List<Boolean> videoFlags = new ArrayList<>();

    public String getReviewId() {
        return reviewId;
    }

    /**
     * Sets the review id that getReviewId returns.
     */
    public void setKey(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getAttachmentPaths() {
        return attachmentPaths;
    }

    public void addAttachmentPath(String attachmentPath) {
        this.attachmentPaths.add(attachmentPath);
    }

    public List<Boolean> getAttachmentVideoFlags() {
        return videoFlags;
    }

    public void addAttachmentIsVideo(boolean videoFlag) {
        this.videoFlags.add(videoFlag);
    }
}
