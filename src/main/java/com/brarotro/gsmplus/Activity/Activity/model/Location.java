/*
 * Mutable bean that a loader fills one field at a time through the empty constructor and the
 * setters; nothing checks any value it is given.
 */
package com.brarotro.gsmplus.Activity.Activity.model;

import java.util.ArrayList;

/**
 * One installation location: the panel's SIM number, its passwords and device model, with the
 * ports that callers attach after loading it.
 */
public class Location {
    private int id;
    private String name;
    private String phoneNumber;
    private String pass;
    private String passPart1;
    private String passPart2;
    private String devoceModel;
    /**
     * These counts are stored apart from the ports list, and nothing here keeps portCount equal to
     * the number of ports.
     */
    private int portCount;
    private int zoneCount;
    /**
     * Starts at 1, so a Location that is built without setReport still holds 1.
     */
    private int report = 1;
    private int simType;
    /**
     * Starts as an empty list rather than null, so a location that has not had ports attached
     * holds an empty list.
     */
    private ArrayList<Port> ports = new ArrayList<>();

    public Location() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPassPart1() {
        return passPart1;
    }

    public void setPassPart1(String passPart1) {
        this.passPart1 = passPart1;
    }

    public String getPassPart2() {
        return passPart2;
    }

    public void setPassPart2(String passPart2) {
        this.passPart2 = passPart2;
    }

    public String getDevoceModel() {
        return devoceModel;
    }

    public void setDevoceModel(String devoceModel) {
        this.devoceModel = devoceModel;
    }

    public int getPortCount() {
        return portCount;
    }

    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }

    public int getZoneCount() {
        return zoneCount;
    }

    public void setZoneCount(int zoneCount) {
        this.zoneCount = zoneCount;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getSimType() {
        return simType;
    }

    public void setSimType(int simType) {
        this.simType = simType;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show through this location. DialogShowLocationList passes the list it reads from the
     * database right after a pick.
     */
    public void setPorts(ArrayList<Port> ports) {
        this.ports = ports;
    }
}
