package com.fenlevex.dao.db.model;

import java.util.ArrayList;
import java.util.List;

public class DraftStore {
    private String reviewId;
    private String message;
    private List<String> attachmentPaths = new ArrayList<>();
    private List<Boolean> videoFlags = new ArrayList<>();

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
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

    public List<Boolean> getVideoFlags() {
        return videoFlags;
    }

    public void addVideoFlag(boolean videoFlag) {
        this.videoFlags.add(videoFlag);
    }
}
