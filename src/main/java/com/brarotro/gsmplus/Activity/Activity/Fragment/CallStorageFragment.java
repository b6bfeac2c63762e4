/*
 * Sends configuration commands for an alarm panel at the selected installation site and shows the
 * panel's stored phone-memory entries. Each button handler checks its inputs and fills a command
 * template such as "*pass*com#val#" with the site password, a command code and a value. It then
 * passes the text to sendActivationSMS, which uses the saved connection setting to send it over
 * Wifi, Bluetooth or SMS. Replies come back through smsReceived: a reply with code "04" fills the
 * memory EditTexts and is saved per location through DatabaseHandler. LocationChange and the
 * visibility and lifecycle callbacks reload that stored data whenever the selected location
 * changes.
 */
package com.brarotro.gsmplus.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Memory;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

public class CallStorageFragment extends Fragment
        implements ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    private View rootView;

    Activity act;
    /**
     * Site that every command is built for; its password fills the "pass" placeholder and its
     * phone number is the SMS target. It is refreshed from ConstantsValue.selectedLocation in
     * onViewCreated and in LocationChange.
     */
    private Location location;
    private DatabaseHandler db;
    /**
     * EditTexts that show the panel's memory phone numbers, in slot order. Index i corresponds to
     * database memory slot i + 1 in saveMemory and updateMemory.
     */
    private ArrayList<EditText> memoriesEdtList;
    /**
     * Rows read from the database for the current location; loadMemory replaces this list only
     * when location is non-null.
     */
    private ArrayList<Memory> memoriesList;
    /**
     * True when the database holds no memory rows for the current location. smsReceived uses it to
     * choose between inserting new rows and updating existing ones.
     */
    private boolean isNewMemory;
    private DataManager dm;
    private EditText edtNumber;
    private EditText edtPhone;
    private Button btnSavePhone;
    private Button btnDeletePhone;
    private Button btnReadPhone;
    private Button btnSmsOrCall;
    private Spinner spSmsOrCall;
    private EditText edtRemoteNum;
    private Button btnDeleteRemote;
    private Spinner spWirelesszone1;
    private RadioButton chkWirelesszoneNormal;
    private RadioButton chkWirelesszoneDelay;
    private Button btnWirelesszoneType;
    private Spinner spWirelesszone2;
    private RadioButton chkWirelesszoneDingAct;
    private RadioButton chkWirelesszoneDingDeact;
    private Button btnWirelesszoneDing;
    private Spinner spWirelesszone3;
    private RadioButton chkWirelesszone24Act;
    private RadioButton chkWirelesszone24Deact;
    private Button btnWirelesszone24;
    private Spinner spWirezone1;
    private RadioButton chkWirezoneNormal;
    private RadioButton chkWirezoneDelay;
    private Button btnWirezoneType;
    private Spinner spWirezone2;
    private RadioButton chkWirezoneDingAct;
    private RadioButton chkWirezoneDingDeact;
    private Button btnWirezoneDing;
    private Spinner spWirezone3;
    private RadioButton chkWirezone24Act;
    private RadioButton chkWirezone24Deact;
    private Button btnWirezone24;
    private Spinner spWirezone4;
    private RadioButton chkWirezoneOpen;
    private RadioButton chkWirezoneClose;
    private Button btnWirezoneOpenClose;
    private Spinner spWirelesszone4;
    private Button btnDeleteZone;
    private Spinner spWirezone5;
    private Button btnWirezoneDelete;
    protected RadioButton chkWirelesszoneEnable;
    protected RadioButton chkWirelesszoneDelete;
    protected RadioButton chkWirezoneEnable;
    protected RadioButton chkWirezoneDelete;
    private Button btnZoneType;
    private Spinner spZoneType;
    private EditText edtZoneNum;
    private Button btnZoneName;
    private EditText edtZoneNum2;
    private EditText edtZoneName;

    /**
     * Inflates the layout and binds views before filling the spinners, because each init*Spinner
     * method calls setAdapter on a field that initView assigns. Calling them in the other order
     * would dereference null spinner fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call_storage, container, false);
        act = getActivity();
        AppSettings.A();
        initView(rootView);
        initZoneNameSpinner();
        initSmsOrCallSpinner();
        initWireZoneSpinner();
        initWirelessZoneSpinner();
        return rootView;
    }

    /**
     * Fills the zone-type spinner with nine labels. The btnZoneType handler sends the chosen
     * position plus one, so the order of these items fixes the codes 1 through 9 the panel
     * receives.
     */
    private void initZoneNameSpinner() {
        ArrayList<String> items = new ArrayList<>();
        items.add("نرمال");
        items.add("اعلام حریق");
        items.add("هوشمند");
        items.add("تایمر");
        items.add("بیست و چهار ساعته");
        items.add("مخفی");
        items.add("پارت شدن");
        items.add("چایم");
        items.add("حذف");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinnet_text);
        spZoneType.setAdapter(adapter);
    }

    /**
     * The three wireless zones are listed as zones 7 to 9. Handlers using these spinners add 7 to
     * the selected position, so index 0 maps back to zone 7.
     */
    private void initWirelessZoneSpinner() {
        ArrayList<String> items = new ArrayList<>();
        items.add("زون 7");
        items.add("زون 8");
        items.add("زون 9");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinnet_text);
        // One adapter is shared by all four wireless-zone spinners, since they offer the same
        // three entries.
        spWirelesszone1.setAdapter(adapter);
        spWirelesszone2.setAdapter(adapter);
        spWirelesszone3.setAdapter(adapter);
        spWirelesszone4.setAdapter(adapter);
    }

    /**
     * The six wired zones are listed as zones 1 to 6. Handlers add 1 to the selected position to
     * recover the zone number.
     */
    private void initWireZoneSpinner() {
        ArrayList<String> items = new ArrayList<>();
        items.add("زون 1");
        items.add("زون 2");
        items.add("زون 3");
        items.add("زون 4");
        items.add("زون 5");
        items.add("زون 6");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinnet_text);
        spWirezone1.setAdapter(adapter);
        spWirezone2.setAdapter(adapter);
        spWirezone3.setAdapter(adapter);
        spWirezone4.setAdapter(adapter);
        spWirezone5.setAdapter(adapter);
    }

    /**
     * Two choices; the btnSmsOrCall handler sends position + 1, so the first item sends 1 and the
     * second sends 2.
     */
    private void initSmsOrCallSpinner() {
        ArrayList<String> items = new ArrayList<>();
        items.add("تماس");
        items.add("پیامک");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinnet_text);
        spSmsOrCall.setAdapter(adapter);
    }

    /**
     * Creates the list, database handle and location before click() installs handlers that read
     * them. isNewMemory is false on a fresh instance, so LocationChange runs here and loads stored
     * memory for the selected site.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        memoriesEdtList = new ArrayList<>();
        // Registers this fragment for location changes and incoming panel SMS replies. The same
        // registration is repeated in onStart, onResume and setUserVisibleHint.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
        db = new DatabaseHandler(getActivity());
        location = ConstantsValue.selectedLocation;

        dm = new DataManager(act);
        memoriesList = new ArrayList<>();
        if (!isNewMemory) {
            LocationChange();

        }

        click();
    }

    /**
     * Installs every button handler. Most handlers follow the same order: validate the radio
     * choice or text input, require a location with a name, build the command, then send it. When
     * the location has no name, a help dialog asks the user to add an installation site first.
     */
    private void click() {
        btnZoneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location != null && location.getName() != null) {
                    // Each replace runs over the whole string built so far, so order matters:
                    // "pass" is substituted first, and text inserted earlier that contains "com"
                    // or "val" would also be rewritten by a later replace.
                    String code2 = "*pass*com#val#";
                    // Zones 10-14 use commands 70-74, other zones use "6" followed by the zone number
                    String com = "";
                    if (edtZoneNum2.getText().toString().equals("10")) {
                        com = "70";
                    } else if (edtZoneNum2.getText().toString().equals("11")) {
                        com = "71";
                    } else if (edtZoneNum2.getText().toString().equals("12")) {
                        com = "72";
                    } else if (edtZoneNum2.getText().toString().equals("13")) {
                        com = "73";
                    } else if (edtZoneNum2.getText().toString().equals("14")) {
                        com = "74";
                    } else {
                        // Example: zone 3 gives "63", and a password of 1234 with name Door gives
                        // "*1234*63#Door#". Zone 12 gives "72" instead.
                        com = "6" + edtZoneNum2.getText().toString();
                    }
                    String total2 = code2.replace("pass", location.getPass()).replace("com", com)
                            .replace("val",
                                    edtZoneName.getText().toString());
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });


        // Sets a zone's type with command 49. The zone number and type code are joined after one
        // "#" with no separator between them.
        btnZoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location != null && location.getName() != null) {
                    String code2 = "*pass*49#XY#";
                    // Spinner positions 0 to 8 become type codes 1 to 9.
                    String v = (spZoneType.getSelectedItemPosition() + 1) + "";

                    // Example: zone 5 with the third type selected gives "*pass*49#53#" before the
                    // password is substituted. The capital-letter replacements also affect any X
                    // or Y already in the string.
                    String total2 = code2.replace("pass", location.getPass()).replace("X", edtZoneNum.getText().toString()).replace("Y",
                            v);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

            }
        });
        // Deletes or re-enables a wired zone. The value is 51 for delete and 52 for enable.
        btnWirezoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                // When neither radio is checked, a toast is shown and the handler returns before
                // the location is checked, so nothing is sent.
                if (chkWirezoneDelete.isChecked()) {
                    code2 = "51";
                } else if (chkWirezoneEnable.isChecked()) {
                    code2 = "52";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    // Wired zone command is "2" followed by the zone number: spinner index 0 gives
                    // "21" and index 5 gives "26".
                    String com = "2" + (spWirezone5.getSelectedItemPosition() + 1);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Deletes or re-enables a wireless zone, using the same 51 and 52 values as the wired
        // handler.
        btnDeleteZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirelesszoneDelete.isChecked()) {
                    code2 = "51";
                } else if (chkWirelesszoneEnable.isChecked()) {
                    code2 = "52";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    // Wireless command is "2" followed by the zone number 7 to 9: spinner index 2
                    // gives "29". Example result: "*pass*29#51#" deletes zone 9.
                    String com = "2" + (spWirelesszone4.getSelectedItemPosition() + 7);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Turns the ding for a wireless zone on with 21 or off with 20.
        btnWirelesszoneDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirelesszoneDingAct.isChecked()) {
                    code2 = "21";
                } else if (chkWirelesszoneDingDeact.isChecked()) {
                    code2 = "20";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirelesszone2.getSelectedItemPosition() + 7);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Turns 24-hour mode for a wireless zone on with 31 or off with 30.
        btnWirelesszone24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirelesszone24Act.isChecked()) {
                    code2 = "31";
                } else if (chkWirelesszone24Deact.isChecked()) {
                    code2 = "30";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirelesszone3.getSelectedItemPosition() + 7);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Sets a wireless zone to normal with 10 or delay with 11.
        btnWirelesszoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirelesszoneNormal.isChecked()) {
                    code2 = "10";
                } else if (chkWirelesszoneDelay.isChecked()) {
                    code2 = "11";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    // Example: index 0 with Delay checked builds "*pass*27#11#".
                    String com = "2" + (spWirelesszone1.getSelectedItemPosition() + 7);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Sets a wired zone to close with 40 or open with 41. The command is "2" plus the zone
        // number 1 to 6.
        btnWirezoneOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirezoneClose.isChecked()) {
                    code2 = "40";
                } else if (chkWirezoneOpen.isChecked()) {
                    code2 = "41";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirezone4.getSelectedItemPosition() + 1);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Wired counterpart of the wireless 24-hour handler, using the same 30 and 31 values. Here
        // the deactivate radio is tested first.
        btnWirezone24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirezone24Deact.isChecked()) {
                    code2 = "30";
                } else if (chkWirezone24Act.isChecked()) {
                    code2 = "31";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirezone3.getSelectedItemPosition() + 1);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Wired counterpart of the wireless ding handler, using 20 for off and 21 for on.
        btnWirezoneDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirezoneDingDeact.isChecked()) {
                    code2 = "20";
                } else if (chkWirezoneDingAct.isChecked()) {
                    code2 = "21";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirezone2.getSelectedItemPosition() + 1);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Wired counterpart of the wireless type handler, using 10 for normal and 11 for delay.
        // Zone 4 selected gives com "24".
        btnWirezoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code2 = "";
                if (chkWirezoneNormal.isChecked()) {
                    code2 = "10";
                } else if (chkWirezoneDelay.isChecked()) {
                    code2 = "11";
                } else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "2" + (spWirezone1.getSelectedItemPosition() + 1);
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            code2);
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Command 47 with the typed remote number as the value. An empty field shows a toast and
        // sends nothing.
        btnDeleteRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edtRemoteNum.getText().toString().equals("")) {
                    if (location != null && location.getName() != null) {
                        String code = "*pass*com#val#";
                        String com = "47";
                        String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                                edtRemoteNum.getText().toString());
                        sendActivationSMS(total2);
                    } else {
                        new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                                "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    }
                } else {
                    Toast.makeText(getActivity(), "لطفا شماره ریموت را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Command 30 chooses how the panel reports: value 1 for the first spinner entry and 2 for
        // the second.
        btnSmsOrCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (location != null && location.getName() != null) {
                    String code = "*pass*com#val#";
                    String com = "30";
                    String total2 = code.replace("pass", location.getPass()).replace("com", com).replace("val",
                            (spSmsOrCall.getSelectedItemPosition() + 1) + "");
                    sendActivationSMS(total2);
                } else {
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                            "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        // Writes a phone number into a memory slot. The slot number itself is the command, e.g.
        // slot 3 and number 0912 give "*pass*3#0912#".
        btnSavePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the slot and the phone number must be non-empty; the location check happens
                // only after this.
                if (!edtNumber.getText().toString().equals("") && !edtPhone.getText().toString().equals("")) {
                    if (location != null && location.getName() != null) {
                        String code = "*pass*num#phone#";
                        String total2 = code.replace("pass", location.getPass()).replace("num", edtNumber.getText().toString()).replace("phone",
                                edtPhone.getText().toString());
                        sendActivationSMS(total2);
                    } else {
                        new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                                "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    }
                } else {
                    Toast.makeText(getActivity(), "لطفا شماره حافظه و شماره تلفن را وارد کنید", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Clears a memory slot by sending the slot with an empty value, e.g. "*pass*3##".
        btnDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edtNumber.getText().toString().equals("")) {
                    if (location != null && location.getName() != null) {
                        String code = "*pass*num##";
                        String total2 = code.replace("pass", location.getPass()).replace("num", edtNumber.getText().toString());
                        sendActivationSMS(total2);
                    } else {
                        new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                                "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    }
                } else {
                    Toast.makeText(getActivity(), "لطفا شماره حافظه را وارد کنید", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Requests the contents of a memory slot, e.g. "*pass*3#". The answer arrives through
        // smsReceived.
        btnReadPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edtNumber.getText().toString().equals("")) {
                    if (location != null && location.getName() != null) {
                        String code = "*pass*num#";
                        String total2 = code.replace("pass", location.getPass()).replace("num", edtNumber.getText().toString());
                        sendActivationSMS(total2);
                    } else {
                        new HelpDialog(getActivity(), "راهنمای اپلیکیشن",
                                "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    }
                } else {
                    Toast.makeText(getActivity(), "لطفا شماره حافظه را وارد کنید", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Inserts one row per memory EditText for the current location, numbering slots from 1. It
     * then re-reads the row count so later replies update these rows instead of inserting them
     * again.
     */
    private void saveMemory() {
        if (location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                db.addMemoryCall(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));

            }

        }
        // isNewMemory becomes false once at least one row exists for this location.
        if (db.getMemoryCall(location.getId()).size() == 0) {
            isNewMemory = true;
        } else {
            isNewMemory = false;
        }
    }

    /**
     * Overwrites stored rows slot by slot with the current EditText contents. The slot numbering
     * matches saveMemory, so row i + 1 always holds EditText i.
     */
    private void updateMemory() {
        if (location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                db.updateMemoryCall(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));

            }

        }

    }

    /**
     * Shows stored memory for the current location. With no rows, every memory EditText is cleared
     * so numbers from a previous site are not left on screen.
     */
    private void loadMemory() {
        if (location != null) {
            memoriesList = db.getMemoryCall(location.getId());


        }
        if (memoriesList.size() == 0) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                memoriesEdtList.get(i).setText("");
            }
        } else {
            // The index wraps by the number of EditTexts. For example, with 3 rows and 2 fields,
            // row 2 is written into field 0 after row 0.
            for (int i = 0; i < memoriesList.size(); i++) {
                Log.v("memoriesList", i + " " + memoriesList.size() + " " + (i % memoriesList.size()));
                memoriesEdtList.get(i % memoriesEdtList.size()).setText(memoriesList.get(i).getPhone());

            }
        }


    }

    /**
     * Chooses the transport from the "connection" setting. Wifi and Bluetooth get a suffix of "W"
     * or "B" appended to the command. SMS is sent only after the user confirms in SendDialog.
     * Nothing is sent if the location or its phone number is null, or if the setting matches none
     * of the three values.
     */
    private void sendActivationSMS(final String code) {

        if (location != null && location.getPhoneNumber() != null) {
            if (AppSettings.getString(getActivity(), "connection").equals("Wifi")) {
                MainActivity.doCode(code + "W");


            } else if (AppSettings.getString(getActivity(), "connection").equals("SMS")) {
                new SendDialog(getActivity(), new SendDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean result) {
                        if (result) {
                            // The unchanged command text goes by SMS to the panel's phone number
                            // stored on the location.
                            Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code);
                        }
                    }
                });

            } else if (AppSettings.getString(getActivity(), "connection").equals("Bluetooth")) {
                MainActivity.sendMessage(code + "B", getActivity());

            }
        }
    }

    /**
     * Sends the given text by SMS to the location's phone after the user confirms, without
     * consulting the connection setting.
     */
    private void sendReportSMS(final String number) {

        if (location != null && location.getPhoneNumber() != null) {
            new SendDialog(act, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean result) {
                    if (result) {
                        Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), number);
                    }
                }
            });
        }
    }

    /**
     * The isVisible check means the view and database handle already exist before LocationChange
     * writes to the EditTexts. Re-registering the listeners keeps replies and location changes
     * directed to this fragment when it becomes the visible page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                ClassSMSListener.getInstance().setListener(this);
                ClassLocationListener.getInstance().setListener(this);

                LocationChange();
            }
        }
    }

    /**
     * Takes the globally selected location and reloads its stored memory. It then recomputes
     * isNewMemory for that site. A null selection leaves the previous location and screen
     * unchanged.
     */
    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            loadMemory();
            if (db.getMemoryCall(location.getId()).size() == 0) {
                isNewMemory = true;
            } else {
                isNewMemory = false;
            }
        }
    }

    /**
     * Handles panel replies. Only reply code "04" is processed; the text holds memory numbers
     * separated by "!".
     */
    @Override
    public void smsReceived(final String codeText, final String codeNumber) {
        Log.v("smsReceived", codeText);

        // View updates and database writes are posted to the UI thread, since the EditTexts must
        // be touched from it.
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (codeNumber.equalsIgnoreCase("04")) {
                    // A space is inserted before each "!" so trailing empty entries survive the
                    // split. For example, "a!!" becomes "a ! !" and splits into "a " and " ",
                    // keeping two slots, whereas a plain split would return only "a". trim then
                    // removes the added spaces.
                    String[] codes = codeText.replace("!", " !").split("!");

                    // Writes only as many entries as there are fields. Extra reply entries are
                    // ignored, and fields beyond the reply keep their text.
                    int count = Math.min(codes.length, memoriesEdtList.size());
                    for (int i = 0; i < count; i++) {
                        memoriesEdtList.get(i).setText(codes[i].trim());
                    }
                    // The reply is persisted so it can be shown again for this location: inserted
                    // the first time and updated afterwards.
                    if (isNewMemory) {
                        saveMemory();
                    } else {
                        updateMemory();
                    }
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);

    }

    /**
     * Creates the fragment with an empty argument Bundle; no arguments are read by this class.
     */
    public static CallStorageFragment newInstance() {
        Bundle args = new Bundle();

        CallStorageFragment fragment = new CallStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every view the handlers and spinner setup use. Must run before click() and the
     * init*Spinner methods, which dereference these fields.
     */
    private void initView(View rootView) {

        edtNumber = rootView.findViewById(R.id.edt_number);
        edtPhone = rootView.findViewById(R.id.edt_phone);
        btnSavePhone = rootView.findViewById(R.id.btn_save_phone);
        btnDeletePhone = rootView.findViewById(R.id.btn_delete_phone);
        btnReadPhone = rootView.findViewById(R.id.btn_read_phone);
        spSmsOrCall = rootView.findViewById(R.id.sp_sms_or_call);
        btnSmsOrCall = rootView.findViewById(R.id.btn_sms_or_call);
        edtRemoteNum = rootView.findViewById(R.id.edt_remote_num);
        btnDeleteRemote = rootView.findViewById(R.id.btn_delete_remote);
        spWirelesszone1 = rootView.findViewById(R.id.sp_wirelesszone_1);
        chkWirelesszoneNormal = rootView.findViewById(R.id.chk_wirelesszone_normal);
        chkWirelesszoneDelay = rootView.findViewById(R.id.chk_wirelesszone_delay);
        btnWirelesszoneType = rootView.findViewById(R.id.btn_wirelesszone_type);
        spWirelesszone2 = rootView.findViewById(R.id.sp_wirelesszone_2);
        chkWirelesszoneDingAct = rootView.findViewById(R.id.chk_wirelesszone_ding_act);
        chkWirelesszoneDingDeact = rootView.findViewById(R.id.chk_wirelesszone_ding_deact);
        btnWirelesszoneDing = rootView.findViewById(R.id.btn_wirelesszone_ding);
        spWirelesszone3 = rootView.findViewById(R.id.sp_wirelesszone_3);
        chkWirelesszone24Act = rootView.findViewById(R.id.chk_wirelesszone_24_act);
        chkWirelesszone24Deact = rootView.findViewById(R.id.chk_wirelesszone_24_deact);
        btnWirelesszone24 = rootView.findViewById(R.id.btn_wirelesszone_24);
        spWirezone1 = rootView.findViewById(R.id.sp_wirezone_1);
        chkWirezoneNormal = rootView.findViewById(R.id.chk_wirezone_normal);
        chkWirezoneDelay = rootView.findViewById(R.id.chk_wirezone_delay);
        btnWirezoneType = rootView.findViewById(R.id.btn_wirezone_type);
        spWirezone2 = rootView.findViewById(R.id.sp_wirezone_2);
        chkWirezoneDingAct = rootView.findViewById(R.id.chk_wirezone_ding_act);
        chkWirezoneDingDeact = rootView.findViewById(R.id.chk_wirezone_ding_deact);
        btnWirezoneDing = rootView.findViewById(R.id.btn_wirezone_ding);
        spWirezone3 = rootView.findViewById(R.id.sp_wirezone_3);
        chkWirezone24Act = rootView.findViewById(R.id.chk_wirezone_24_act);
        chkWirezone24Deact = rootView.findViewById(R.id.chk_wirezone_24_deact);
        btnWirezone24 = rootView.findViewById(R.id.btn_wirezone_24);
        spWirezone4 = rootView.findViewById(R.id.sp_wirezone_4);
        chkWirezoneOpen = rootView.findViewById(R.id.chk_wirezone_open);
        chkWirezoneClose = rootView.findViewById(R.id.chk_wirezone_close);
        btnWirezoneOpenClose = rootView.findViewById(R.id.btn_wirezone_open_close);
        spWirelesszone4 = rootView.findViewById(R.id.sp_wirelesszone_4);
        btnDeleteZone = rootView.findViewById(R.id.btn_delete_zone);
        spWirezone5 = rootView.findViewById(R.id.sp_wirezone_5);
        btnWirezoneDelete = rootView.findViewById(R.id.btn_wirezone_delete);
        chkWirelesszoneEnable = rootView.findViewById(R.id.chk_wirelesszone_enable);
        chkWirelesszoneDelete = rootView.findViewById(R.id.chk_wirelesszone_delete);
        chkWirezoneEnable = rootView.findViewById(R.id.chk_wirezone_enable);
        chkWirezoneDelete = rootView.findViewById(R.id.chk_wirezone_delete);
        btnZoneType = rootView.findViewById(R.id.btn_zone_type);
        spZoneType = rootView.findViewById(R.id.sp_zone_type);
        edtZoneNum = rootView.findViewById(R.id.edt_zone_num);
        btnZoneName = rootView.findViewById(R.id.btn_zone_name);
        edtZoneNum2 = rootView.findViewById(R.id.edt_zone_num_2);
        edtZoneName = rootView.findViewById(R.id.edt_zone_name);

    }


}
