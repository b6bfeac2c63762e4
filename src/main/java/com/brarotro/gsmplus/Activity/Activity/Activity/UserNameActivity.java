/*
 * Edits the names of eight remotes for the currently selected location, split into two groups of
 * four (remotes 1–4 and 5–8), each with its own save, report and save-and-send buttons. When a
 * location is picked up, names load from the DatabaseHandler into the eight EditTexts, and saving
 * writes each field back under remote id 1–8 for that location. Report and save-and-send actions
 * build an SMS code from ConstantsValue formats and the location password, and act only after the
 * SendDialog callback reports a send. Once onResume has registered this activity, SMS replies
 * arriving through smsReceived fill one group's fields and persist them.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.DialogShowLocationList;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Remote;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

public class UserNameActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {

    protected ImageView btnBackToolbar;
    private ImageView btn_save_zones1, btn_save_zones2, btn_report1, btn_report2;
    private ImageView btn_save_send_remotes1, btn_save_send_remotes2, btn_help;
    /**
     * The eight name fields; their order in remoteEdtList below fixes the mapping from list index
     * i to remote id i + 1.
     */
    private EditText edt_remote1, edt_remote2, edt_remote3, edt_remote4,edt_remote5, edt_remote6, edt_remote7, edt_remote8;
    DatabaseHandler db;
    private DataManager dm;
    private LinearLayout layout_btn2;

    /**
     * Index 0..7 of this list maps to remote ids 1..8, and saveRemotes1, saveRemotes2, loadRemotes
     * and smsReceived all rely on that order.
     */
    ArrayList<EditText> remoteEdtList;
    /**
     * Starts empty in onCreate so loadRemotes can test its size even when no location has been
     * selected yet.
     */
    ArrayList<Remote> remoteList;
    /**
     * Location whose remotes are shown; it stays null until LocationChange finds a selected
     * location, and every save, report and send path checks it first.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_name);
        AppSettings.A();

        edt_remote1 = findViewById(R.id.edt_remote1);
        edt_remote2 = findViewById(R.id.edt_remote2);
        edt_remote3 = findViewById(R.id.edt_remote3);
        edt_remote4 = findViewById(R.id.edt_remote4);
        edt_remote5 = findViewById(R.id.edt_remote5);
        edt_remote6 = findViewById(R.id.edt_remote6);
        edt_remote7 = findViewById(R.id.edt_remote7);
        edt_remote8 = findViewById(R.id.edt_remote8);
        remoteEdtList = new ArrayList<>();
        remoteEdtList.add(edt_remote1);
        remoteEdtList.add(edt_remote2);
        remoteEdtList.add(edt_remote3);
        remoteEdtList.add(edt_remote4);
        remoteEdtList.add(edt_remote5);
        remoteEdtList.add(edt_remote6);
        remoteEdtList.add(edt_remote7);
        remoteEdtList.add(edt_remote8);
        btn_save_zones1 = (ImageView) findViewById(R.id.btn_save_remote1);
        btn_report1 = (ImageView) findViewById(R.id.btn_report1);
        btn_save_send_remotes1 = (ImageView) findViewById(R.id.btn_save_send_remotes1);
        btn_save_zones2 = (ImageView) findViewById(R.id.btn_save_remote2);
        btn_report2 = (ImageView) findViewById(R.id.btn_report2);
        btn_save_send_remotes2 = (ImageView) findViewById(R.id.btn_save_send_remotes2);
        btn_help = findViewById(R.id.btn_help_dialog);
        btn_save_zones1.setOnClickListener(this);
        btn_report1.setOnClickListener(this);
        btn_save_send_remotes1.setOnClickListener(this);
        btn_save_zones2.setOnClickListener(this);
        btn_report2.setOnClickListener(this);
        btn_save_send_remotes2.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        db = new DatabaseHandler(this);
        dm = new DataManager(this);

        // Must be created before LocationChange runs, because loadRemotes reads remoteList's size
        // whether or not a location exists.
        remoteList = new ArrayList<>();
        LocationChange();
        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
        switch (view.getId()) {
            case R.id.btn_save_remote1:
                saveRemotes1();
                break;
            case R.id.btn_save_remote2:
                saveRemotes2();
                break;
            case R.id.btn_report1: {
                // Without a selected location the report and send buttons do nothing. The report
                // code carries only the location's password.
                if (location == null) break;
                String result_str = String.format(ConstantsValue.codeRemoteReport1to4, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;
            }
            case R.id.btn_report2: {
                if (location == null) break;
                String result_str = String.format(ConstantsValue.codeRemoteReport5to8, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;
            }
            case R.id.btn_help_dialog:
                new HelpDialog(this, "راهنمای تنظیمات کاربران", getResources().getString(R.string.help5));
                break;
            case R.id.btn_save_send_remotes1: {
                if (location == null) break;
                // Format arguments are the password followed by the four group-one field texts in
                // order; each Editable is rendered through toString by the format.
                String result_str = String.format(ConstantsValue.codeRemoteNameSend1to4, location.getPass(), edt_remote1.getText(), edt_remote2.getText(), edt_remote3.getText(), edt_remote4.getText());
                Log.v("result_str", result_str);
                // The 1 tells the confirmation callback to store fields 1–4 after the send.
                sendActivationSMS(result_str, 1);
                break;
            }
            case R.id.btn_save_send_remotes2: {
                if (location == null) break;
                String result_str = String.format(ConstantsValue.codeRemoteNameSend5to8, location.getPass(), edt_remote5.getText(), edt_remote6.getText(), edt_remote7.getText(), edt_remote8.getText());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str, 2);
                break;
            }
            case R.id.btn_back_toolbar:
                onBackPressed();
        }
    }

    private void DialogShowLocationList() {
        new DialogShowLocationList().show(getSupportFragmentManager(), "");
    }

    private void saveRemotes1() {

        if (location != null) {
            int id_remote;
            // Fields 0–3 are stored as remote ids 1–4 with trimmed text; for example, i = 2 writes
            // the third field under id 3.
            for (int i = 0; i < 4; i++) {
                id_remote = (i + 1);
                db.updateRemoteName(new Remote(id_remote, location.getId(), remoteEdtList.get(i).getText().toString().trim()));
            }

        }
    }

    private void saveRemotes2() {

        if (location != null) {
            int id_remote;
            // Fields 4–7 map to ids 5–8; for example, i = 4 writes the fifth field under id 5.
            for (int i = 4; i < 8; i++) {
                id_remote = (i + 1);
                db.updateRemoteName(new Remote(id_remote, location.getId(), remoteEdtList.get(i).getText().toString().trim()));
            }

        }
    }

    private void loadRemotes() {

        // Without a location, the previously loaded list is reused.
        if (location != null) {
            remoteList = db.getRemotes(location.getId());
        }
        // Only a set of at least eight rows fills the fields, taking the first eight in list
        // order. A count from 1 to 7 leaves the fields untouched, and zero clears all eight.
        if (remoteList.size() >= 8) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("saveRemotes2", remoteList.get(i).getName());
                remoteEdtList.get(i).setText(remoteList.get(i).getName());
            }
        } else if (remoteList.size() == 0) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("saveRemotes3", "-----");
                remoteEdtList.get(i).setText("");
            }
        }
    }

    private void sendActivationSMS(final String str_code, int i) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                // Nothing happens when the location has no phone number; otherwise all work runs
                // inside the dialog callback, and only when its isSend flag is true.
                new SendDialog(this, new SendDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isSend) {
                        if (isSend) {
                            // The SMS goes out only for an admin user, but the chosen group is
                            // still saved locally whenever isSend is true.
                            if (dm.isAdminUser()) {
                                Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), str_code);
                            }
                            // A value of 1 saves fields 1–4 and 2 saves fields 5–8; any other
                            // value saves nothing.
                            if (i == 1) {
                                saveRemotes1();
                            } else if (i == 2) {
                                saveRemotes2();
                            }
                        }
                    }
                });
            }
        }
    }

    private void sendReportSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                new SendDialog(this, new SendDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isSend) {
                        if (isSend) {
                            // Unlike the save-and-send path, a report SMS is sent without the
                            // admin check and saves nothing.
                            Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), code);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void smsReceived(final String complete_code, final String ib_code) {
        Log.v("smsReceived", complete_code+" "+ib_code);
        // The EditText changes and the save are posted to the UI thread, because Android views may
        // only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply body is split on '!', and at least four parts are needed before
                // anything is written. For example, "A!B!!D" with code 09 sets fields 1, 2 and 4
                // and keeps field 3, because empty parts are skipped.
                String[] array = complete_code.split("!");
                if (array.length >= 4) {
                    // Code 09 fills fields 1–4 from index 0, and code 10 fills fields 5–8 through
                    // an offset of 4; any other code changes nothing.
                    if (ib_code.equalsIgnoreCase("09")) {
                        for (int i = 0; i < array.length; i++) {
                            if (!array[i].equalsIgnoreCase(""))
                                remoteEdtList.get(i).setText(array[i]);
                        }
                        // The whole group is saved afterward, so fields skipped above are stored
                        // with their current text.
                        saveRemotes1();
                    } else if (ib_code.equalsIgnoreCase("10")) {
                        for (int i = 0; i < array.length; i++) {
                            if (!array[i].equalsIgnoreCase(""))
                                remoteEdtList.get(i + 4).setText(array[i]);
                        }
                        saveRemotes2();
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Registering here makes this activity the receiver of SMS replies and location changes
        // every time it returns to the foreground.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // A null global selection keeps the current location and fields as they are; otherwise the
        // new location's names are loaded.
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            loadRemotes();
        }
    }

    private void initView() {
        // The back arrow goes through onClick's btn_back_toolbar case, which calls onBackPressed.
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }
}
