/*
 * execute reads the stored address and port on the calling thread, then opens a TCP connection on
 * a new thread with a 3-second timeout and closes it at once. Success, or any IOException, becomes
 * a boolean that is delivered to the listener on the UI thread. shutdown sets a flag that
 * suppresses delivery and closes any socket still connecting, which makes that connect fail early.
 * Each execute starts its own thread, and every check run on one instance shares the socket field
 * and the stop flag.
 */
package com.brarotro.gsmplus.Activity.Activity.utils;

import android.app.Activity;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks in the background whether the panel answers on the stored "ip_address" and "port", and
 * reports the result on the main thread.
 */
public class ConnectToWIFI {

    public interface ConnectToMyWIFI {
        void WhenConnected(boolean isConnected);
    }

    private static final int TIMEOUT = 3000;

    private final Activity activity;
    private final ConnectToMyWIFI listener;
    private volatile boolean stopped;
    private volatile Socket socket;

    public ConnectToWIFI(Activity activity, ConnectToMyWIFI listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        final String host = AppSettings.getString(activity, "ip_address", MainActivity.SERVER_IP);
        final int port = AppSettings.getInt(activity, "port", 2468);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected;
                try (Socket s = new Socket()) {
                    // Published before connect so that shutdown can close it while the connect is
                    // still blocking.
                    socket = s;
                    s.connect(new InetSocketAddress(host, port), TIMEOUT);
                    connected = true;
                } catch (IOException e) {
                    connected = false;
                }
                final boolean result = connected;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread at delivery time, so a shutdown that comes
                        // before this runnable runs still drops the result.
                        if (!stopped) {
                            listener.WhenConnected(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stops a check still running; its result is no longer reported.
     */
    public void shutdown() {
        stopped = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
