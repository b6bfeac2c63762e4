/*
 * Keeps at most one connecting thread and one connected thread. Each of start, connect and stop
 * first cancels both threads and then sets the state, and every state change is posted to the
 * handler. connect starts a ConnectThread, and once its socket connects, connected replaces it
 * with a ConnectedThread that reads in a loop and posts each chunk. A failed connect or read posts
 * message 5 and calls start, which puts the service back to listening. The lock on the service
 * guards the thread fields and mState, and a thread that finds it has been replaced exits without
 * reporting.
 */
package com.brarotro.gsmplus.Activity.Activity.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial-port (RFCOMM) link to the panel's Bluetooth module. States: 0 none, 1 listening, 2
 * connecting, 3 connected. Messages to the handler: what 1 state change (arg1 the state), 2 bytes
 * read (arg1 the count, obj the buffer), 3 bytes written (obj), 4 device name (key
 * "device_name"), 5 connection failed or lost.
 */
public class BluetoothChatService {

    /**
     * The well-known Serial Port Profile UUID, which the panel's module must offer for the socket
     * to connect.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = 0;

    public BluetoothChatService(Context context, Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        // Each call posts one message, so the handler sees every transition, including a state set
        // again to the same value.
        mHandler.obtainMessage(1, state, -1).sendToTarget();
    }

    /**
     * Cancelling closes the sockets, which ends a thread blocked in connect or read. Clearing the
     * fields is how a running thread later learns that it was replaced.
     */
    private synchronized void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * Drops any connection and waits for a device to be chosen.
     */
    public synchronized void start() {
        cancelThreads();
        setState(1);
    }

    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelThreads();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(2);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // Cleared before cancelThreads so that the thread which just connected, and is calling
        // this method, does not close its own socket.
        mConnectThread = null;
        cancelThreads();
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        // The device name is posted before state 3, so the handler already has the name when it
        // sees the connected state.
        Message msg = mHandler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(3);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(0);
    }

    /**
     * Writes to the connected device; does nothing when not connected.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            // State and thread are read under the lock, but the write runs outside it, so a slow
            // write does not block start, stop or getState. If the thread is cancelled meanwhile,
            // the write fails and is only logged.
            if (mState != 3) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * The connection failed or was lost: tells the handler and waits again.
     */
    private void connectionEnded() {
        // Message 5 is posted before start, so the handler learns of the loss before it receives
        // the state 1 message.
        mHandler.obtainMessage(5).sendToTarget();
        // Runs on a worker thread. start takes the lock and cancels both threads, so for the
        // connected thread it sets that thread's own cancelled flag before the thread returns.
        start();
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final boolean mmSecure;
        private volatile BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            mmSecure = secure;
        }

        @Override
        public void run() {
            try {
                // secure chooses between the authenticated and the unauthenticated kind of RFCOMM
                // socket.
                mmSocket = mmSecure ? mmDevice.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID)
                        : mmDevice.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                // Blocks until the link is up or fails. A cancel from another thread closes the
                // socket, which ends the wait with an IOException.
                mmSocket.connect();
            } catch (IOException e) {
                cancel();
                synchronized (BluetoothChatService.this) {
                    // A thread already replaced by connect, start or stop exits silently, so only
                    // the current attempt can report a failure.
                    if (mConnectThread != this) return;
                    mConnectThread = null;
                }
                connectionEnded();
                return;
            }
            synchronized (BluetoothChatService.this) {
                // The attempt can be superseded between connecting and this check. In that case
                // the fresh socket is closed instead of displacing the newer link.
                if (mConnectThread != this) {
                    cancel();
                    return;
                }
            }
            connected(mmSocket, mmDevice);
        }

        void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        private volatile boolean cancelled;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (!cancelled) {
                try {
                    int bytes = mmInStream.read(buffer);
                    // A return of -1 means the remote end closed the stream, and treating it as an
                    // error sends it down the same lost-connection path.
                    if (bytes < 0) throw new IOException("closed");
                    // The buffer is reused for every read, so each message gets a clone that the
                    // next read cannot overwrite before the handler looks at it.
                    mHandler.obtainMessage(2, bytes, -1, buffer.clone()).sendToTarget();
                } catch (IOException e) {
                    // After cancel, a read error is the expected result of closing the socket, so
                    // it is not reported as a lost link.
                    if (!cancelled) connectionEnded();
                    return;
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
                // Posts the same array the caller passed, not a copy.
                mHandler.obtainMessage(3, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        void cancel() {
            // Set before the socket is closed, so the read loop recognises its resulting
            // IOException as a cancel.
            cancelled = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
