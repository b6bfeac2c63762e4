/*
 * onReceive first finds the location to match against, then joins the broadcast's parts into one
 * text. It appends that text, with the first part's timestamp, to the JSON report list that
 * DataManager keeps. If the text has a '#' after at least one character, it splits the text at the
 * first '#' and passes the text and the code to both ClassSMSListener and ClassSMSListener02. A
 * message from another number, or one that arrives when no location is selected or saved, is
 * dropped before anything is stored.
 */
package com.brarotro.gsmplus.Activity.Activity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener02;
import com.brarotro.gsmplus.Activity.Activity.model.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the panel's SMS replies. A message from the selected location's number is added to
 * the report list, and a reply of the form "CODE#TEXT" is handed to the registered screens.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) return;
        Location location = ConstantsValue.selectedLocation;
        DataManager dm = new DataManager(context);
        if (location == null) {
            // Started by the broadcast with no screen open: the last chosen location counts.
            location = new DatabaseHandler(context).getLocation(dm.getLastLocationSelected());
        }
        if (location == null) return;
        // The parts of one broadcast are one message.
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Only the first part's sender is checked. PhoneNumberUtils.compare also matches numbers
        // that differ only in formatting, for example with and without a country code.
        if (parts.length == 0 || !PhoneNumberUtils.compare(parts[0].getOriginatingAddress(), location.getPhoneNumber())) return;
        StringBuilder whole = new StringBuilder();
        for (SmsMessage part : parts) whole.append(part.getMessageBody());
        String body = whole.toString();
        addReport(dm, new Date(parts[0].getTimestampMillis()), body);
        // split > 0 requires a non-empty code. For example, "05#ok" gives code "05" and text "ok",
        // while "#ok" or a body with no '#' is only stored.
        int split = body.indexOf('#');
        if (split > 0) {
            String code = body.substring(0, split);
            String text = body.substring(split + 1);
            ClassSMSListener.getInstance().receiveSMS(text, code);
            // Both slots receive every reply, so a screen registered in either one sees it.
            ClassSMSListener02.getInstance().receiveSMS(text, code);
        }
    }

    private static void addReport(DataManager dm, Date date, String body) {
        try {
            String stored = dm.getReport();
            // An empty stored value starts a new array. A stored value that is not valid JSON
            // throws, and then this message is not stored.
            JSONArray reports = stored.isEmpty() ? new JSONArray() : new JSONArray(stored);
            // Date and time are formatted with Locale.US, so the digits stay ASCII whatever the
            // device language.
            reports.put(new JSONObject()
                    .put("date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date))
                    .put("time", new SimpleDateFormat("HH:mm", Locale.US).format(date))
                    .put("description", body));
            dm.setReport(reports.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
