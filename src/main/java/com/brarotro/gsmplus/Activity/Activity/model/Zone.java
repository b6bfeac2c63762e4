/*
 * One named zone of a location's panel with a selected flag. Unlike Port, isSelected returns the
 * boolean itself, and name and selected are the only fields that can change after construction.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

public class Zone {
    private int id;
    private int locationID;
    private String name;
    private boolean selected;

    public Zone(int id, int locationID, String name, boolean selected) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getLocationID() {
        return locationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
