/*
 * Every method opens the same private preferences file by name through pref, so any Context of the
 * app reads the values that any screen wrote. Writes use apply, which updates memory at once and
 * saves to disk in the background, so a read right after a write already sees the new value.
 * doFinish shows the app's yes/no dialog and finishes the activity only on yes.
 */
package com.brarotro.gsmplus.Activity.Activity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brarotro.gsmplus.Activity.Activity.Dialog.CustomDialog;

/**
 * Static helpers over the app's settings file ("connection", "ip_address", "port", "mainPass",
 * "admin_pass", ...).
 */
public class AppSettings {

    private static final String PREF_NAME = "app_settings";

    /**
     * Looked up on each call rather than cached, because Android returns the same instance for the
     * same name within a process.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is unset.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return pref(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        pref(context).edit().putString(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key holds a value of another type, for example one written
     * with setString.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return pref(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        pref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Asks before leaving; the activity finishes only on yes.
     */
    public static void doFinish(final Activity activity) {
        new CustomDialog(activity, new CustomDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean ok) {
                if (ok) {
                    activity.finish();
                }
            }
        });
    }

    public static void A() {
    }

    public static void C() {
    }

    public static void AD() {
    }
}
