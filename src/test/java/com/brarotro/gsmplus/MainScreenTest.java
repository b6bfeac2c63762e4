/*
 * Tests the main screen's controls with Robolectric. Most tests first save the Home location
 * through the install form and switch the connection to SMS. Each command button opens a
 * confirmation dialog, and only a yes answer sends an SMS to the location's SIM. Other tests cover
 * the dialer, the drawer entries and the intents they start, the B500 delete-zone dialog,
 * back-button handling, saving the connection choice and permission requests. The press helper
 * chooses a click or a touch tap, depending on how the button listens.
 */
package com.brarotro.gsmplus;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brarotro.gsmplus.Activity.Activity.Activity.*;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class MainScreenTest extends Fixture {

    /**
     * setup() runs the activity through create, start and resume.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Saves Home with the given model and selects SMS before starting, so commands go out as text
     * messages.
     */
    private static MainActivity home(int model) {
        saveHome(model);
        setConnection("SMS");
        return start();
    }

    /** A tap for ScaleTouchListener buttons, a click for OnClickListener ones. */
    private static void press(MainActivity m, int id) {
        View v = m.findViewById(id);
        // Touch-driven buttons have no click listener, so they get a down and up event instead.
        if (v.hasOnClickListeners()) v.performClick(); else tap(v);
        idle();
    }

    @Test
    public void commandsGoOutBySmsOnlyAfterYes() {
        MainActivity m = home(B600);
        press(m, R.id.btn_On);
        // Declining leaves no sent SMS, because the SmsManager shadow was cleared before the test.
        assertTrue(latestDialog().isShowing());
        answerSend(false);
        assertNull(lastSmsText());
        // Each pair is a button and the exact SMS it sends; the main commands use the device
        // password 1234, while output 1 and output 2 use parts 11 and 22.
        Object[][] cases = {{R.id.btn_On, "*1234*81#"}, {R.id.btn_Off, "*1234*80#"},
                {R.id.btn_on_1, "*11*83#"}, {R.id.btn_off_2, "*22*86#"},
                {R.id.btn_alarm_stop, "*1234**10"}, {R.id.btn_status, "*1234**11"}};
        for (Object[] c : cases) {
            press(m, (Integer) c[0]);
            answerSend(true);
            assertEquals(c[1], lastSmsText());
            assertEquals("09120000000", lastSms().getDestinationAddress());
        }
    }

    @Test
    public void withoutALocationACommandShowsHelpAndSendsNothing() {
        setConnection("SMS");
        MainActivity m = start();
        // Starting may already show a dialog, so the test records it and requires that the press
        // shows a different one.
        Dialog first = latestDialog();
        press(m, R.id.btn_On);
        assertNotSame(first, latestDialog());
        assertEquals("راهنمای اپلیکیشن", title(latestDialog()));
        assertNull(lastSmsText());
    }

    @Test
    public void partSetIsRefusedForB500() {
        // Part set is refused for a B500 with a toast, and no SMS is sent.
        press(home(B500), R.id.btn_part_set);
        assertEquals("این قابلیت برای این دستگاه فعال نیست", ShadowToast.getTextOfLatestToast());
        assertNull(lastSmsText());
    }

    @Test
    public void callOpensTheDialerWithThePanelNumber() {
        MainActivity m = home(B600);
        press(m, R.id.btn_call_to_devise);
        // The dial intent carries the saved SIM number as a tel: URI.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:09120000000", i.getDataString());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity m = home(B600);
        // Each drawer entry is paired with the activity class its press should start; two entries
        // open OtherSettingActivity and two open OutputStatus.
        Object[][] entries = {{R.id.btn_drawer_instal_set, InstallSettingActivity.class},
                {R.id.btn_drawer_soft_set, AppSettingActivity.class},
                {R.id.btn_drawer_permission_set, OtherSettingActivity.class},
                {R.id.btn_drawer_zone_set, ZoneNameActivity.class},
                {R.id.btn_drawer_czone_set, ZoneStatusActivity.class},
                {R.id.btn_drawer_user_set, UserNameActivity.class},
                {R.id.btn_drawer_exit_set, OutputSettingActivity.class},
                {R.id.btn_drawer_tahrit_set, TahrikTextActivity.class},
                {R.id.btn_drawer_status, OutputStatus.class},
                {R.id.btn_drawer_panel_set, PanelSettActivity.class},
                {R.id.btn_drawer_more_set, CreditSimcardActivity.class},
                {R.id.btn_drawer_help_set, HelpActivity.class},
                {R.id.btn_drawer_other_setting, OtherSettingActivity.class},
                {R.id.btn_drawer_wifi_setting, WifiSettingActivity.class},
                {R.id.btn_out_put_setting, OutputStatus.class}};
        for (Object[] e : entries) {
            press(m, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(),
                    shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
        // Share starts a chooser intent rather than a named activity.
        press(m, R.id.btn_drawer_share_set);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(m).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteZoneSendsTheChosenZoneCommand() {
        MainActivity m = home(B500);
        press(m, R.id.btn_drawer_delete_zone);
        Dialog d = latestDialog();
        // Wide enough for the chosen zone and every word, each on one line.
        TextView zone = (TextView) ((Spinner) d.findViewById(R.id.sp_zones)).getSelectedView();
        assertEquals("زون 1", zone.getText().toString());
        for (TextView t : new TextView[]{zone, d.findViewById(R.id.chk_enable), d.findViewById(R.id.chk_delete),
                d.findViewById(R.id.btn_delete_zone), d.findViewById(R.id.btn_close)}) {
            // Each text must fit on one line, within the view width minus its left and right
            // padding.
            assertEquals(1, t.getLayout().getLineCount());
            assertTrue(t.getLayout().getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
        }
        // Pressing delete with no choice shows a toast and keeps the same dialog open.
        d.findViewById(R.id.btn_delete_zone).performClick();
        idle();
        assertEquals("لطفا یک مورد را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertSame(d, latestDialog());
        ((Spinner) d.findViewById(R.id.sp_zones)).setSelection(2);
        ((RadioButton) d.findViewById(R.id.chk_delete)).setChecked(true);
        // With spinner position 2 and the delete option checked, the confirmed command is
        // "*1234*83#".
        d.findViewById(R.id.btn_delete_zone).performClick();
        idle();
        answerSend(true);
        assertEquals("*1234*83#", lastSmsText());
    }

    /**
     * The drawer animates, so computeScroll is stepped in 16 ms frames, up to 300 of them, until
     * the right drawer reaches the wanted state; the assertion fails if it never does.
     */
    private static void settle(DrawerLayout dl, boolean open) {
        for (int i = 0; i < 300 && dl.isDrawerOpen(Gravity.RIGHT) != open; i++) {
            dl.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(open, dl.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeLeaving() {
        MainActivity m = home(B600);
        DrawerLayout dl = m.findViewById(R.id.drawerLayout);
        Dialog before = latestDialog();
        dl.openDrawer(Gravity.RIGHT);
        settle(dl, true);
        // Back with the drawer open only closes it: no new dialog appears and the activity keeps
        // running.
        m.onBackPressed();
        settle(dl, false);
        assertSame(before, latestDialog());
        assertFalse(m.isFinishing());

        // With the drawer closed, back asks for confirmation; no keeps the screen open and yes
        // finishes it.
        m.onBackPressed();
        latestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        latestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void theChosenConnectionIsStoredAndRestored() {
        MainActivity m = start();
        m.findViewById(R.id.toggle_sms).performClick();
        // The toggle saves its choice at once under "connection", and a fresh start shows SMS
        // selected.
        assertEquals("SMS", AppSettings.getString(m, "connection"));
        assertTrue(start().findViewById(R.id.toggle_sms).isSelected());
    }

    @Test
    public void permissionsAreAskedOnlyWhenMissing() {
        // The first start asks for these three permissions in this order; once they are granted, a
        // new start requests nothing.
        assertEquals(Arrays.asList(SEND_SMS, RECEIVE_SMS, BLUETOOTH_CONNECT), Arrays.asList(
                shadowOf(start()).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(SEND_SMS, RECEIVE_SMS, BLUETOOTH_CONNECT);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }
}
