package com.brarotro.gsmplus.Activity.Activity.Interface;

/**
 * Hands the panel's SMS replies to the screen registered last.
 */
public class ClassSMSListener {

    public interface OnSMSReceiverListener {
        /**
         * body is the reply's text after its code, code the two digits before the first '#'.
         */
        void smsReceived(String body, String code);
    }

    private static ClassSMSListener instance;
    private OnSMSReceiverListener listener;

    public static synchronized ClassSMSListener getInstance() {
        if (instance == null) {
            instance = new ClassSMSListener();
        }
        return instance;
    }

    public void setListener(OnSMSReceiverListener listener) {
        this.listener = listener;
    }

    public void receiveSMS(String body, String code) {
        if (listener != null) {
            listener.smsReceived(body, code);
        }
    }
}
