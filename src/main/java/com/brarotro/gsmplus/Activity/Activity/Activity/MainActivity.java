/*
 * Main screen that turns button presses into command strings for the selected location's panel. It
 * sends them by SMS, over a Wifi TCP socket or through a Bluetooth chat service, chosen by the
 * stored "connection" setting. The toggle listener switches modes: it tears down any earlier
 * socket through shutdown and then opens the new channel. After that, sendActivationSMS routes
 * every command by that same setting. The selected location sits in the static location field and
 * ConstantsValue.selectedLocation; loadLast loads it and LocationChange refreshes it on each
 * resume. Socket, streams and the chat service are static, so the worker threads and the static
 * helpers share them.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.brarotro.gsmplus.R;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.BluetoothDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.DeleteZone;
import com.brarotro.gsmplus.Activity.Activity.Dialog.DialogShowLocationList;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.MyDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.PanelSetting;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.BluetoothChatService;
import com.brarotro.gsmplus.Activity.Activity.utils.ConnectToWIFI;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.savvyapps.togglebuttonlayout.Toggle;
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        ClassLocationListener.OnLocationStateListener {

    /**
     * Set true by doCode while it hands a command to a writer thread and reset once the thread has
     * started. It stays true when doCode finds no output stream.
     */
    public static boolean ispressed = false;
    /**
     * Fallback panel address, used when no "ip_address" setting is stored. searchNetwork scans its
     * subnet, and runChatServer accepts only connections from the stored or fallback address.
     */
    public static final String SERVER_IP = "192.168.1.4";
    /**
     * Filled by searchNetwork from the "port" setting, default 2468, before either the scan or the
     * listener uses it, so it stays zero until the first scan.
     */
    public static int SERVER_PORT;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     * REQUEST_PERMISSIONS only tags the runtime permission request in permissionCheck.
     */
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    private static final int REQUEST_PERMISSIONS = 4;

    protected ImageView btn_On, btn_Off, btn_Sharj, btn_Estelam, btn_Stopping;
    protected CardView btn_ZamanSanj;
    protected ImageView btnCallToDevise, btnStatus, btnOutPuts, btnAlarmStop, btnCheekCharge, btnGetReport;

    protected ImageView btnNavigationDrawer;
    protected DrawerLayout drawerLayout;
    protected TextView btnChoseLocation;
    protected LinearLayout sheetLayout;
    protected BottomSheetBehavior bottomSheetBehavior;


    protected ImageView bottomSheetHeader;
    protected NavigationView navView;
    Activity activity;
    /**
     * Panel settings row for the selected location, reloaded in LocationChange; isSettingExist
     * records whether that lookup found a row.
     */
    private PanelSetting pSettings;
    DatabaseHandler db;
    DataManager dm;
    private boolean isSettingExist = false;
    private int chimeStatus = 1;

    /**
     * Currently selected location, shared statically. Every command handler checks it and its name
     * before building a command, and LocationChange replaces it from
     * ConstantsValue.selectedLocation on each resume.
     */
    public static Location location;
    protected ImageView btnOutPutSetting;
    boolean isMute = false;
    ImageView btnBluetooth;
    String TAG = "AAA";

    //Start Drawer
    protected LinearLayout btnDrawerInstalSet, btnDrawerSoftSet, btnDrawerPermissionSet
            , btnDrawerZoneSet, btnDrawerCzoneSet, btnDrawerUserSet, btnDrawerExitSet, btnDrawerTahritSet,
            btnDrawerStatus, btnDrawerPanelSet, btnDrawerMoreSet, btnDrawerShareSet, btnDrawerHelpSet, btnDrawerOtherSetting,btnDrawerWifiSetting,btnDrawerDeleteZone;
    //End Drawer
    public static BluetoothChatService mChatService = null;
    ScaleTouchListener.Config config;
    /**
     * Name reported when a Bluetooth connection completes; it is used only in the toast.
     */
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created by setupChat and emptied after each Bluetooth write in sendMessage.
     */
    public static StringBuffer mOutStringBuffer;
    /**
     * Panel socket, written by searchNetwork and runChatServer on the worker thread and by
     * shutdown from the toggle. setPerSocket builds the streams on whatever it holds when the scan
     * or the listener returns.
     */
    public static Socket socket;
    /**
     * The listener runChatServer waits on, kept so that shutdown can close it.
     */
    private static ServerSocket serverSocket;
    public static BufferedReader inputStream;
    /**
     * Set only after setPerSocket built both streams; doCode sends nothing while it is null.
     */
    public static DataOutputStream outputStream;
    /**
     * Last address searchNetwork tried. After a successful scan it is the host that accepted.
     */
    public static String ip;
    protected ImageView divider1, divider3, divider4, divider5, divider6, divider7, divider9, divider10;
    /**
     * Static so the Bluetooth handler can switch it: visible while connecting, hidden in the other
     * states.
     */
    public static ProgressBar progressBar;
    /**
     * Kept statically so that shutdown can stop the running Wifi check before a new mode starts.
     */
    public static ConnectToWIFI connectToWIFI;
    protected ImageView imageView;
    protected RelativeLayout rootImageView;
    protected ToggleButtonLayout toggleButtonLayout;
    protected LinearLayout linearLayout;
    protected TextView txtStatus;
    protected ImageView imgDrawerOtherSetting;
    protected ImageView btnPartSet ;
    protected ImageView btnOn1;
    protected ImageView btnOn2;
    protected ImageView btnOff1;
    protected ImageView btnOff2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main_2);
        AppSettings.A();
        // Order matters here. initView must fill the view fields and activity before bottomSheet
        // and iconClick attach listeners to them. loadLast then sets the selected location, and
        // initToggle runs last because replaying the stored mode can open sockets or Bluetooth
        // screens.
        initView();

        bottomSheet();
        iconClick();
        loadLast();

        permissionCheck();
        setData();
        initToggle();
    }


    /**
     * Registers the mode listener, then clicks the toggle view that matches the stored
     * "connection" setting, so the channel of the last session can be reopened on launch.
     */
    private void initToggle() {

        toggleButtonLayout = findViewById(R.id.toggle_button_layout);
        toggleButtonLayout.setOnToggledListener(new Function3<ToggleButtonLayout, Toggle, Boolean, Unit>() {
            @Override
            public Unit invoke(ToggleButtonLayout toggleButtonLayout, final Toggle toggle, Boolean aBoolean) {
                // The toggle title picks the branch. "Wifi" and "Bluetooth" have their own
                // branches and any other title is treated as SMS. The same title is stored below
                // and compared again by sendActivationSMS, so titles and stored values must match
                // exactly.
                if (toggle.getTitle().equals("Wifi")) {
                    btnBluetooth.setVisibility(View.GONE);
                    txtStatus.setText("");
                    // Closes any earlier Wifi socket, then opens the panel socket in the
                    // background; the Wifi check below reports separately through its callback.
                    shutdown();
                    setPerSocket();
                    Toast.makeText(MainActivity.this, "Connecting...", Toast.LENGTH_SHORT).show();
                    // The result arrives later, after the title below has been stored as the mode.
                    // The dialog appears only if the stored mode is still Wifi, so a user who
                    // switched modes in the meantime is not asked.
                    connectToWIFI = new ConnectToWIFI(activity, new ConnectToWIFI.ConnectToMyWIFI() {
                        @Override
                        public void WhenConnected(boolean isConnected) {
                            if (isConnected) {
                                Toast.makeText(MainActivity.this, "Connect", Toast.LENGTH_SHORT).show();
                            } else if (AppSettings.getString(activity, "connection").equalsIgnoreCase("Wifi")) {
                                new MyDialog(activity, "شما به دستگاه متصل نیستید", "آیا ادامه میدهید ؟", "تنظیمات وای فای", "ادامه", new MyDialog.SetOnButtonClickListener() {
                                    @Override
                                    public void GetResponse(Dialog dialog, boolean isClicked) {
                                        if (isClicked) {
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                        // Whichever button is pressed, the mode drops to SMS.
                                        // Opening Wifi settings does not keep Wifi selected.
                                        findViewById(R.id.toggle_sms).callOnClick();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    connectToWIFI.execute();
                } else if (toggle.getTitle().equals("Bluetooth")) {
                    shutdown();
                    btnBluetooth.setVisibility(View.VISIBLE);
                    txtStatus.setText(R.string.title_not_connected);

                    // The adapter is cached in the field because connectDevice and onStart use it
                    // later.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
                        // Without a Bluetooth adapter the mode falls back to SMS, which the nested
                        // click has already stored.
                        findViewById(R.id.toggle_sms).callOnClick();
                        return null;
                    } else if (mBluetoothAdapter.isEnabled()) {
                        // With no service yet, only the service is created and the device list is
                        // not opened; the Bluetooth button can open it afterwards. With a service
                        // already present, the user picks a device at once.
                        if (mChatService == null) {
                            setupChat();
                        } else {
                            Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
                        }
                    } else {
                        // onActivityResult sets up the chat once Bluetooth is turned on.
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    }
                } else {
                    // Any other title, SMS included, only closes a Wifi socket. Sending by SMS
                    // needs no open channel.
                    btnBluetooth.setVisibility(View.GONE);
                    txtStatus.setText("");
                    shutdown();
                }
                // Stored after the branch so that sendActivationSMS and onStart read the newly
                // chosen mode.
                AppSettings.setString(activity, "connection", toggle.getTitle().toString());
                return null;
            }
        });
        // Nothing is clicked when the stored value matches none of the three titles.
        View storedToggle = null;
        switch (AppSettings.getString(activity, "connection")) {

            case "SMS":
                storedToggle = findViewById(R.id.toggle_sms);
                break;
            case "Wifi":
                storedToggle = findViewById(R.id.toggle_wifi);
                break;
            case "Bluetooth":
                storedToggle = findViewById(R.id.toggle_bluetooth);
                break;
        }
        if (storedToggle!=null){
            storedToggle.callOnClick();
        }

    }



    /**
     * Clears the "isFirstOne" flag on every launch of this screen.
     */
    private void setData() {

        AppSettings.setBoolean(activity, "isFirstOne", false);
        AppSettings.C();
    }


    /**
     * Keeps the header icon in step with the sheet. Only the fully expanded and fully collapsed
     * states change the icon; dragging and settling leave it as it is.
     */
    private void bottomSheet() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_close);
                }
            }

            @Override // gets called for geometry changes
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }


        });
    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            pSettings = db.getPanelSetting(location.getId());
            btnChoseLocation.setText(location.getName());
            if (pSettings != null) {
                isSettingExist = true;
            } else {
                isSettingExist = false;
            }
            // Only model "B600" shows the Wifi settings entry and its divider. Model "B500" swaps
            // the other-settings entry for zone deletion.
            if (location.getDevoceModel().equals("B600")){
                divider5.setVisibility(View.VISIBLE);
                btnDrawerWifiSetting.setVisibility(View.VISIBLE);
            }else{
                divider5.setVisibility(View.GONE);
                btnDrawerWifiSetting.setVisibility(View.GONE);
            }
            if (location.getDevoceModel().equals("B500")){
                btnDrawerOtherSetting.setVisibility(View.GONE);
                imgDrawerOtherSetting.setVisibility(View.GONE);
                btnDrawerDeleteZone.setVisibility(View.VISIBLE);
                divider10.setVisibility(View.VISIBLE);
                divider4.setVisibility(View.GONE);
            }else{
                btnDrawerOtherSetting.setVisibility(View.VISIBLE);
                imgDrawerOtherSetting.setVisibility(View.VISIBLE);
                btnDrawerDeleteZone.setVisibility(View.GONE);
                divider10.setVisibility(View.GONE);
                divider4.setVisibility(View.VISIBLE);
            }

            // The Bluetooth toggle is hidden whenever a location is selected, as onStart also
            // does, which leaves SMS and Wifi to choose from.
            findViewById(R.id.toggle_wifi).setVisibility(View.VISIBLE);
            findViewById(R.id.toggle_bluetooth).setVisibility(View.GONE);
        } else {
            // With nothing selected, commands show the help dialog as on a fresh install.
            location = null;
            btnChoseLocation.setText("انتخاب محل نصب");
        }

    }

    /**
     * Each command button first checks for a selected location and shows the help dialog when
     * there is none. Otherwise it builds a command string for sendActivationSMS or opens a screen.
     * The on/off part buttons, btnPartSet, btn_On, btn_Off, btn_Stopping and btn_ZamanSanj check
     * only location; the rest also check ConstantsValue.selectedLocation.
     */
    private void iconClick() {
        btnBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
            }
        });
        config = new ScaleTouchListener.Config(100, .9f, .75f);
        btnNavigationDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        btnOutPutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    startActivity(new Intent(activity, OutputStatus.class));
                }
            }
        });

        btnOff1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // "pass" is replaced first and then "com". With a first-part password "1234"
                    // this yields "*1234*84#", which sendActivationSMS then sends, or suffixes for
                    // the current mode.
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPassPart1());
                    code = code.replace("com", "84");
                    sendActivationSMS(code);
                }
            }
        });
        btnOff2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Same template with the second-part password and 86; for password "5678" the
                    // result is "*5678*86#".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPassPart2());
                    code = code.replace("com", "86");
                    sendActivationSMS(code);
                }
            }
        });

        btnOn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Second-part password with 85, giving "*5678*85#" for password "5678".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPassPart2());
                    code = code.replace("com", "85");
                    sendActivationSMS(code);
                }
            }
        });
        btnOn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // First-part password with 83, giving "*1234*83#" for password "1234".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPassPart1());
                    code = code.replace("com", "83");
                    sendActivationSMS(code);
                }
            }
        });

        btnPartSet.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // Model "B500" refuses this command before the location check. A null location
                // skips the model check and reaches the help dialog instead.
                if (location != null && location.getDevoceModel().equals("B500")){
                    Toast.makeText(MainActivity.this,"این قابلیت برای این دستگاه فعال نیست",Toast.LENGTH_SHORT).show();
                }else {
                    if (location == null || location.getName() == null) {
                        new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                    } else {
                        // Uses the main password, so password "1234" gives "*1234*82#".
                        String code = "*pass*com#";
                        code = code.replace("pass", location.getPass());
                        code = code.replace("com", "82");

                        sendActivationSMS(code);
                    }
                }

            }
        });
        btn_On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Main password with 81: "*1234*81#" for password "1234".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPass());
                    code = code.replace("com", "81");
                    sendActivationSMS(code);
                }
            }
        });
        btn_Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Main password with 80: "*1234*80#" for password "1234".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPass());
                    code = code.replace("com", "80");
                    sendActivationSMS(code);
                }


            }
        });
        btn_Stopping.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {

                    // Main password with 88: "*1234*88#" for password "1234".
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPass());
                    code = code.replace("com", "88");
                    sendActivationSMS(code);
                }
            }
        });

        btn_ZamanSanj.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {

                    // Opens the timer screen instead of sending a command, and closes the drawer
                    // as the drawer entries do.
                    startActivity(new Intent(activity, TimeSetActivity.class));
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });
        btn_Sharj.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    startActivity(new Intent(activity, ChargeActivity.class));
                }
            }
        });
        btnCallToDevise.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                } else {
                    // Opens the dialer with the panel's number filled in. ACTION_DIAL needs no
                    // call permission because the user places the call.
                    String dial = "tel:" + location.getPhoneNumber();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(dial));
                    startActivity(intent);
                }
            }
        });

        btnStatus.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                } else {
                    // A different template: a double star before the code and no trailing "#", so
                    // password "1234" gives "*1234**11".
                    String code = "*%s**11";
                    code = String.format(code, location.getPass());

                    sendActivationSMS(code);
                }
            }
        });

        btnOutPuts.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                } else {
                    String code = "*pass*com#";
                    code = code.replace("pass", location.getPass());
                    code = code.replace("com", "87");

                    sendActivationSMS(code);
                }

            }
        });
        btnAlarmStop.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Same template as the status query: "*1234**10" for password "1234".
                    String code = String.format("*%s**10", location.getPass());

                    sendActivationSMS(code);
                }
            }
        });
        btnCheekCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {

                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                } else {
                    // Same template again: "*1234**23" for password "1234".
                    String code = String.format("*%s**23", location.getPass());

                    sendActivationSMS(code);
                }


            }
        });

        btnGetReport.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                } else {
                    startActivity(new Intent(activity, ShowReportActivity.class));
                }
            }
        });
        btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                new DialogShowLocationList().show(getSupportFragmentManager(), "");
            }
        });

        bottomSheetHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the two settled states toggle; a tap while the sheet is dragging or
                // settling does nothing.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });
    }

    private void initView() {
        // Binds every view field and registers this activity as click listener for the drawer
        // entries, which onClick tells apart by view id.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        btnNavigationDrawer = (ImageView) findViewById(R.id.btnNavigationDrawer);

        btnChoseLocation = findViewById(R.id.btn_chose_location);
        btn_On = (ImageView) findViewById(R.id.btn_On);
        btn_Off = (ImageView) findViewById(R.id.btn_Off);
        btn_Sharj = (ImageView) findViewById(R.id.btn_Sharj);
        btn_Estelam = (ImageView) findViewById(R.id.btn_Estelam);
        btn_Stopping = (ImageView) findViewById(R.id.btn_Stopping);
        btn_ZamanSanj = (CardView) findViewById(R.id.btn_ZamanSanj);
        btnCallToDevise = (ImageView) findViewById(R.id.btn_call_to_devise);
        btnStatus = (ImageView) findViewById(R.id.btn_status);
        btnOutPuts = (ImageView) findViewById(R.id.btn_out_puts);
        btnAlarmStop = (ImageView) findViewById(R.id.btn_alarm_stop);
        btnCheekCharge = (ImageView) findViewById(R.id.btn_cheek_charge);
        btnGetReport = (ImageView) findViewById(R.id.btn_get_report);
        sheetLayout = (LinearLayout) findViewById(R.id.sheet_layout);
        bottomSheetHeader = findViewById(R.id.bottom_seet_header);
        // The sheet starts expanded and the icon is set by hand here, because the callback that
        // normally switches it is attached only later, in bottomSheet.
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);
        btnOutPutSetting = (ImageView) findViewById(R.id.btn_out_put_setting);

        btnBluetooth = (ImageView) findViewById(R.id.btnBlue);
        // Must be set before any listener, dialog or handler message uses it; the setStatus
        // methods treat a null value as not ready yet.
        activity = this;
        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        btnDrawerInstalSet = (LinearLayout) findViewById(R.id.btn_drawer_instal_set);
        btnDrawerInstalSet.setOnClickListener(this);
        btnDrawerSoftSet = (LinearLayout) findViewById(R.id.btn_drawer_soft_set);
        btnDrawerSoftSet.setOnClickListener(this);
        btnDrawerPermissionSet = (LinearLayout) findViewById(R.id.btn_drawer_permission_set);
        btnDrawerPermissionSet.setOnClickListener(this);
        btnDrawerZoneSet = (LinearLayout) findViewById(R.id.btn_drawer_zone_set);
        btnDrawerZoneSet.setOnClickListener(this);
        btnDrawerCzoneSet = (LinearLayout) findViewById(R.id.btn_drawer_czone_set);
        btnDrawerCzoneSet.setOnClickListener(this);
        btnDrawerUserSet = (LinearLayout) findViewById(R.id.btn_drawer_user_set);
        btnDrawerUserSet.setOnClickListener(this);
        btnDrawerExitSet = (LinearLayout) findViewById(R.id.btn_drawer_exit_set);
        btnDrawerExitSet.setOnClickListener(this);
        btnDrawerTahritSet = (LinearLayout) findViewById(R.id.btn_drawer_tahrit_set);
        btnDrawerTahritSet.setOnClickListener(this);
        btnDrawerStatus = (LinearLayout) findViewById(R.id.btn_drawer_status);
        btnDrawerStatus.setOnClickListener(this);
        btnDrawerPanelSet = (LinearLayout) findViewById(R.id.btn_drawer_panel_set);
        btnDrawerPanelSet.setOnClickListener(this);
        btnDrawerMoreSet = (LinearLayout) findViewById(R.id.btn_drawer_more_set);
        btnDrawerMoreSet.setOnClickListener(this);
        btnDrawerShareSet = (LinearLayout) findViewById(R.id.btn_drawer_share_set);
        btnDrawerShareSet.setOnClickListener(this);
        btnDrawerHelpSet = (LinearLayout) findViewById(R.id.btn_drawer_help_set);
        btnDrawerHelpSet.setOnClickListener(this);
        navView = (NavigationView) findViewById(R.id.navView);
        btnDrawerOtherSetting = (LinearLayout) findViewById(R.id.btn_drawer_other_setting);
        btnDrawerOtherSetting.setOnClickListener(this);
        btnDrawerDeleteZone = (LinearLayout) findViewById(R.id.btn_drawer_delete_zone);
        btnDrawerDeleteZone.setOnClickListener(this);
        // Picks up a selection that already exists; loadLast may replace it just after, and
        // LocationChange does so again on resume.
        location = ConstantsValue.selectedLocation;


        divider1 = (ImageView) findViewById(R.id.divider1);
        divider3 = (ImageView) findViewById(R.id.divider3);
        divider4 = (ImageView) findViewById(R.id.divider4);
        divider5 = (ImageView) findViewById(R.id.divider5);
        divider6 = (ImageView) findViewById(R.id.divider6);
        divider7 = (ImageView) findViewById(R.id.divider7);
        divider9 = (ImageView) findViewById(R.id.divider9);
        divider10 = (ImageView) findViewById(R.id.divider10);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imageView = (ImageView) findViewById(R.id.imageView);
        rootImageView = (RelativeLayout) findViewById(R.id.rootImageView);


        txtStatus = findViewById(R.id.txtStatus);
        toggleButtonLayout = findViewById(R.id.toggle_button_layout);
        linearLayout = findViewById(R.id.linearLayout);
        btnDrawerWifiSetting = (LinearLayout) findViewById(R.id.btn_drawer_wifi_setting);
        btnDrawerWifiSetting.setOnClickListener(this);
        imgDrawerOtherSetting = findViewById(R.id.img_drawer_other_setting);
        btnPartSet = findViewById(R.id.btn_part_set);
        btnOn1 = findViewById(R.id.btn_on_1);
        btnOn2 = findViewById(R.id.btn_on_2);
        btnOff1 = findViewById(R.id.btn_off_1);
        btnOff2 = findViewById(R.id.btn_off_2);


    }


    @Override
    public void onClick(View view) {
        // Dispatches drawer entries by view id. The output settings, tahrit text and status
        // entries need a selected location and return early with the help dialog. The other
        // entries open their screen regardless.
        if (view.getId() == R.id.btn_drawer_instal_set) {
            startActivity(new Intent(activity, InstallSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }  else if (view.getId() == R.id.btn_drawer_soft_set) {
            startActivity(new Intent(activity, AppSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_permission_set) {
            startActivity(new Intent(activity, OtherSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_zone_set) {
            startActivity(new Intent(activity, ZoneNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_czone_set) {
            startActivity(new Intent(activity, ZoneStatusActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_user_set) {
            startActivity(new Intent(activity, UserNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_exit_set) {
            if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                new HelpDialog(activity,
                        "راهنمای اپلیکیشن",
                        "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                return;
            }
            startActivity(new Intent(activity, OutputSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_tahrit_set) {
            if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                new HelpDialog(activity,
                        "راهنمای اپلیکیشن",
                        "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                return;
            }
            startActivity(new Intent(activity, TahrikTextActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_status) {
            if (ConstantsValue.selectedLocation == null || location == null || location.getName() == null) {
                new HelpDialog(activity,
                        "راهنمای اپلیکیشن",
                        "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");

                return;
            }
            startActivity(new Intent(activity, OutputStatus.class));

        }else  if (view.getId() == R.id.btn_drawer_panel_set) {
            startActivity(new Intent(activity, PanelSettActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_more_set) {
            startActivity(new Intent(activity, CreditSimcardActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if (view.getId() == R.id.btn_drawer_share_set) {
            // Builds a plain-text share with a subject and message and lets the system chooser
            // pick the target app.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("text/plain");

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GSM+");

            shareIntent.putExtra(Intent.EXTRA_TEXT, "اپلیکیشن دزدگیر +GSM را به شما توصیه میکنم.\n http://www.vendor.example");


            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        }else if (view.getId() == R.id.btn_drawer_help_set) {
            startActivity(new Intent(activity, HelpActivity.class));
        } else if (view.getId() == R.id.btn_drawer_other_setting) {
            startActivity(new Intent(activity, OtherSettingActivity.class));
        }else if (view.getId() == R.id.btn_drawer_wifi_setting) {
            startActivity(new Intent(activity, WifiSettingActivity.class));
        } else if (view.getId() == R.id.btn_drawer_delete_zone) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            // The dialog returns a code chosen by the user, which replaces "com" in the template.
            // A returned code c with password "1234" becomes "*1234*c#".
            new DeleteZone(activity, new DeleteZone.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isYesPressed, String code) {
                    if (isYesPressed) {
                        // The location is checked only after the user confirms, because the delete
                        // dialog opens even with nothing selected.
                        if (location == null || location.getName() == null) {
                            new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                        } else {
                            String com = "*pass*com#";
                            com = com.replace("pass", location.getPass());
                            com = com.replace("com", code);
                            sendActivationSMS(com);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only with the drawer closed does AppSettings.doFinish run.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            AppSettings.doFinish(activity);
        }
    }

    private void sendActivationSMS(final String code) {
        // Routes a finished command by the stored mode. Wifi appends "W" and writes to the socket;
        // SMS asks for confirmation and texts the command to the location's number; Bluetooth
        // appends "B" and writes to the chat service. Nothing is sent without a location and phone
        // number, or when the stored mode matches none of the three. Example: "*1234*81#" over
        // Wifi goes out as "*1234*81#W" plus a newline.
        if (location != null && location.getPhoneNumber() != null) {
            if (AppSettings.getString(activity, "connection").equals("Wifi")) {

                doCode(code + "W");
            } else if (AppSettings.getString(activity, "connection").equals("SMS")) {
                new SendDialog(activity, new SendDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isYesPressed) {
                        if (isYesPressed) {
                            // The number is read again at confirmation, so it comes from location
                            // as it is at that moment.
                            Utils.sendSMSMessage(MainActivity.this, location.getPhoneNumber(), code);
                        }
                    }
                });


            } else if (AppSettings.getString(activity, "connection").equals("Bluetooth")) {
                sendMessage(code + "B", activity);
            }
        }
    }

    private void setPerSocket() {
        // Runs on a worker thread because both the scan and the listener block. The scan is tried
        // first; only when no host on the subnet accepts does the screen wait for the panel to
        // connect in.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!searchNetwork(activity)) {
                    runChatServer();
                }
                try {
                    // Streams are built on whatever socket the scan or the listener left in the
                    // static field. An I/O failure, or a socket that shutdown has already nulled,
                    // closes it through shutdown.
                    outputStream = new DataOutputStream(socket.getOutputStream());
                    inputStream = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                } catch (IOException | NullPointerException e) {
                    shutdown();
                }
            }
        }).start();

    }

    /**
     * Blocks until a connection arrives from the configured panel address, or until shutdown closes
     * the listener. Connections from any other host are closed and waiting continues.
     */
    private void runChatServer() {
        try {
            // Resolves the stored address once, falling back to the default constant. A dotted
            // numeric address is parsed without a DNS lookup.
            InetAddress panelAddress = InetAddress.getByName(AppSettings.getString(activity, "ip_address", SERVER_IP));
            // Listens on the port the scan just loaded. If binding fails, the IOException ends the
            // method and socket stays as the scan left it.
            ServerSocket server = new ServerSocket(SERVER_PORT);
            serverSocket = server;
            try {
                while (true) {
                    // accept blocks. When shutdown closes the listener, accept throws, and the
                    // catch below ends the wait.
                    Socket client = server.accept();
                    if (panelAddress.equals(client.getInetAddress())) {
                        socket = client;
                        break;
                    }
                    // Hosts other than the panel are closed one by one, so a stray connection
                    // cannot take the panel's place.
                    client.close();
                }
            } finally {
                // The listener is closed after the first match, so each call accepts at most one
                // panel connection.
                server.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the worker thread and the toggle can both call it. Nulling socket makes repeat
     * calls a no-op for the socket. It also closes a listener still waiting in runChatServer.
     */
    public static void shutdown() {
        // Stops the Wifi check first, then closes the socket and any waiting listener.
        if (connectToWIFI != null)
            connectToWIFI.shutdown();
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (serverSocket != null) serverSocket.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean searchNetwork(Activity activity) {
        // Loads port and address from settings, then tries hosts 1 to 255 on that subnet and keeps
        // the first socket that connects. The boolean tells setPerSocket whether the fallback
        // listener is needed.
        SERVER_PORT = AppSettings.getInt(activity, "port", 2468);
        String serverIP = AppSettings.getString(activity, "ip_address", SERVER_IP);

        // Keeps the address up to its last dot as a prefix. For an address "a.b.c.4" or
        // "a.b.c.40" that gives "a.b.c.", and ip then runs from "a.b.c.1" to "a.b.c.255".
        final String baseIP = serverIP.substring(0, serverIP.lastIndexOf('.') + 1);
        // Each attempt waits at most 10 ms, so a full miss costs roughly 2.5 seconds of timeouts
        // plus any refused connections. The first host that accepts wins, even if it is not the
        // stored address.
        for (int j = 1; j <= 255; j++) {
            ip = baseIP + j;

            try {
                // A fresh Socket on each pass. After a full miss the field holds the last one,
                // which never connected. If runChatServer then accepts no panel, building streams
                // on it throws and setPerSocket calls shutdown.
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, SERVER_PORT), 10);
                return true;
            } catch (Exception e) {
                // try again on the next pass
            }
        }
        return false;
    }

    public static void doCode(final String code) {
        // Static so callers need no screen instance. The write runs on its own short thread
        // because Android forbids network I/O on the main thread. Each command gets a trailing
        // newline, so "*1234*81#W" is sent as the bytes of "*1234*81#W\n" in the platform charset.
        ispressed = true;
        if (outputStream != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream.write((code + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            ispressed = false;
        }
    }


    /**
     * Asks for the permissions that sending and receiving SMS, and from SDK 31 on Bluetooth
     * connections, need, when they are not granted yet.
     */
    private void permissionCheck() {
        // Only permissions not yet granted are collected, and no request is made when all of them
        // are granted.
        ArrayList<String> missing = new ArrayList<>();
        ArrayList<String> needed = new ArrayList<>(Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS));
        if (Build.VERSION.SDK_INT >= 31) needed.add(Manifest.permission.BLUETOOTH_CONNECT);
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    private void loadLast() {
        // A stored id of -1 means no earlier selection, and the first-use help dialog appears. A
        // found location gets its ports attached and becomes ConstantsValue.selectedLocation,
        // which LocationChange then shows on resume. An id that no longer loads leaves location
        // null and the shared selection unchanged.
        int lastLocationSelectedID = dm.getLastLocationSelected();
        if (lastLocationSelectedID != -1) {
            location = db.getLocation(lastLocationSelectedID);
            if (location != null) {
                location.setPorts(db.getPorts(location.getId()));
                ConstantsValue.selectedLocation = location;
            }
        } else {

            new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
        }

    }

    @Override
    public void onStart() {
        // Runs each time the screen becomes visible and repeats the Bluetooth setup for the stored
        // mode. Unlike the toggle, it does not ask to turn Bluetooth on when it is off. If the
        // toggle never set the adapter field, it stays null here and the mode falls back to SMS.
        super.onStart();
        findViewById(R.id.toggle_wifi).setVisibility(View.VISIBLE);
        findViewById(R.id.toggle_bluetooth).setVisibility(View.GONE);
        if (AppSettings.getString(activity, "connection").equals("Bluetooth")) {
            if (mBluetoothAdapter == null) {
                Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
                findViewById(R.id.toggle_sms).callOnClick();
            } else if (mBluetoothAdapter.isEnabled()) {
                if (mChatService == null) {
                    setupChat();
                } else {
                    Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared Bluetooth service when the screen goes away.
        if (mChatService != null) mChatService.stop();
        // The next screen makes its own service, bound to its own handler.
        mChatService = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChatService != null) {
            // 0: no connection state
            if (mChatService.getState() == 0) mChatService.start();
        }
        // Refreshes from ConstantsValue.selectedLocation first, then registers for later changes.
        LocationChange();
        ClassLocationListener.getInstance().setListener(this);
    }

    private void setupChat() {
        // The service reports through mHandler, so its state changes reach this screen's status
        // text and progress bar.
        Log.d(TAG, "setupChat()");
        mChatService = new BluetoothChatService(activity, mHandler);
        mOutStringBuffer = new StringBuffer("");
    }

    /**
     * When there is no chat service yet (Bluetooth not turned on) or it is not in the connected
     * state, the user is offered the device list instead and the message is dropped.
     */
    public static void sendMessage(final String message, final Activity activity) {
        // 3: connected state
        if (mChatService == null || mChatService.getState() != 3) {
            // The dialog's affirmative choice opens the device list through the caller's activity;
            // its result returns to that activity's onActivityResult.
            new BluetoothDialog(activity, "", "", "", "", new BluetoothDialog.SetOnButtonClickListener() {
                @Override
                public void GetResponse(Dialog dialog, boolean isClicked) {
                    if (isClicked) {
                        dialog.dismiss();
                        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                        activity.startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return;
        }
        // An empty message is skipped. Commands from sendActivationSMS always end in "B", such as
        // "*1234*80#B", and so are never empty.
        if (message.length() > 0) {
            byte[] send = message.getBytes();
            mChatService.write(send);
            mOutStringBuffer.setLength(0);
        }
    }

    /**
     * Created as an activity field, so it runs on the main thread and may update views. It handles
     * state changes, data, the connected-device name and lost connections.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 holds the connection state
                    switch (msg.arg1) {
                        // State 3 shows the connected text and state 2 the connecting text with
                        // the progress bar. State 1 only hides the bar, and state 0 hides it and
                        // shows not connected.
                        case 3:
                            setStatus(getString(R.string.title_connected_to));
                            progressBar.setVisibility(View.GONE);
                            break;
                        case 2:
                            setStatus(R.string.title_connecting);
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            progressBar.setVisibility(View.GONE);
                            break;
                        case 0:
                            setStatus(R.string.title_not_connected);
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 2:
                    byte[] readBuf = (byte[]) msg.obj;
                    // Decodes only the first arg1 bytes, since the array can be longer than the
                    // part that was filled.
                    String readMessage = new String(readBuf, 0, msg.arg1);

                    break;
                case 3:
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf);
                    break;
                case 4:
                    // The device name comes from the "device_name" bundle key and is announced
                    // only while activity is set.
                    mConnectedDeviceName = msg.getData().getString("device_name");
                    if (null != activity) {
                        Toast.makeText(activity, "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    // Shows the not-connected text and offers the device list again; a device
                    // picked there is connected through onActivityResult.
                    if (null != activity) {
                        setStatus(R.string.title_not_connected);
                        new BluetoothDialog(activity, "", "", "", "", new BluetoothDialog.SetOnButtonClickListener() {
                            @Override
                            public void GetResponse(Dialog dialog, boolean isClicked) {
                                if (isClicked) {
                                    dialog.dismiss();
                                    Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Writes the state text to txtStatus, as setStatus(CharSequence) does.
     */
    private void setStatus(int resId) {

        if (activity == null) {
            return;
        }
        txtStatus.setText(resId);
    }

    private void setStatus(CharSequence subTitle) {

        // Guards against handler messages that arrive before initView has set activity.
        if (activity == null) {
            return;
        }
        txtStatus.setText(subTitle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device picked from the list is connected in secure or insecure mode according to the
        // request code. Declining to turn Bluetooth on closes this screen.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_SECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                }
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    setupChat();
                } else {
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(activity, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
        }
    }

    private void connectDevice(Intent data, boolean secure) {
        // Reads the address that DeviceListActivity put in the result and connects through the
        // existing service. It relies on mBluetoothAdapter and mChatService already being set by
        // the Bluetooth toggle branch or onStart.
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mChatService.connect(device, secure);
    }
}
