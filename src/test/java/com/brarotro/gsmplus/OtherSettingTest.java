/*
 * Drives OtherSettingActivity in SMS mode with the B600 home stored. It covers the password dialog
 * that guards the screen, then tabs 0, 1 and 2. On those tabs a blank field only raises a toast,
 * while filled fields send a command. Most checks go through send, so each assertion compares one
 * full command text read back after the send dialog is confirmed. The last test shows that a
 * changed admin password is the one the next opened screen asks for.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;


import com.brarotro.gsmplus.Activity.Activity.Activity.OtherSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OtherSettingTest extends Fixture {

    @Before
    public void setUp() {
        // Each test starts in SMS mode with the B600 home stored, so every command can be read
        // back as the text of the last SMS.
        setConnection("SMS");
        saveHome(B600);
    }

    /** Taps the button, confirms the send dialog and returns the SMS sent. */
    private static String send(Activity screen, int button) {
        click(screen, button);
        answerSend(true);
        return lastSmsText();
    }

    /**
     * Sets the spinner position directly; positions are zero-based, so position 2 is the third
     * entry.
     */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
    }

    @Test
    public void passwordGatesTheScreen() {
        Activity screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        // A wrong password leaves the dialog up, shows the error toast and keeps the screen from
        // finishing. The correct password, 1111 here, closes the dialog.
        Dialog dialog = gate("0000");
        assertEquals("رمز ورود نامعتبر", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertFalse(gate("1111").isShowing());

        // A fresh screen checks the other way out: declining the dialog finishes the activity.
        screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        latestDialog().findViewById(R.id.dialog_no_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callTabSendsMemoryAndZoneCommands() {
        Activity s = openOtherSettings(0);
        click(s, R.id.btn_save_phone);
        // Both buttons check their fields first. With nothing typed they only toast and send
        // nothing.
        assertEquals("لطفا شماره حافظه و شماره تلفن را وارد کنید", ShadowToast.getTextOfLatestToast());
        click(s, R.id.btn_read_phone);
        assertEquals("لطفا شماره حافظه را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edt_number, "2");
        type(s, R.id.edt_phone, "0912333");
        assertEquals("*1234*2#0912333#", send(s, R.id.btn_save_phone));
        assertEquals("*1234*2#", send(s, R.id.btn_read_phone));
        type(s, R.id.edt_zone_num, "5");
        select(s, R.id.sp_zone_type, 2);
        assertEquals("*1234*49#53#", send(s, R.id.btn_zone_type));
        type(s, R.id.edt_zone_num_2, "12");
        type(s, R.id.edt_zone_name, "door");
        assertEquals("*1234*72#door#", send(s, R.id.btn_zone_name));
        select(s, R.id.sp_wirezone_4, 3);
        click(s, R.id.chk_wirezone_open);
        assertEquals("*1234*24#41#", send(s, R.id.btn_wirezone_open_close));
        select(s, R.id.sp_wirelesszone_4, 2);
        click(s, R.id.chk_wirelesszone_delete);
        assertEquals("*1234*29#51#", send(s, R.id.btn_delete_zone));
    }

    @Test
    public void smsTabSendsAlarmAndListenCommands() {
        Activity s = openOtherSettings(1);
        click(s, R.id.btn_single_alarm);
        assertEquals("لطفا یک مورد را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // The single-alarm button needs one box ticked; without it only a toast appears, and
        // ticking the activate box makes it send.
        click(s, R.id.chk_single_alarm_act);
        assertEquals("*1234*45#1#", send(s, R.id.btn_single_alarm));
        assertEquals("*1234*72#", send(s, R.id.btn_secret_listen_start));
    }

    @Test
    public void permissionTabSendsSettingsAndChangesTheAdminPassword() {
        Activity s = openOtherSettings(2);
        click(s, R.id.chk_chirip_all);
        assertEquals("*1234*41#1#", send(s, R.id.btn_chirip));
        click(s, R.id.chk_rele_momentary);
        assertEquals("*1234*32#2#", send(s, R.id.btn_rele));
        click(s, R.id.chk_sms_language_fa);
        assertEquals("*1234*31#2#", send(s, R.id.btn_sms_language));
        type(s, R.id.edit_admin_password, "2222");
        click(s, R.id.btn_change_admin_password);

        // A newly built screen shows the gate again. The old password 1111 is now refused with the
        // error toast, and 2222 is accepted.
        Activity next = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        assertTrue(gate("1111").isShowing());
        assertEquals("رمز ورود نامعتبر", ShadowToast.getTextOfLatestToast());
        assertFalse(gate("2222").isShowing());
    }
}
