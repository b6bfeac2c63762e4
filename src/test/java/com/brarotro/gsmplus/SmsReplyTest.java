/*
 * Feeds hand-built incoming SMS broadcasts to the app and checks where the replies land. They
 * reach the remote name fields, the installer toast, the other-setting tabs and the report list.
 * receive encodes each text part with pdu, sends all parts in one broadcast, and lets the app
 * handle it before the test asserts. The default time zone is UTC during each test and restored
 * after, so the fixed PDU stamp shows as 07:08.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotro.gsmplus.Activity.Activity.Activity.InstallSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.OtherSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.ShowReportActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.UserNameActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import androidx.viewpager.widget.ViewPager;

public class SmsReplyTest extends Fixture {

    /**
     * Sender of the test replies; a message from any other number is ignored.
     */
    private static final String PANEL = "09120000000";
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The PDU stamp carries zone offset 0, so with UTC as the default the report shows the
        // same hour.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        setConnection("SMS");
        saveHome(B600);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * One SMS-DELIVER PDU a part (UCS-2 text, stamped 2024/05/06 07:08:09 UTC, more than one part
     * joined by a concatenation header) in one SMS_RECEIVED broadcast.
     */
    private static void receive(String from, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int part = 0; part < parts.length; part++) {
            // A single part gets no header. With more parts, every part shares reference 7 and
            // carries the part count and its own 1-based sequence number, so the app can join them
            // in order.
            pdus[part] = pdu(from, parts.length == 1 ? new byte[0] : new byte[]{5, 0, 3, 7, (byte) parts.length, (byte) (part + 1)}, parts[part]);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    private static byte[] pdu(String from, byte[] header, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A service centre address of length 0, so the PDU starts straight with the SMS-DELIVER
        // fields.
        pdu.write(0);
        // First octet of an SMS-DELIVER; 0x44 sets the extra flag that says the user data begins
        // with a header.
        pdu.write(header.length == 0 ? 4 : 0x44);
        // The address length counts digits, not octets; the 0x81 after it is the address type
        // octet.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits go two to an octet, second digit first, so an odd count is padded with F. For
        // 09120000000 the first octet is parsed from "90".
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol identifier 0, then data coding scheme 8, which marks the text as UCS-2.
        pdu.write(0);
        pdu.write(8);
        // Each stamp octet holds two swapped digits: 0x42 reads as 24 and 0x50 as 05. The last
        // octet is the zone.
        pdu.write(new byte[]{0x42, 0x50, 0x60, 0x70, (byte) 0x80, (byte) 0x90, 0}, 0, 7);
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length counts octets, header included: a part of 10 characters with the
        // 6-octet header gives 6 + 20 = 26.
        pdu.write(header.length + ud.length);
        pdu.write(header, 0, header.length);
        pdu.write(ud, 0, ud.length);
        return pdu.toByteArray();
    }

    private static ListView reports() {
        return Robolectric.buildActivity(ShowReportActivity.class).setup().get().findViewById(R.id.list_report);
    }

    @Test
    public void remoteNamesReplyFillsAndSavesBothBanks() {
        Robolectric.buildActivity(UserNameActivity.class).setup();
        // The 09# reply fills the first four name fields and the 10# reply the second four.
        receive(PANEL, "09#Ali!Reza!Sara!Mina");
        receive(PANEL, "10#E!F!G!H");
        Activity reopened = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        int[] ids = {R.id.edt_remote1, R.id.edt_remote2, R.id.edt_remote3, R.id.edt_remote4,
                R.id.edt_remote5, R.id.edt_remote6, R.id.edt_remote7, R.id.edt_remote8};
        String[] names = {"Ali", "Reza", "Sara", "Mina", "E", "F", "G", "H"};
        for (int i = 0; i < 8; i++) assertEquals(names[i], text(reopened, ids[i]));
    }

    @Test
    public void installerReplyIsToastedAndTheFieldStored() {
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        type(screen, R.id.edt_installer_name, "Ali");
        // The reply text is toasted, while the name typed on screen is what gets saved for the
        // location.
        receive(PANEL, "12#Tehran");
        assertEquals("Tehran", ShadowToast.getTextOfLatestToast());
        int id = ConstantsValue.selectedLocation.getId();
        assertEquals("Ali", new DatabaseHandler(screen).getInstaller(id).getName());
    }

    @Test
    public void memoryRepliesReachTheOtherSettingTabs() {
        OtherSettingActivity screen = openOtherSettings(0);
        // A 04# reply arrives on tab 0; after switching to tab 1 a 03# reply arrives. Both show up
        // as report rows.
        receive(PANEL, "04#0912111!0912222");
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        receive(PANEL, "03#a!b");
        assertEquals(2, reports().getAdapter().getCount());
    }

    @Test
    public void smsFromAnotherNumberIsIgnored() {
        Activity screen = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        receive("09129999999", "09#W!X!Y!Z");
        // The first name field keeps its default text and no report row is added.
        assertEquals("کاربر 1", text(screen, R.id.edt_remote1));
        assertEquals(0, reports().getAdapter().getCount());
    }

    @Test
    public void reportListsEachMessageAsOneUntilNewLocation() {
        receive(PANEL, "12#Tehran");
        ConstantsValue.selectedLocation = null; // no screen open: the last chosen location counts
        // Two parts of one concatenated message.
        receive(PANEL, "Alarm zone 3", ", door open");
        ListView list = reports();
        // The reply and the joined two-part message give two rows, not three. The second row is
        // numbered 2 and shows the PDU stamp in UTC.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("2024/05/06", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("07:08", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("Alarm zone 3, door open", ((TextView) row.findViewById(R.id.txt_description)).getText().toString());
        row = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("12#Tehran", ((TextView) row.findViewById(R.id.txt_description)).getText().toString());

        InstallSettingActivity install = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        // Starting a new location empties the report list.
        click(install, R.id.btn_new);
        assertEquals(0, reports().getAdapter().getCount());
    }
}
