package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * One memory slot of the panel (call or SMS) with the phone number stored in it.
 */
public class Memory {
    private int id;
    private int locationID;
    private String phone;

    public Memory(int id, int locationID, String phone) {
        this.id = id;
        this.locationID = locationID;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public int getLocationID() {
        return locationID;
    }

    public String getPhone() {
        return phone;
    }
}
