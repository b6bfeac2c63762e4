/*
 * Checks screens that mostly store and show data. Zone names and zone checks are saved through
 * ZoneNameActivity and ZoneStatusActivity. Remote names are saved under the user and admin roles
 * chosen in AppSettingActivity. The version dialog, help texts and titles of plainer screens are
 * checked too. Every helper builds a fresh activity with open, so a value seen in a newly opened
 * screen must have been stored.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotro.gsmplus.Activity.Activity.Activity.*;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends Fixture {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static CheckedTextView row(ZoneStatusActivity s, int position) {
        ListView list = s.findViewById(R.id.list_zones);
        // Asks the adapter for a brand-new row view (no convertView to reuse) and takes its check
        // box. Its checked state therefore comes from the adapter's data, not from a recycled
        // view.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.cbox);
    }

    private static EditText zoneName(ZoneNameActivity s, int index) {
        // Each child of zone_list is one EditText, index 0 being zone 1.
        return (EditText) ((LinearLayout) s.findViewById(R.id.zone_list)).getChildAt(index);
    }

    /** Taps zone 3; returns whether it shows checked, after checking a reopened screen agrees. */
    private static boolean tapZone3() {
        ZoneStatusActivity s = open(ZoneStatusActivity.class);
        ((ListView) s.findViewById(R.id.list_zones)).performItemClick(row(s, 2), 2, 2);
        // Lets pending work finish before the row is read.
        idle();
        assertEquals(row(s, 2).isChecked(), row(open(ZoneStatusActivity.class), 2).isChecked());
        return row(s, 2).isChecked();
    }

    private static String texts(View v) {
        // A TextView adds its text plus a newline, and nothing under it is walked. EditTexts and
        // Buttons count as TextViews too.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void aRenamedZoneIsShownAgainAndInTheStatusList() {
        saveHome(B600);
        ZoneNameActivity names = open(ZoneNameActivity.class);
        zoneName(names, 1).setText("Kitchen");
        click(names, R.id.btn_save_zones);
        assertEquals("Kitchen", zoneName(open(ZoneNameActivity.class), 1).getText().toString());
        assertEquals("Kitchen", row(open(ZoneStatusActivity.class), 1).getText().toString());
    }

    @Test
    public void tappingAZoneTogglesItsStoredCheck() {
        saveHome(B600);
        // Zone 3 starts unchecked, so the first tap checks it and the second clears it.
        assertTrue(tapZone3());
        assertFalse(tapZone3());
    }

    private static void sendRemoteNames(String name) {
        UserNameActivity users = open(UserNameActivity.class);
        type(users, R.id.edt_remote1, name);
        click(users, R.id.btn_save_send_remotes1);
        answerSend(true);
    }

    @Test
    public void anOrdinaryUserSavesRemoteNamesWithoutSending() {
        saveHome(B600);
        AppSettingActivity settings = open(AppSettingActivity.class);
        // In the user role the send step is skipped: no SMS goes out, yet the name is still
        // written to the database under this location's id.
        click(settings, R.id.rd_user);
        sendRemoteNames("Ali");
        assertNull(lastSmsText());
        int id = ConstantsValue.selectedLocation.getId();
        assertEquals("Ali", new DatabaseHandler(settings).getRemotes(id).get(0).getName());
        // Switching back to admin makes the same action send, with Reza as the first name.
        click(settings, R.id.rd_admin);
        sendRemoteNames("Reza");
        assertTrue(lastSmsText().startsWith("*1234*09#Reza!"));
    }

    @Test
    public void versionButtonShowsTheAppVersion() {
        click(open(AppSettingActivity.class), R.id.btn_version);
        assertEquals("1.0", ((TextView) latestDialog().findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void helpShowsTheHelpTexts() {
        HelpActivity help = open(HelpActivity.class);
        String shown = texts(help.getWindow().getDecorView());
        for (int id : new int[]{R.string.help1, R.string.help3, R.string.help5}) {
            assertTrue(shown.contains(help.getText(id)));
        }
    }

    @Test
    public void plainScreensShowTheirTitles() {
        // Each pair holds a screen class and the string resource its title must equal.
        Object[][] screens = {{TimeSetActivity.class, R.string.title_time_set},
                {PanelSettActivity.class, R.string.title_panel_set},
                {ChargeActivity.class, R.string.title_charge},
                {CreditSimcardActivity.class, R.string.title_credit_simcard},
                {TahrikTextActivity.class, R.string.title_tahrik_text}};
        for (Object[] s : screens) {
            // The array holds plain Objects, so the class needs an unchecked cast.
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0]);
            assertEquals(a.getString((Integer) s[1]), a.getTitle().toString());
        }
    }
}
