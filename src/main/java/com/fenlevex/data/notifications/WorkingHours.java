/*
 * Holds a place's open state, its opening and closing times, its time and date ranges as info
 * blocks, and an extra info field. toString joins all of these except the info field.
 */
package com.fenlevex.data.notifications;

import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlock3;

public class WorkingHours {


    /**
     * A plain flag; nothing here checks it against openAt or closeAt.
     */
    private boolean isOpen;
    private String closeAt;
    private String openAt;
    private InfoBlock3 openActiveTimeRange;
    private InfoBlock3 openActiveDateRange;
    private InfoBlock2 infoField;

    public InfoBlock3 getOpenActiveDateRange() {
        return openActiveDateRange;
    }

    public void setOpenActiveDateRange(InfoBlock3 openActiveDateRange) {
        this.openActiveDateRange = openActiveDateRange;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public InfoBlock3 getOpenActiveTimeRange() {
        return openActiveTimeRange;
    }

    public void setOpenActiveTimeRange(InfoBlock3 openActiveTimeRange) {
        this.openActiveTimeRange = openActiveTimeRange;
    }


    public InfoBlock2 getInfoField() {
        return infoField;
    }


    public void setCloseAt(String closeAt) {
        this.closeAt = closeAt;
    }

    @Override
    public String toString() {
        // Each part starts with a space, so the result begins with " isOpen=", and null fields
        // print as "null".
        String response = "";
        response += " isOpen=" + isOpen;
        response += " closeAt=" + closeAt;
        response += " openAt=" + openAt;
        response += " openActiveTimeRange=" + openActiveTimeRange;
        response += "  openActiveDateRange=" + openActiveDateRange;
        return response;
    }


    public void setInfoField(InfoBlock2 infoField) {
        this.infoField = infoField;
    }

    /**
     * Returns the same field as getOpenActiveDateRange, so both getters always agree.
     */
    public InfoBlock3 getActiveDateRange() {
        return openActiveDateRange;
    }
}
