/*
 * Stand-in for the Toggle of the ToggleButtonLayout library (com.savvyapps), which no registry
 * here serves: only the members this app calls.
 */
package com.savvyapps.togglebuttonlayout;

public class Toggle {

    private final String title;

    public Toggle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
