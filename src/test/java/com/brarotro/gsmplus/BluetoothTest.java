/*
 * Robolectric tests for the Bluetooth mode of the main screen. They cover picking the panel from
 * the device list, sending commands over the shadow socket, connecting again after recreation,
 * refusing to enable Bluetooth, and falling back to SMS when there is no adapter. Before each test
 * two devices are bonded, the panel and a headset, and the connection setting is switched to
 * Bluetooth. After each test the chat service is stopped and the socket's input is closed, so no
 * reader thread stays blocked. Tests read commands from the socket's output sink and read the
 * status from the txtStatus view.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;


import com.brarotro.gsmplus.Activity.Activity.Activity.DeviceListActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.OtherSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class BluetoothTest extends Fixture {

    private BluetoothDevice panel;

    @Before
    public void pairThePanel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A fixed address, so the device list's result can be checked against panel.getAddress().
        panel = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(panel).setName("GSM-Panel");
        BluetoothDevice headset = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(headset).setName("Headset");
        // The headset is a second bonded device, so connect must pick the panel out of two rows.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset, panel)));
        setConnection("Bluetooth");
    }

    @After
    public void stopChat() throws IOException {
        // mChatService is static on MainActivity, so it outlives the activity and must be stopped
        // between tests.
        if (MainActivity.mChatService != null) MainActivity.mChatService.stop();
        // Ends the chat service's reader, which the shadow socket's close() leaves blocked.
        shadowOf(socket()).getInputStreamFeeder().close();
    }

    /** Robolectric hands out one socket for every createRfcommSocketToServiceRecord call. */
    private BluetoothSocket socket() throws IOException {
        // Any UUID returns that same socket, so this reaches the socket the service used.
        return panel.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    private String sent() throws IOException {
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        // The buffer is sized to what has been written so far, and reading drains it, so each call
        // shows only the commands sent since the last call. With nothing written, the buffer has
        // length 0 and read returns 0, which gives "".
        byte[] b = new byte[sink.available()];
        return new String(b, 0, sink.read(b));
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String status(Activity main) {
        return ((TextView) main.findViewById(R.id.txtStatus)).getText().toString();
    }

    /**
     * Starts the main screen and picks the panel in the device list it opens. The list floats, so
     * the main screen is only paused meanwhile and opens no second list when it returns.
     */
    private MainActivity connect() throws Exception {
        return connect(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private MainActivity connect(ActivityController<MainActivity> controller) throws Exception {
        MainActivity main = controller.get();
        assertNotNull(MainActivity.mChatService);
        Intent pick = shadowOf(main).getNextStartedActivity();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        // Because the list floats, opening it only pauses the main screen, and this test pauses it
        // explicitly to match.
        assertTrue(list.getWindow().isFloating());
        controller.pause();
        ListView rows = list.findViewById(R.id.paired_devices);
        assertEquals(2, rows.getCount());
        // The order of bonded devices is not fixed, so the row is chosen by its text, which starts
        // with the device name.
        int position = rows.getItemAtPosition(0).toString().startsWith("GSM-Panel") ? 0 : 1;
        shadowOf(rows).performItemClick(position);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(panel.getAddress(), result.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        // Delivered as the result of the main screen's own request and before resume, as Android
        // would do it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        controller.resume();
        // The link is made on a real thread, so the test polls until state 3 and the connected
        // toast both appear.
        assertTrue(waitFor(() -> MainActivity.mChatService.getState() == 3
                && "Connected to GSM-Panel".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("متصل شد", status(main));
        // Resuming opened no second device list.
        assertNull(shadowOf(main).getNextStartedActivity());
        return main;
    }

    @Test
    public void choosingThePanelConnectsAndCommandsGoToItWithB() throws Exception {
        saveHome(B600);
        MainActivity main = connect();
        tap(main.findViewById(R.id.btn_On));
        // The command reaches the panel's socket whole, ending in B.
        assertEquals("*1234*81#B", sent());

        OtherSettingActivity tabs = openOtherSettings(2);
        click(tabs, R.id.chk_chirip_all);
        click(tabs, R.id.btn_chirip);
        assertEquals("*1234*41#1#B", sent());

        // Closing the feeder ends the reader with end of stream. The service reports that as a
        // lost link, and the status switches to the not-connected text.
        shadowOf(socket()).getInputStreamFeeder().close();
        assertTrue(waitFor(() -> "متصل نیستید".equals(status(main))));
    }

    @Test
    public void afterARotationTheNewScreenConnectsAndShowsItsStatus() throws Exception {
        saveHome(B600);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        connect(controller);
        // Destroys the screen and builds a new one on the same controller, as a rotation does.
        controller.recreate();
        // The rotation closed the first link; the panel hands out a fresh socket for the next.
        shadowOf(socket()).getInputStreamFeeder().close();
        ShadowBluetoothDevice.reset();
        // connect() waits for the new link's toast.
        ShadowToast.reset();
        connect(controller);
    }

    @Test
    public void withBluetoothOffStartAsksToTurnItOnAndLeavesIfRefused() throws Exception {
        saveHome(B600);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // Exactly one request to enable Bluetooth is started, and no device list is asked for
        // while that request is pending.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        tap(main.findViewById(R.id.btn_On));
        // A command sent while Bluetooth is off writes nothing to the socket.
        assertEquals("", sent());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
        // Cancelling the request shows a toast and finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCommandWithoutConnectionOffersTheDeviceList() throws Exception {
        saveHome(B600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a connection, the main screen opens the device list when it starts. Reading it
        // here clears it, so the later check sees only the list that the dialog opened.
        assertEquals(DeviceListActivity.class.getName(), started(main));
        tap(main.findViewById(R.id.btn_On));
        Dialog offer = latestDialog();
        offer.findViewById(R.id.btnOk).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertEquals(DeviceListActivity.class.getName(), started(main));
        assertEquals("", sent());
    }

    @Test
    public void withoutAnAdapterTheModeFallsBackToSms() {
        // Makes getDefaultAdapter report no adapter for this test.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        // The fallback is saved in settings and shown on the SMS toggle, and no chat service is
        // created.
        assertEquals("SMS", AppSettings.getString(main, "connection"));
        assertTrue(main.findViewById(R.id.toggle_sms).isSelected());
        assertNull(MainActivity.mChatService);
    }
}
