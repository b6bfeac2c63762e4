/*
 * Immutable record of one remote. The three-argument constructor always makes an active remote, so
 * only the four-argument one can create an inactive remote.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * A remote control of a location, named by the user.
 */
public class Remote {
    private int id;
    private int locationID;
    private String name;
    /**
     * Fixed at construction, since no setter changes it.
     */
    private boolean active;

    public Remote(int id, int locationID, String name, boolean active) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
        this.active = active;
    }

    public Remote(int id, int locationID, String name) {
        this(id, locationID, name, true);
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

    public boolean isActive() {
        return active;
    }
}
