package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * Whether a memory slot may control the panel by call and by SMS.
 */
public class MemoryAccess {
    private int id;
    private int locationID;
    private boolean call;
    private boolean sms;

    public MemoryAccess(int id, int locationID, boolean call, boolean sms) {
        this.id = id;
        this.locationID = locationID;
        this.call = call;
        this.sms = sms;
    }

    public int getId() {
        return id;
    }

    public int getLocationID() {
        return locationID;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isSms() {
        return sms;
    }
}
