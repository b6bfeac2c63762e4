/*
 * Holds one location's alert settings: an on/off flag, plus a single-alert value and a duration
 * that are both kept as strings with no format check.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

public class PanelSetting {
    private int locationID;
    private boolean alert;
    private String singleAlert;
    private String duration;

    public PanelSetting() {
    }

    public PanelSetting(int locationID, boolean alert, String singleAlert, String duration) {
        this.locationID = locationID;
        this.alert = alert;
        this.singleAlert = singleAlert;
        this.duration = duration;
    }

    public int getLocationID() {
        return locationID;
    }

    /**
     * 1 when the alert is on, 0 otherwise.
     */
    public int isAlert() {
        return alert ? 1 : 0;
    }

    /**
     * Returns the stored string as is. After the empty constructor it is null until setSingleAlert
     * runs.
     */
    public String isSingleAlert() {
        return singleAlert;
    }

    public void setSingleAlert(String singleAlert) {
        this.singleAlert = singleAlert;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
