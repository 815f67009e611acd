/*
 * Describes one thumbnail: its path, size, scale, and a cropped flag that is also reported as the
 * video flag.
 */
package com.fenlevex.data.chat;

public class ThumbnailConfig {
    private String path;
    private int height;
    private boolean cropped;
    private int width;
    private float scale;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns the same flag as isCropped; ImageItemBinder uses it to choose between the video
     * viewer and the gallery.
     */
    public boolean isVideo() {
        return cropped;
    }
}
