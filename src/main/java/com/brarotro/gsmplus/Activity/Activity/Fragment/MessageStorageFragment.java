/*
 * A settings screen that sends one-line command strings for a selected location and stores names
 * that come back in an SMS reply. Each command button reads an activate/deactivate radio pair and
 * fills a fixed template with the location's password, a command number and the choice. It then
 * passes the string to sendActivationSMS, which sends it over Wi-Fi, SMS or Bluetooth depending on
 * a stored setting. The fragment registers itself with two singleton listener holders at several
 * lifecycle points. When a reply with code "03" arrives, it fills text fields with the names and
 * writes them as Memory rows for the location, adding or updating depending on isNewMemory.
 * onCreateView must bind the views before the buttons are wired, and onViewCreated must create the
 * database handler before LocationChange queries it.
 */
package com.brarotro.gsmplus.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener02;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Memory;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

/**
 * Implements three callbacks: View clicks, incoming SMS (smsReceived) and changes of the selected
 * location (LocationChange).
 */
public class MessageStorageFragment extends Fragment implements View.OnClickListener, ClassSMSListener02.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    /**
     * Host activity cached in onCreateView; smsReceived uses it to post work to the UI thread, and
     * showToast and the DataManager are built from it.
     */
    private Activity act;
    private View rootView;

    private DatabaseHandler db;
    /**
     * Copy of the shared ConstantsValue.selectedLocation, taken in onViewCreated and refreshed by
     * LocationChange. Buttons need it non-null with a name, and sending also needs its phone
     * number.
     */
    private Location location ;
    private ArrayList<Memory> memoriesList;
    /**
     * Position i holds the name for memory slot i+1 of the current location, both when filled from
     * an SMS and when written to the database.
     */
    private ArrayList<EditText> memoriesEdtList;
    /**
     * True when the database has no memory rows for the current location, so names from the next
     * reply are added rather than updated. It starts false, which makes the first onViewCreated
     * call LocationChange.
     */
    private boolean isNewMemory = false;
    private DataManager dm;


    //page one
    private RadioButton chkSpekerAct;
    private RadioButton chkSpekerDeact;
    private Button btnSpekerCut;
    private RadioButton chkPowerAct;
    private RadioButton chkPowerDeact;
    private Button btnPowerCut;
    private RadioButton chkChargeRepAct;
    private RadioButton chkChargeRepDeact;
    private Button btnChargeRep;
    private RadioButton chkDeliverAct;
    private RadioButton chkDeliverDeact;
    private Button btnDeliverSMS;
    protected RadioButton chkSecretOnoffAct;
    protected RadioButton chkSecretOnoffDeact;
    protected Button btnSecretOnoff;
    protected RadioButton chkSecretListenAct;
    protected RadioButton chkSecretListenDeact;
    protected Button btnSecretListen;
    protected Button btnSecretListenStart;
    private RadioButton chkOutAct;
    private RadioButton chkOutDeact;
    private Button btnOut1;
    private RadioButton chkSingleAlarmAct;
    private RadioButton chkSingleAlarmDeact;
    private Button btnSingleAlarm;
    private RadioButton chkAutoOnAct;
    private RadioButton chkAutoOnDeact;
    private Button btnAutoOn;


    /**
     * Fragments are re-created by the framework through a public no-argument constructor;
     * newInstance wraps it.
     */
    public MessageStorageFragment() {}

    /**
     * initView has to run before click, because click sets listeners on the button fields that
     * initView assigns; reversing them would dereference null fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message_storage, container, false);

        act = getActivity();
        AppSettings.A();

        initView(rootView);
        click();

        return rootView;
    }

    /**
     * Wires nine command buttons. Eight follow one pattern: a radio pair gives "1" or "2", and
     * with neither checked a toast is shown and nothing is sent. Otherwise a location with a name
     * is required, or a help dialog opens instead. The template "*pass*com#val#" is then filled;
     * with password "1234", command "45" and option "1" it becomes "*1234*45#1#".
     */
    private void click() {
        btnSingleAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty only on the paths that return early, so a sent command always
                // carries "1" or "2".
                String sel_option = "";
                if (chkSingleAlarmAct.isChecked()) {
                    sel_option = "1";
                } else if (chkSingleAlarmDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Checks only for a name here; sendActivationSMS additionally needs a phone number
                // and otherwise sends nothing without telling the user.
                if (location != null && location.getName() != null) {

                    // The words pass, com and val are placeholders replaced in that order by
                    // String.replace, which swaps every occurrence.
                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 45 for the single-alarm setting.
                    result_str = result_str.replace("com", "45");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnOut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkOutAct.isChecked()) {
                    sel_option = "1";
                } else if (chkOutDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 44 for the output setting.
                    result_str = result_str.replace("com", "44");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnAutoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkAutoOnAct.isChecked()) {
                    sel_option = "1";
                } else if (chkAutoOnDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 46 for the auto-on setting.
                    result_str = result_str.replace("com", "46");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        // Unlike the others this button has no radio pair, so the template has no value part; with
        // password "1234" it sends "*1234*72#".
        btnSecretListenStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#";

                    result_str = result_str.replace("pass", location.getPass());
                    result_str = result_str.replace("com", "72");

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnSecretListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkSecretListenAct.isChecked()) {
                    sel_option = "1";
                } else if (chkSecretListenDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 39 for the listen setting.
                    result_str = result_str.replace("com", "39");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnSecretOnoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkSecretOnoffAct.isChecked()) {
                    sel_option = "1";
                } else if (chkSecretOnoffDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 34 for the on/off setting.
                    result_str = result_str.replace("com", "34");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnChargeRep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkChargeRepAct.isChecked()) {
                    sel_option = "1";
                } else if (chkChargeRepDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 43 for the charge-report setting.
                    result_str = result_str.replace("com", "43");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnDeliverSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkDeliverAct.isChecked()) {
                    sel_option = "1";
                } else if (chkDeliverDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 33 for the delivery setting.
                    result_str = result_str.replace("com", "33");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnPowerCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkPowerAct.isChecked()) {
                    sel_option = "1";
                } else if (chkPowerDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 42 for the power setting.
                    result_str = result_str.replace("com", "42");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

        btnSpekerCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sel_option = "";
                if (chkSpekerAct.isChecked()) {
                    sel_option = "1";
                } else if (chkSpekerDeact.isChecked()) {
                    sel_option = "2";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location != null && location.getName() != null) {

                    String result_str = "*pass*com#val#";

                    result_str = result_str.replace("pass", location.getPass());
                    // Command number 43 fills the com slot for the speaker setting.
                    result_str = result_str.replace("com", "43");
                    result_str = result_str.replace("val", sel_option);

                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }

        });

    }

    /**
     * Calls setListener on both singletons for this fragment. The same calls repeat in onResume,
     * onViewCreated and setUserVisibleHint, so this fragment is passed again at each of those
     * points.
     */
    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    /**
     * Creates the database handler before LocationChange, which queries it. Each new view also
     * starts with fresh, empty lists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener02.getInstance().setListener(this);
        db = new DatabaseHandler(getActivity());
        // Taken here as well as in LocationChange, so location is set even if the shared selection
        // is null at that moment.
        location = ConstantsValue.selectedLocation;

        memoriesList = new ArrayList<>();
        memoriesEdtList = new ArrayList<>();
        dm = new DataManager(act);
        // Because isNewMemory starts false, the first view creation always runs LocationChange,
        // which then decides the flag from the database.
        if(!isNewMemory) {
            LocationChange();
        }
    }


    /**
     * Only animates the clicked view through Utils.iconAnim; commands are sent by the anonymous
     * listeners set in click.
     */
    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
    }

    /**
     * For each field i, builds a Memory with slot i+1, the location id and the field's text, and
     * adds it. Three fields give slots 1, 2 and 3. With no location nothing is written.
     */
    private void saveMemory() {
        if(location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                Memory memory = new Memory(i+1 , location.getId() , memoriesEdtList.get(i).getText().toString());
                db.addMemorySMS(memory);
            }
        }
    }

    /**
     * Same slot numbering as saveMemory, but updates existing rows; it is chosen when
     * LocationChange found at least one row for the location.
     */
    private void updateMemory() {
        if(location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                Memory memory = new Memory(i+1 , location.getId() , memoriesEdtList.get(i).getText().toString());
                db.updateMemorySMS(memory);
            }
        }
    }


    /**
     * The view work is posted with runOnUiThread because it changes EditText views, and the
     * callback is not assumed to run on the UI thread. It needs act, which is set in onCreateView.
     */
    @Override
    public void smsReceived(final String smsBody, final String codeNumber) {
        Log.v("smsReceived",smsBody);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Messages with any other code are logged above and otherwise ignored.
                if (codeNumber.equalsIgnoreCase("03")) {
                        // A space is inserted before each "!" so that empty names before a
                        // trailing "!" still get their own slot. split drops trailing empty
                        // strings. "x!!" becomes "x ! !" and splits into ["x ", " "], which trims
                        // to "x" and "". Without the space it would give only ["x"]. Entry i goes
                        // to field i; parts beyond the field count are ignored.
                        String[] memoryNames = smsBody.replace("!" , " !").split("!");
                        Log.v("memoryNamessize", "" + memoryNames.length);
                        // Guards both ends: extra names are dropped, and with fewer names than
                        // fields the remaining fields keep their old text.
                        int count = Math.min(memoryNames.length, memoriesEdtList.size());
                        for (int i = 0; i < count; i++) {
                            memoriesEdtList.get(i).setText(memoryNames[i].trim());
                        }
                    // Writes happen after the fields are filled, so the database receives the text
                    // from this message. The add or update choice comes from the flag set by
                    // LocationChange.
                    if(isNewMemory) {
                        saveMemory();
                    } else {
                        updateMemory();
                    }
                }
            }
        });
    }

    /**
     * Re-registers only when the fragment is already visible and is being shown. Before the view
     * is attached nothing happens here, and onStart and onResume do the registration.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisible()) {
            if (isVisibleToUser) {
                Log.v("p3p1Fragment"," is visible");
                ClassSMSListener02.getInstance().setListener(this);
                ClassLocationListener.getInstance().setListener(this);
            }
        }
    }

    /**
     * Asks for confirmation through SendDialog and sends the given text by SMS to the location's
     * phone number only if the user agrees. It does nothing without a location and number.
     */
    private void sendReportSMS(final String sms_command_report) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());

            new SendDialog(act, new SendDialog.setYesDialog() {
                public void setOkDialog(Dialog mDialog, boolean sure) {
                    if (sure) {
                        String number = location.getPhoneNumber();

                        Utils.sendSMSMessage(getActivity(), number, sms_command_report);
                    }
                }

            });
        }
    }

    /**
     * Sends nothing unless there is a location with a phone number. The transport is chosen by the
     * "connection" value read through AppSettings.getString. "Wifi" sends the code with "W" appended, for
     * example "*1234*45#1#W". "SMS" asks for confirmation first. "Bluetooth" appends "B". Any
     * other value sends nothing.
     */
    private void sendActivationSMS(final String Activation_CODE) {
        if (location != null && location.getPhoneNumber() != null) {

            // The comparison with the stored setting is exact and case-sensitive, so a value like
            // "wifi" matches none of the three branches.
            if ((AppSettings.getString(getActivity(), "connection")).equals("Wifi")) {
                MainActivity.doCode(Activation_CODE + "W");
            } else if ((AppSettings.getString(getActivity(), "connection")).equals("SMS")) {
                // The phone number is read from the location field when the user confirms, not
                // when the dialog opens. If LocationChange runs in between, the new location's
                // number is used.
                new SendDialog(getActivity(), new SendDialog.setYesDialog() {

                    public void setOkDialog(Dialog mDialog, boolean sure) {
                        if (sure) {
                            Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), Activation_CODE);
                        }
                    }
                });
            } else {
                if ((AppSettings.getString(getContext(), "connection")).equals("Bluetooth")) {
                    MainActivity.sendMessage(Activation_CODE + "B", getActivity());
                }
            }
        }
    }

    /**
     * Called by the location listener singleton. If the shared selection is null, the previous
     * location and flag are kept. Otherwise an empty memory list for the new location id sets
     * isNewMemory to true, so the next "03" reply adds rows.
     */
    @Override
    public void LocationChange() {
        if(ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            isNewMemory = db.getMemorySMS(location.getId()).size() == 0 ;
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle; nothing reads arguments in this class.
     */
    public static MessageStorageFragment newInstance() {
        Bundle args = new Bundle();
        MessageStorageFragment fragment = new MessageStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Uses the cached activity, so it only works after onCreateView has run.
     */
    public void showToast(String s){
        Toast.makeText(act ,s ,Toast.LENGTH_SHORT).show();
    }


    /**
     * Binds each field to its view in fragment_message_storage; the casts must match the widget
     * types declared in that layout. An id missing from the layout leaves the field null, and
     * click would then fail.
     */
    private void initView(View rootView) {

        //page one
        chkSpekerAct = (RadioButton)rootView.findViewById(R.id.chk_speker_act);
        chkSpekerDeact = (RadioButton)rootView.findViewById(R.id.chk_speker_deact);
        btnSpekerCut = (Button)rootView.findViewById(R.id.btn_speker_cut);
        chkPowerAct = (RadioButton)rootView.findViewById(R.id.chk_power_act);
        chkPowerDeact = (RadioButton)rootView.findViewById(R.id.chk_power_deact);
        btnPowerCut = (Button)rootView.findViewById(R.id.btn_power_cut);
        chkChargeRepAct = (RadioButton)rootView.findViewById(R.id.chk_charge_rep_act);
        chkChargeRepDeact = (RadioButton)rootView.findViewById(R.id.chk_charge_rep_deact);
        btnChargeRep = (Button)rootView.findViewById(R.id.btn_charge_rep);
        chkDeliverAct = (RadioButton)rootView.findViewById(R.id.chk_deliver_act);
        chkDeliverDeact = (RadioButton)rootView.findViewById(R.id.chk_deliver_deact);
        btnDeliverSMS = (Button)rootView.findViewById(R.id.btn_deliver_SMS);
        chkSecretOnoffAct = (RadioButton)rootView.findViewById(R.id.chk_secret_onoff_act);
        chkSecretOnoffDeact = (RadioButton)rootView.findViewById(R.id.chk_secret_onoff_deact);
        btnSecretOnoff = (Button)rootView.findViewById(R.id.btn_secret_onoff);
        chkSecretListenAct = (RadioButton)rootView.findViewById(R.id.chk_secret_listen_act);
        chkSecretListenDeact = (RadioButton)rootView.findViewById(R.id.chk_secret_listen_deact);
        btnSecretListen = (Button)rootView.findViewById(R.id.btn_secret_listen);
        btnSecretListenStart = (Button)rootView.findViewById(R.id.btn_secret_listen_start);
        chkOutAct = (RadioButton)rootView.findViewById(R.id.chk_out_act);
        chkOutDeact = (RadioButton)rootView.findViewById(R.id.chk_out_deact);
        btnOut1 = (Button)rootView.findViewById(R.id.btn_out_1);
        chkSingleAlarmAct = (RadioButton)rootView.findViewById(R.id.chk_single_alarm_act);
        chkSingleAlarmDeact = (RadioButton)rootView.findViewById(R.id.chk_single_alarm_deact);
        btnSingleAlarm = (Button)rootView.findViewById(R.id.btn_single_alarm);
        chkAutoOnAct = (RadioButton)rootView.findViewById(R.id.chk_auto_on_act);
        chkAutoOnDeact = (RadioButton)rootView.findViewById(R.id.chk_auto_on_deact);
        btnAutoOn = (Button)rootView.findViewById(R.id.btn_auto_on);
    }
}
