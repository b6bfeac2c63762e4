/*
 * Plain pair of an installer name and the id of the location it belongs to, fixed at construction.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

public class Installer {
    private String name;
    private int locationID;

    public Installer(String name, int locationID) {
        this.name = name;
        this.locationID = locationID;
    }

    public String getName() {
        return name;
    }

    public int getLocationID() {
        return locationID;
    }
}
