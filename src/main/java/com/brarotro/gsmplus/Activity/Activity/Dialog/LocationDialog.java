/*
 * An empty class in the dialog package that declares no members.
 */
package com.brarotro.gsmplus.Activity.Activity.Dialog;

public class LocationDialog {
}
