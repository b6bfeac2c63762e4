/*
 * Holds one process-wide listener slot. Each setListener call replaces the previous listener,
 * changeLocation calls the current one after the selection is stored, and with none registered the
 * call does nothing.
 */
package com.brarotro.gsmplus.Activity.Activity.Interface;

/**
 * Tells the screen registered last that ConstantsValue.selectedLocation has changed.
 */
public class ClassLocationListener {

    public interface OnLocationStateListener {
        void LocationChange();
    }

    private static ClassLocationListener instance;
    private OnLocationStateListener listener;

    public static synchronized ClassLocationListener getInstance() {
        if (instance == null) {
            instance = new ClassLocationListener();
        }
        return instance;
    }

    public void setListener(OnLocationStateListener listener) {
        this.listener = listener;
    }

    public void changeLocation() {
        if (listener != null) {
            listener.LocationChange();
        }
    }
}
