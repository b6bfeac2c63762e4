/*
 * Tests the Wi-Fi path of the app. WifiSettingActivity stores an address and port in AppSettings.
 * MainActivity's Wi-Fi toggle connects to a loopback ServerSocket that records each line it
 * receives. Connection work runs off the test thread, so assertions poll with waitFor, lines is a
 * thread-safe list, and MainActivity.shutdown runs after each test and in finally blocks. With no
 * panel answering, either button of the not-connected dialog switches the app back to SMS.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.OutputStatus;
import com.brarotro.gsmplus.Activity.Activity.Activity.WifiSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiTest extends Fixture {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeSockets() {
        MainActivity.shutdown();
    }

    /**
     * Address and port are stored together with the B600 home before MainActivity is built.
     */
    private MainActivity mainWithPanelAt(int port) {
        AppSettings.setString(app, "ip_address", "127.0.0.1");
        AppSettings.setInt(app, "port", port);
        saveHome(B600);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void settingsAreSavedShownAgainAndReset() {
        WifiSettingActivity s = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        type(s, R.id.edt_ip, "127.0.0.1");
        type(s, R.id.edt_port, "5555");
        click(s, R.id.btn_save);
        assertEquals("تنظیمات ذخیره شد", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", AppSettings.getString(app, "ip_address"));
        assertEquals(5555, AppSettings.getInt(app, "port", 0));

        s = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        assertEquals("127.0.0.1", text(s, R.id.edt_ip));
        assertEquals("5555", text(s, R.id.edt_port));
        click(s, R.id.btn_def);
        assertEquals("192.168.1.4", text(s, R.id.edt_ip));
        assertEquals("2468", text(s, R.id.edt_port));

        type(s, R.id.edt_port, "");
        click(s, R.id.btn_save);
        assertEquals("پورت نامعتبر است", ShadowToast.getTextOfLatestToast());
        // The stored port is 2468, not 5555: the default button stored its values, and the
        // rejected empty port did not overwrite them.
        assertEquals(2468, AppSettings.getInt(app, "port", 0));
    }

    /** The panel: reads the lines of each connection in turn into lines. */
    private static ServerSocket panel(List<String> lines) throws IOException {
        // Port 0 lets the system pick a free port, read back with getLocalPort. The socket is
        // bound to loopback only, with a backlog of 50.
        final ServerSocket panel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Closing the ServerSocket makes accept throw, which ends this thread.
        new Thread(() -> {
            try {
                // Connections are served one at a time, each read to end of stream, so the check
                // connection and the command connection add their lines in turn.
                while (true) {
                    try (Socket s = panel.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        for (String l; (l = in.readLine()) != null; ) lines.add(l);
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        return panel;
    }

    @Test
    public void wifiModeConnectsAndCommandsReachThePanel() throws Exception {
        // The panel gets two connections: the app's check and its command one.
        final List<String> lines = new CopyOnWriteArrayList<>();
        ServerSocket panel = panel(lines);
        try {
            MainActivity main = mainWithPanelAt(panel.getLocalPort());
            main.findViewById(R.id.toggle_wifi).performClick();
            // The toast and the output stream are set by background work, so the test polls for
            // both.
            assertTrue(waitFor(() -> "Connect".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(waitFor(() -> MainActivity.outputStream != null));

            tap(main.findViewById(R.id.btn_On));
            tap(Robolectric.buildActivity(OutputStatus.class).setup().get().findViewById(R.id.btn_status1_on));
            // Commands sent over Wi-Fi end in W, unlike their SMS forms: *1234*48#11# arrives as
            // *1234*48#11#W.
            assertTrue(waitFor(() -> lines.contains("*1234*81#W") && lines.contains("*1234*48#11#W")));
        } finally {
            // Runs even when an assertion fails, so the server socket is always closed.
            MainActivity.shutdown();
            panel.close();
        }
    }

    @Test
    public void theScanFindsThePanelAtAnotherAddressOfItsSubnet() throws Exception {
        final List<String> lines = new CopyOnWriteArrayList<>();
        ServerSocket panel = panel(lines);
        try {
            MainActivity main = mainWithPanelAt(panel.getLocalPort());
            AppSettings.setString(app, "ip_address", "127.0.0.50");
            main.findViewById(R.id.toggle_wifi).performClick();
            assertTrue(waitFor(() -> MainActivity.outputStream != null));
            assertEquals("127.0.0.1", MainActivity.ip);
            tap(main.findViewById(R.id.btn_On));
            assertTrue(waitFor(() -> lines.contains("*1234*81#W")));
        } finally {
            MainActivity.shutdown();
            panel.close();
        }
    }

    @Test
    public void withoutAPanelEitherDialogButtonFallsBackToSms() throws Exception {
        // Port 0: every connection attempt fails at once, so the check reports "not connected".
        // The app's fallback listener (runChatServer) then binds a random free port that nothing
        // connects to, so it cannot answer the check itself; it stays blocked in accept().
        MainActivity main = mainWithPanelAt(0);
        // Both buttons of the not-connected dialog are tried in turn, each after a fresh toggle.
        for (int button : new int[]{R.id.btnOk, R.id.btnNo}) {
            main.findViewById(R.id.toggle_wifi).performClick();
            assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing()));
            Dialog notConnected = latestDialog();
            notConnected.findViewById(button).performClick();
            idle();
            assertFalse(notConnected.isShowing());
            // Either button leaves SMS as the stored connection, with the SMS toggle selected.
            assertEquals("SMS", AppSettings.getString(app, "connection"));
            assertTrue(main.findViewById(R.id.toggle_sms).isSelected());
        }
    }
}
