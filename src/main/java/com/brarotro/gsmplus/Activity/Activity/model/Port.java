package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * One output of a location's panel. status tells what the output allows: 1 momentary only, 2
 * on/off only, any other value all three.
 */
public class Port {
    private int id;
    private int locationID;
    private String name;
    private boolean selected;
    private int status;

    public Port(int id, int locationID, String name, boolean selected, int status) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
        this.selected = selected;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 1 when the output is stored as on, 0 otherwise.
     */
    public int isSelected() {
        return selected ? 1 : 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
