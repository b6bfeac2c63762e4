/*
 * sendSMSMessage sends one plain text SMS through the default SmsManager without sent or delivery
 * callbacks. iconAnim scales a view to 90% over 100 ms and back over another 100 ms.
 */
package com.brarotro.gsmplus.Activity.Activity.utils;

import android.content.Context;
import android.telephony.SmsManager;
import android.view.View;

public class Utils {

    public static void sendSMSMessage(Context context, String phone, String text) {
        SmsManager.getDefault().sendTextMessage(phone, null, text, null, null);
    }

    /**
     * Shrinks the view briefly and restores it, as a press feedback.
     */
    public static void iconAnim(final View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
