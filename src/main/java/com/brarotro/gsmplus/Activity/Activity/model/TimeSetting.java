/*
 * Mutable bean for one timed action, filled through setters after the empty constructor. Nothing
 * checks the time format or the ranges of actionType and validation.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * A timed action of a location's panel; time "--:--" means not set yet.
 */
public class TimeSetting {
    private int id;
    private int locationID;
    private String time;
    private int actionType;
    private int validation;

    /**
     * Every field starts at 0 or null, so time is null, not "--:--", until setTime runs.
     */
    public TimeSetting() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getValidation() {
        return validation;
    }

    public void setValidation(int validation) {
        this.validation = validation;
    }
}
