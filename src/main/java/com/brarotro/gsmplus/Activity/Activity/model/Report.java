package com.brarotro.gsmplus.Activity.Activity.model;

/**
 * One message received from the panel, numbered by its place in the report list.
 */
public class Report {
    private int number;
    private String date;
    private String time;
    private String description;

    public Report(int number, String date, String time, String description) {
        this.number = number;
        this.date = date;
        this.time = time;
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
