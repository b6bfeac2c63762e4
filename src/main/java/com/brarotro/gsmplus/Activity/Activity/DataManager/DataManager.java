/*
 * Wraps one SharedPreferences file holding the last chosen location index, a report string, a
 * device password and an admin flag. The constructor opens the file and keeps a single Editor that
 * every setter reuses. Each write goes through apply, so it is saved in the background, and later
 * reads from the same preferences see it at once.
 */
package com.brarotro.gsmplus.Activity.Activity.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // shared pref mode
    public static int PRIVATE_MODE;

    // Sharedpref file name
    public static final String PREF_NAME = "master_data";

    public static final String PREF_USER_TYPE = "user_type";
    public static final String PREF_DEVICE_PASS = "device_pass";
    public static final String PREF_DEVICE_REPORT = "device_report";
    public static final String PREF_LAST_LOCATION = "last_location";


    // constructor
    public DataManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }



    public void setLastLocationSelected(int index) {
        editor.putInt(PREF_LAST_LOCATION, index);
        editor.apply();
    }

    public int getLastLocationSelected() {
        // Returns -1 when no location was ever stored, a value no valid list index can equal.
        return pref.getInt(PREF_LAST_LOCATION, -1);
    }




    public void setReport(String data) {
        editor.putString(PREF_DEVICE_REPORT, data);
        editor.apply();
    }

    public String getReport() {
        return pref.getString(PREF_DEVICE_REPORT, "");
    }



    public void setPass(String data) {
        editor.putString(PREF_DEVICE_PASS, data);
        editor.apply();
    }

    public String getPass() {
        return pref.getString(PREF_DEVICE_PASS, "0000");
    }



    public void setIsAdminUser(boolean data) {
        editor.putBoolean(PREF_USER_TYPE, data);
        editor.apply();
    }

    public boolean isAdminUser() {
        return pref.getBoolean(PREF_USER_TYPE, true);
    }




}
