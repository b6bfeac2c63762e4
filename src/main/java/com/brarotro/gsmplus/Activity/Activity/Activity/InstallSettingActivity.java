/*
 * An Android settings screen for one device installation record. It creates, edits and deletes
 * locations in DatabaseHandler, fills the form from ConstantsValue.selectedLocation, and sends
 * device command strings by SMS once a SendDialog is confirmed. onCreate must run initView, then
 * createSpiner, then LocationChange and click, because loading a location is matched against the
 * spinner's model list and the touch handlers read the loaded location. The isNewLocation flag
 * decides whether Save inserts a fresh location with default ports, zones, remotes, memory access,
 * timers and panel setting, or updates the existing row. The screen registers itself with the SMS
 * and location listener singletons: an SMS reply with code 12 stores the installer name, and a
 * location change reloads the form.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.DialogShowLocationList;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener;
import com.brarotro.gsmplus.Activity.Activity.model.Installer;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.MemoryAccess;
import com.brarotro.gsmplus.Activity.Activity.model.PanelSetting;
import com.brarotro.gsmplus.Activity.Activity.model.Port;
import com.brarotro.gsmplus.Activity.Activity.model.Remote;
import com.brarotro.gsmplus.Activity.Activity.model.TimeSetting;
import com.brarotro.gsmplus.Activity.Activity.model.Zone;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;
import java.util.Arrays;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class InstallSettingActivity extends AppCompatActivity implements View.OnClickListener ,ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener{

    protected ImageView btnBackToolbar;
    protected TextView btnChoseLocation;
    protected EditText edtInstallName;
    protected Spinner spDeviceModel;
    protected EditText edtSimNumber;
    protected EditText edtDevicePassword;
    protected EditText edtDevicePasswordPart1;
    protected EditText edtDevicePasswordPart2;
    protected TextView btnSave;
    protected TextView btnNew;

    protected TextView btnDelete;


    /**
     * One ScaleTouchListener configuration, built in click() and shared by every button that uses
     * touch-scaled clicks.
     */
    ScaleTouchListener.Config config;
    Activity activity;
    DatabaseHandler db;
    DataManager data;
    protected ImageView btnHelp;
    private Location location;
    private ArrayList<Port> ports;
    /**
     * When isNewLocation is true, Save calls saveLocation (insert); when false, it calls
     * updateLocation. isNewInstaller records whether the current location had no installer row
     * when last checked.
     */
    private boolean isNewLocation = true,isNewInstaller=false;

    protected EditText edtPassword;
    protected TextView btnChangePassword;
    protected ImageView btnMtn;
    protected ImageView btnMci;
    /**
     * sim is true when the btnMtn icon is active, which is stored as SIM type 1 and sent as "1".
     * It is false for btnMci, stored as type 0 and sent as "2".
     */
    boolean sim;

    protected RadioButton rdFull;
    protected RadioButton rdLimit;
    protected ImageView reportSave;
    protected TextView reportSaveSend;

    private TimeSetting tSetting1, tSetting2;
    private PanelSetting pSettings;
    /**
     * Id used for ports and updates. 1 is the value for an unsaved form and is replaced by the
     * database id after saveLocation inserts the row.
     */
    private int locationID = 1;

    /**
     * Three parallel lists read from string-array resources; the same index gives a model's name,
     * port count and zone count.
     */
    private ArrayList<String> deciveModelNames, deciveModelPortCount, deciveModelZoneCount;
    /**
     * Fallback model name, used until the spinner picks a position above 0 and restored whenever
     * position 0 is selected.
     */
    private String selectedDevideModelName = "B600";
    /**
     * The zone count is set only by the spinner listener, so it stays 0 until a model above
     * position 0 is selected. The port count can also come from the loaded location or the default
     * of 8.
     */
    private int selectedDevideModelPortCount,selectedDevideModelZoneCount;

    protected Toolbar toolbar;

    protected EditText edtInstallerName;
    protected ImageView btnSaveInstallerName;
    protected ImageView btnRegiserInstallerName;
    protected RadioGroup radioG;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_install_setting);
        // initView must come first, because it creates db, data, the activity reference and the
        // non-null location and ports that every later call uses.
        initView();

        AppSettings.A();

        // The model lists must exist before LocationChange, since loadLocation looks up the stored
        // model in deciveModelNames.
        createSpiner();
        LocationChange();
        // Shows the app password saved by the change-password button, or "0000" when none has been
        // stored.
        edtPassword.setText(AppSettings.getString(activity, "mainPass","0000"));
        // Handlers are attached after LocationChange so that the location-dependent buttons see
        // the loaded location.
        click();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with both listener singletons each time it comes to the
        // foreground; onStart does the same.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
    }

    @Override
    public void smsReceived(String message, final String code) {
        Log.i("smsReceived", message);
        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only replies whose code is "12" lead to the installer name being
                // stored; every other message is only logged and shown as a toast.
                if (code.equalsIgnoreCase("12")) {
                    // The name that gets stored is the text currently in edtInstallerName, not
                    // part of the message. The reply only needs a non-empty segment before the
                    // first "!": "ABC!ok" gives corName[0] = "ABC" and the name is saved, while
                    // "!ok" gives an empty first segment and nothing is stored.
                    String[] corName = message.split("!");
                    if (corName.length >= 1 && !corName[0].equalsIgnoreCase("")) {
                        saveInstallerName();
                    }
                }
            }
        });
    }

    @Override
    public void LocationChange() {

        // With a selected location, the form is filled from it and Save becomes an update. Without
        // one, the defaults from initialForFirstLocation apply and the location object already
        // held is kept.
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            // These ports are read again by initialDBPorts below, using the same id.
            ports = db.getPorts(ConstantsValue.selectedLocation.getId());
            selectedDevideModelPortCount = ConstantsValue.selectedLocation.getPortCount();
            locationID = ConstantsValue.selectedLocation.getId();
            isNewLocation = false;
            btnChoseLocation.setText(ConstantsValue.selectedLocation.getName());
            loadLocation();
        }else{
            initialForFirstLocation();
            btnChoseLocation.setText("انتخاب محل نصب");
        }
        // Report mode, SIM type and installer name of the location, or of the new form.
        loadExtraLocation();
        // Runs last so that ports matches the location just chosen, or is seeded when that
        // location has none.
        initialDBPorts();
    }
    private void initialDBPorts(){
        // location is never null here, since initView creates it and LocationChange only replaces
        // it with a non-null selection, so the list is always reloaded for its id.
        if(location!=null)
            ports = db.getPorts(location.getId());
        // An empty result is filled with eight in-memory ports numbered 1 to 8, each labeled with
        // the same text plus its number and given status 0. They reach the database only through
        // saveLocation.
        if (ports.size() == 0) {
            for (int i = 1; i <= 8; i++) {
                Port port = new Port(i, locationID, "خروجی" + i, true, 0);
                ports.add(port);
            }
        }
    }
    private void initialForFirstLocation(){
        // Defaults for an unsaved form: eight ports, placeholder id 1, and Save performing an
        // insert.
        selectedDevideModelPortCount = 8;
        locationID = 1;
        isNewLocation = true;
    }
    private void click() {
        // Arguments are passed straight to the scale-touch library, and the same config is reused
        // by every handler below.
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);

        btnChangePassword.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // The app password must be at least four characters after trimming, so " 12 "
                // becomes "12" and is rejected. An accepted value is stored under "mainPass" and
                // the screen closes.
                String pass = edtPassword.getText().toString().trim();
                if (pass.length() < 4) {
                    Toast.makeText(activity, "رمز نرم افزار باید حداقل چهار رقم باشد.", Toast.LENGTH_SHORT).show();
                } else {
                    AppSettings.setString(activity, "mainPass", pass);
                    Toast.makeText(InstallSettingActivity.this, "رمز عبور با موفقیت تغییر کرد", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        btnDelete.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Deletion needs a location that came from the current selection;
                // confirmDeleteLocation removes it at once and closes the screen.
                if(location!=null && ConstantsValue.selectedLocation!=null){
                    confirmDeleteLocation();
                }
            }
        });

        btnMtn.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {

                // Each SIM button acts only when the other one is active, so tapping the already
                // active icon changes nothing. The choice stays in sim until a save or send uses
                // it.
                if (!sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_active_icon);
                    btnMci.setImageResource(R.mipmap.tci_deactive_icon);
                    sim = true;
                }
            }
        });

        btnMci.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
                    btnMci.setImageResource(R.mipmap.tci_active_icon);
                    sim = false;
                }
            }
        });
        // A one-element array lets the anonymous handlers below assign a new command string to a
        // variable they all capture, since a captured local cannot be reassigned.
        final String[] result_str = {""};

        // location is non-null at this point, so this block always runs and attaches the remaining
        // handlers, including the location chooser.
        if(location!=null) {
            reportSaveSend.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // The SIM choice is sent as "1" when sim is true and "2" when false, unlike
                    // the 1/0 that setSimTypeAndReport stores.
                    String simT = "";
                    if (sim) {
                        simT = "1";
                    } else {
                        simT = "2";
                    }
                    if (location != null && location.getName() != null) {
                        // Placeholders are replaced one after another. With password "1234" and
                        // sim true, "*pass*com#val#" becomes "*1234*com#val#", then
                        // "*1234*32#val#", then "*1234*32#1#".
                        result_str[0] = "*pass*com#val#";
                        result_str[0] = result_str[0].replace("pass", location.getPass());
                        result_str[0] = result_str[0].replace("com", "32");
                        result_str[0] = result_str[0].replace("val", simT);
                        Log.v("result_str", result_str[0]);
                        sendActivationSMS(result_str[0]);
                    } else
                        new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            });

            reportSave.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // Only the local record changes: report mode and SIM type are copied from the
                    // controls and written with updateExtraLocation, and no SMS is sent.
                    setSimTypeAndReport();
                    db.updateExtraLocation( location);
                    Toast.makeText(InstallSettingActivity.this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
                }
            });

            btnSaveInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    String installerName  = edtInstallerName.getText().toString().trim();
                    // An empty name is ignored. Otherwise the command is built from the device
                    // password and the name, and the name is stored locally right away, whatever
                    // the user answers in the send dialog.
                    if(!installerName.equalsIgnoreCase("")) {
                        result_str[0] = String.format(ConstantsValue.codeSendInstallerName, location.getPass(), installerName);
                        Log.v("result_str", result_str[0]);
                        sendActivationSMS(result_str[0]);
                        saveInstallerName();
                    }
                }
            });

            btnRegiserInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // Builds the report request from the password alone; nothing is written
                    // locally here.
                    result_str[0] = String.format(ConstantsValue.codeReportInstallerName,location.getPass());
                    Log.v("result_str", result_str[0]);
                    sendReportSMS(result_str[0]);
                }
            });


            btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    new DialogShowLocationList().show(getSupportFragmentManager(), "");
                }
            });
        }
    }
    private void sendReportSMS(final String password) {
        // Without a phone number nothing happens and no message is shown. The SMS is sent only
        // when the dialog callback reports true in flag.
        if(location!=null && location.getPhoneNumber()!=null) {
            Log.i("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean flag) {
                    if (flag) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), password);
                    }
                }
            });
        }
    }
    private void sendActivationSMS(final String password){
        // Same confirmation flow as sendReportSMS, but after sending it also writes the location's
        // password with updateLocationPass. The parameter carries the whole command text, not only
        // a password.
        if(location!=null && location.getPhoneNumber()!=null) {
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean flag) {
                    if (flag) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), password);
                        db.updateLocationPass(location);
                    }
                }
            });
        }
    }


    /**
     * Whether a row is inserted or updated depends on whether an installer row exists for this
     * location.
     */
    private void saveInstallerName(){
        // Checked again here instead of trusting the value from loadExtraLocation, so a second
        // save after an insert in the same session becomes an update.
        isNewInstaller = db.getInstaller(location.getId()) == null;
        if(isNewInstaller)
            db.addInstallerName(new Installer(edtInstallerName.getText().toString().trim(),location.getId()));
        else
            db.updateInstaller(new Installer(edtInstallerName.getText().toString().trim(),location.getId()));

    }

    private void setPass() {
        location.setPass("");
    }

    private void sendSimTypeSMS(final String letter) {

                    new SendDialog(activity, new SendDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialog, boolean flag) {
                            if (flag) {
                                Utils.sendSMSMessage(activity, location.getPhoneNumber(), letter);
                                db.updateExtraLocation(location);
                            }
                        }
                    });

    }

    private void setSimTypeAndReport( ) {
        // Any state other than rd_limit being checked, including none, stores report mode 1. SIM
        // type follows sim as 1 or 0, the same mapping that loadExtraLocation reads back.
        if (radioG.getCheckedRadioButtonId()==R.id.rd_limit) {
            location.setReport(0);
        }else {
            location.setReport(1);
        }
        if (!sim) {
            location.setSimType(0);

        } else if (sim) {
            location.setSimType(1);
        }
    }

    private void confirmDeleteLocation() {
        // Only the location row and its ports are removed here. The global selection and the
        // stored last selection (-1) are then cleared before the screen closes.
        db.removeLocation(location.getId());
        db.removePorts(location.getId());
        ConstantsValue.selectedLocation = null;
        data.setLastLocationSelected(-1);
        finish();
    }

    private void clearDatas() {
        // Resets the form for a new entry but keeps the same location object, so saveLocation
        // later overwrites its fields and id.
        edtInstallName.setText("");
        edtSimNumber.setText("");
        edtDevicePassword.setText("");
        edtDevicePasswordPart1.setText("");
        edtDevicePasswordPart2.setText("");
        edtInstallerName.setText("");
        // If this changes the spinner position, its listener restores the fallback model name
        // while the port and zone counts keep their previous values.
        spDeviceModel.setSelection(0);
        ports.clear();
        data.setReport("");

        // locationID may still hold the previous location's id here; saveLocation sets each port's
        // location id again after the insert. These fresh ports use status 3, not the 0 used by
        // initialDBPorts.
        for (int i = 1; i <= 8; i++) {
            Port port = new Port(i, locationID, "خروجی" + i, true, 3);
            ports.add(port);
        }
    }


    private void saveLocation() {
        String name = edtInstallName.getText().toString().trim();
        String phoneNumber = edtSimNumber.getText().toString().trim();
        String password = edtDevicePassword.getText().toString().trim();
        String password1 = edtDevicePasswordPart1.getText().toString().trim();
        String password2 = edtDevicePasswordPart2.getText().toString().trim();

        // Name, SIM number and main device password are required; the two password parts may be
        // empty.
        if (!name.equalsIgnoreCase("") && !phoneNumber.equalsIgnoreCase("") && !password.equalsIgnoreCase("")) {

            // After New on a loaded location, location is the same object as
            // ConstantsValue.selectedLocation, so these setters change that shared object as well.
            location.setName(name);
            location.setPhoneNumber(phoneNumber);
            location.setPass(password);
            location.setPassPart1(password1);
            location.setPassPart2(password2);
            location.setDevoceModel(selectedDevideModelName);
            location.setPortCount(selectedDevideModelPortCount);
            location.setZoneCount(selectedDevideModelZoneCount);
            // A new location starts with report mode 1 and SIM type 0, which loadExtraLocation
            // shows as the full option and the btnMci SIM.
            location.setReport(1);
            location.setSimType(0);

            // The insert returns the new row id, which replaces the placeholder in both locationID
            // and the location.
            locationID = db.AddtoLocation(location);
            location.setId(locationID);

            // Each port is first inserted with the new id, then the second loop rewrites every
            // port with status 3 through updatePort.
            if (ports.size() > 0) {
                for (int i = 0; i < ports.size(); i++) {
                    ports.get(i).setLocationID(locationID);
                    db.AddPort(ports.get(i));
                }
            }
            if (ports.size() > 0) {
                //update
                for (int i = 0; i < ports.size(); i++) {
                    ports.get(i).setLocationID(location.getId());
                    ports.get(i).setStatus(3);
                    db.updatePort(ports.get(i));
                }
            }
            location.setPorts(ports);
                // Every new location gets zones 1 to 9 and remotes 1 to 8, each labeled with its
                // number; zones start false and remotes start true.
                for (int i = 1; i <= 9; i++) {
                    Zone zone = new Zone(i, locationID,"زون " + i, false);
                    db.addZone(zone);
                }

                for (int i = 1; i <= 8; i++) {
                    Remote remote = new Remote(i, locationID,"کاربر " + i, true);
                    db.addRemotes(remote);
                }

            // Ports added here exist only in memory; this method does not write them to the
            // database.
            if (ports.size() == 0) {
                for (int i = 1; i <= 8; i++) {
                    Port port = new Port(i, locationID, "خروجی" + i, true, 0);
                    ports.add(port);
                }
            }

            // Five memory-access entries with ids 1 to 5, all created with both flags true.
            db.AddMemoryAccess(new MemoryAccess(1, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(2, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(3, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(4, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(5, location.getId(), true, true));

            // Two timer rows (ids 1 and 2, action types 1 and 2) start with the "--:--" time
            // placeholder and validation 1.
            tSetting1 = new TimeSetting();
            tSetting1.setLocationID(location.getId());
            tSetting1.setId(1);
            tSetting1.setTime("--:--");
            tSetting1.setActionType(1);
            tSetting1.setValidation(1);
            db.addTimeSetting(tSetting1);

            tSetting2 = new TimeSetting();
            tSetting2.setLocationID(location.getId());
            tSetting2.setId(2);
            tSetting2.setTime("--:--");
            tSetting2.setActionType(2);
            tSetting2.setValidation(1);
            db.addTimeSetting(tSetting2);

            pSettings = new PanelSetting();
            pSettings.setSingleAlert("0");
            pSettings.setDuration("400");

            // Only the alert flag, single-alert value and duration of the temporary panel setting
            // are passed to the stored one, together with the new location id.
            db.addPanelSetting(new PanelSetting(location.getId(), pSettings.isAlert() == 1, pSettings.isSingleAlert(), pSettings.getDuration()));


            location.setPorts(ports);
            // The new location becomes the global and persisted selection, and isNewLocation turns
            // false so the next Save updates this row.
            ConstantsValue.selectedLocation = location;
            data.setLastLocationSelected(ConstantsValue.selectedLocation.getId());

            isNewLocation = false;
            btnChoseLocation.setText(location.getName());
            Toast.makeText(InstallSettingActivity.this, "محل جدید ذخیره شد.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "وارد کردن تمام فیلد ها اجباری است", Toast.LENGTH_LONG).show();
        }

    }

    private void updateLocation() {

        String name = edtInstallName.getText().toString().trim();
        String phoneNumber = edtSimNumber.getText().toString().trim();
        String password = edtDevicePassword.getText().toString().trim();
        String password1 = edtDevicePasswordPart1.getText().toString().trim();
        String password2 = edtDevicePasswordPart2.getText().toString().trim();

        // Uses the same required fields as saveLocation. Report mode and SIM type are left as they
        // are, since the report buttons save them.
        if (!name.equalsIgnoreCase("") && !phoneNumber.equalsIgnoreCase("") && !password.equalsIgnoreCase("")) {
            location.setName(name);
            location.setPhoneNumber(phoneNumber);
            location.setPass(password);
            location.setPassPart1(password1);
            location.setPassPart2(password2);
            location.setDevoceModel(selectedDevideModelName);
            location.setPortCount(selectedDevideModelPortCount);
            location.setZoneCount(selectedDevideModelZoneCount);
            // locationID identifies the row to update. For example, a location loaded with id 5
            // sets locationID to 5 in LocationChange, so row 5 is rewritten.
            location.setId(locationID);

            db.updateLocation(location);

            ConstantsValue.selectedLocation = location;
            btnChoseLocation.setText(location.getName());
            Toast.makeText(InstallSettingActivity.this, "محل شما به روز رسانی شد.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "وارد کردن تمام فیلد ها اجباری است", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onClick(View view) {
        // Only the back, help, save and new buttons are routed here; the other buttons use the
        // ScaleTouchListener handlers from click().
        Utils.iconAnim(view);
        if (view.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_help_dialog) {
            new HelpDialog(activity, "راهنمای تنظیمات محل نصب", getString(R.string.help1));
        } else if (view.getId() == R.id.btn_save) {
            if (isNewLocation)
                saveLocation();
            else
                updateLocation();
        } else if (view.getId() == R.id.btn_new) {
            // New turns the next Save into an insert and clears the form; the global selection is
            // left unchanged.
            isNewLocation = true;
            clearDatas();
        }
    }

    private void initView() {

        // Find view
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnChoseLocation = (TextView) findViewById(R.id.btn_chose_location);
        edtInstallName = (EditText) findViewById(R.id.edt_install_name);
        spDeviceModel = (Spinner) findViewById(R.id.sp_device_model);
        edtSimNumber = (EditText) findViewById(R.id.edt_sim_number);
        edtDevicePassword = (EditText) findViewById(R.id.edt_device_password);
        edtDevicePasswordPart1 = (EditText) findViewById(R.id.edt_device_password_part_1);
        edtDevicePasswordPart2 = (EditText) findViewById(R.id.edt_device_password_part_2);
        btnSave = (TextView) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnNew = (TextView) findViewById(R.id.btn_new);
        btnNew.setOnClickListener(this);

        btnDelete = (TextView) findViewById(R.id.btn_delete);

        activity = InstallSettingActivity.this;
        btnHelp = (ImageView) findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        edtPassword = (EditText) findViewById(R.id.edt_password);

        btnChangePassword = (TextView) findViewById(R.id.btn_change_password);

        // db, data, location and ports are created here before any other method uses them.
        // location starts as an empty Location that LocationChange may replace.
        db = new DatabaseHandler(this);
        data = new DataManager(this);
        location = new Location();
        ports = new ArrayList<Port>();

        btnMtn = (ImageView) findViewById(R.id.btn_mtn);
        btnMci = (ImageView) findViewById(R.id.btn_mci);

        rdFull = (RadioButton) findViewById(R.id.rd_full);
        rdLimit = (RadioButton) findViewById(R.id.rd_limit);
        reportSave = (ImageView) findViewById(R.id.report_save);
        reportSaveSend = (TextView) findViewById(R.id.report_save_send);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        edtInstallerName = (EditText) findViewById(R.id.edt_installer_name);
        btnSaveInstallerName = (ImageView) findViewById(R.id.btn_save_installer_name);
        btnRegiserInstallerName = (ImageView) findViewById(R.id.btn_regiser_installer_name);
        radioG = (RadioGroup)findViewById(R.id.radioG);


        tSetting1 = new TimeSetting();
        tSetting2 = new TimeSetting();


    }

    private void createSpiner() {

        deciveModelNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_name)));
        deciveModelPortCount = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_port_number)));
        deciveModelZoneCount = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_zone_number)));
        // Spinner position 0 is treated as no model chosen.
        ArrayAdapter<String> spinnerModelAdapter = new ArrayAdapter<String>(this, R.layout.spinnet_text, deciveModelNames);
        spDeviceModel.setAdapter(spinnerModelAdapter);
        spDeviceModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For position 2, the name at index 2 is used and the strings at index 2 of the
                // port and zone arrays are parsed to integers. Integer.valueOf throws
                // NumberFormatException if such an entry is not numeric.
                if (position > 0) {
                    selectedDevideModelName = deciveModelNames.get(position);
                    selectedDevideModelPortCount = Integer.valueOf(deciveModelPortCount.get(position));
                    selectedDevideModelZoneCount = Integer.valueOf(deciveModelZoneCount.get(position));
                } else {
                    // Position 0 only restores the fallback name and keeps the previous counts.
                    selectedDevideModelName = "B600";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void  loadLocation() {

        // Requires createSpiner to have run, since the stored model is matched against
        // deciveModelNames.
        edtInstallName.setText(location.getName());
        edtSimNumber.setText(location.getPhoneNumber());
        edtDevicePassword.setText(location.getPass());
        edtDevicePasswordPart1.setText(location.getPassPart1());
        edtDevicePasswordPart2.setText(location.getPassPart2());
        selectedDevideModelName = location.getDevoceModel();

        for (int i = 0; i < deciveModelNames.size(); i++) {
            Log.v("loadLocation", deciveModelNames.get(i) + " " + location.getDevoceModel());
            // Names are compared trimmed and case-insensitively. With no match the spinner keeps
            // its position, and with several matches the last one wins. Moving to a position above
            // 0 lets the spinner listener load that model's port and zone counts.
            if (deciveModelNames.get(i).trim().equalsIgnoreCase(location.getDevoceModel().trim())) {
                spDeviceModel.setSelection(i);
            }
        }
    }
    private void loadExtraLocation(){
        // Report 0 checks the limited option and any other value checks the full one. SIM type 0
        // or 1 sets sim and the icons, while other values leave both unchanged.
        if(location.getReport()==0){
            rdLimit.setChecked(true);
        }else{
            rdFull.setChecked(true);
        }
        if(location.getSimType()==0){
            sim=false;
            btnMci.setImageResource(R.mipmap.tci_active_icon);
            btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
        }else if(location.getSimType()==1){
            sim=true;
            btnMci.setImageResource(R.mipmap.tci_deactive_icon);
            btnMtn.setImageResource(R.mipmap.mtn_active_icon);
        }
        // The installer name comes from its own table. isNewInstaller records whether that row is
        // missing, and the field is emptied when it is.
        Installer installerName = db.getInstaller(location.getId());
        isNewInstaller = installerName == null;
        edtInstallerName.setText(installerName != null ? installerName.getName() : "");
    }
}
