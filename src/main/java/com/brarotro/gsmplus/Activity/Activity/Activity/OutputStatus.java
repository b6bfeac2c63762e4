/*
 * Shows up to eight relay outputs for the location held in ConstantsValue.selectedLocation, each
 * with On, Off and Momentary buttons, and sends a command for every tap. onCreate runs a fixed
 * chain: initView binds the views and loads the location's ports from DatabaseHandler, click
 * attaches the touch listeners, then generateItem, initPortStatus and initPortName set images,
 * button visibility, row visibility and labels from those ports. Each output's current choice is
 * kept in an outputStatusN string that the listeners read and write, so the highlighted button
 * follows the last tap. Every command goes through sendActivationSMS, which picks Wifi, SMS or
 * Bluetooth delivery from the stored connection setting.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Port;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

/**
 * Keeps a separate set of fields per output, numbered 1 to 8, instead of arrays, so any change to
 * how an output behaves has to be repeated in the field lists, initView, generateItem and click.
 */
public class OutputStatus extends AppCompatActivity {

    protected ImageView btnBackToolbar;
    /**
     * On, Off and Momentary image buttons for output 1; every output from 2 to 8 has the same
     * trio, and each repaint gives exactly one of the three its active image.
     */
    protected ImageView btnStatus1On;
    protected ImageView btnStatus1Off;
    protected ImageView btnStatus1Momentary;
    protected ImageView btnStatus2On;
    protected ImageView btnStatus2Off;
    protected ImageView btnStatus2Momentary;
    protected ImageView btnStatus3On;
    protected ImageView btnStatus3Off;
    protected ImageView btnStatus3Momentary;
    protected ImageView btnStatus4On;
    protected ImageView btnStatus4Off;
    protected ImageView btnStatus4Momentary;
    protected ImageView btnStatus5On;
    protected ImageView btnStatus5Off;
    protected ImageView btnStatus5Momentary;
    /**
     * Sends the location-wide command built in click rather than a per-output command.
     */
    protected ImageView btnOutputStatus;
    /**
     * Copied from ConstantsValue.selectedLocation in initView and may be null; with no location
     * every send path does nothing.
     */
    private Location location;
    int id;


    /**
     * Name labels for outputs 1 to 5, filled from the stored port names in initPortName.
     */
    protected TextView portName1;
    protected TextView portName2;
    protected TextView portName3;
    protected TextView portName4;
    protected TextView portName5;
    /**
     * Row containers for outputs 1 to 5; they are hidden with GONE, so a hidden row takes no space
     * in the layout.
     */
    protected LinearLayout output1;
    protected LinearLayout output2;
    protected LinearLayout output3;
    protected LinearLayout output4;
    protected LinearLayout output5;
    protected ImageView btnHelpDialog;
    /**
     * Created in initView and used there only to read this location's ports.
     */
    DatabaseHandler db;
    /**
     * Set to this activity in initView and used as the Context for toasts, settings reads, the SMS
     * dialog and sends, including from inside anonymous listeners where this would mean the
     * listener.
     */
    Activity activity;
    protected Toolbar toolbar;
    /**
     * Label, buttons and row for output 6; outputs 7 and 8 follow with the same five fields each.
     */
    protected TextView port6Name;
    protected ImageView btnStatus6On;
    protected ImageView btnStatus6Off;
    protected ImageView btnStatus6Momentary;
    protected LinearLayout output6;
    protected TextView port7Name;
    protected ImageView btnStatus7On;
    protected ImageView btnStatus7Off;
    protected ImageView btnStatus7Momentary;
    protected LinearLayout output7;
    protected TextView port8Name;
    protected ImageView btnStatus8On;
    protected ImageView btnStatus8Off;
    protected ImageView btnStatus8Momentary;
    protected LinearLayout output8;

    /**
     * Starts as an empty list in initView and is replaced by the database result when a location
     * exists; index i holds output i+1, and generateItem reads indices 0 to 7, so the list is
     * expected to hold eight entries.
     */
    private ArrayList<Port> ports;

    /**
     * Selection flags for outputs 1 to 8, true only when the matching port's isSelected() returns
     * 1; generateItem sets and reads them.
     */
    boolean port1;
    boolean port2;
    boolean port3;
    boolean port4;
    boolean port5;
    boolean port6;
    boolean port7;
    boolean port8;
    /**
     * Current choice per output, one of "on", "off" or "moment". The "on" start value lasts only
     * until generateItem sets "on" or "off" from the stored selection; after that each listener
     * overwrites it with the button that was tapped.
     */
    String outputStatus1 = "on";
    String outputStatus2 = "on";
    String outputStatus3 = "on";
    String outputStatus4 = "on";
    String outputStatus5 = "on";
    String outputStatus6 = "on";
    String outputStatus7 = "on";
    String outputStatus8 = "on";

    /**
     * One configuration built in click and shared by every ScaleTouchListener on this screen.
     */
    ScaleTouchListener.Config config;


    /**
     * Order matters: initView must run first because it assigns location, ports, activity and
     * every view the later steps dereference. The listeners from click only read outputStatusN
     * when tapped, so generateItem can set those fields afterwards, before any tap arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_output_status);
        initView();
        click();
        AppSettings.A();
        generateItem();
        initPortStatus();
        initPortName();

    }

    /**
     * Shows or hides output 1's row by device model, then copies the stored port names into the
     * eight labels in output order.
     */
    private void initPortName() {
        // getDevoceModel is compared with equals, which is case-sensitive, so only the exact
        // string B500 hides output 1's row; every other model shows it.
        if (location.getDevoceModel().equals("B500")){
            output1.setVisibility(View.GONE);
        }else {
            output1.setVisibility(View.VISIBLE);
        }
        if (location.getDevoceModel().equals("B600")){
            output5.setVisibility(View.GONE);
            output6.setVisibility(View.GONE);
            output7.setVisibility(View.GONE);
            output8.setVisibility(View.GONE);
        }else {
            output5.setVisibility(View.GONE);
            output6.setVisibility(View.GONE);
            output7.setVisibility(View.GONE);
            output8.setVisibility(View.GONE);
        }

        // Label i+1 takes ports.get(i).getName(); for example the third stored port names output 3
        // and the eighth names output 8.
        if (ports != null){
            portName1.setText(ports.get(0).getName());
            portName2.setText(ports.get(1).getName());
            portName3.setText(ports.get(2).getName());
            portName4.setText(ports.get(3).getName());
            portName5.setText(ports.get(4).getName());
            port6Name.setText(ports.get(5).getName());
            port7Name.setText(ports.get(6).getName());
            port8Name.setText(ports.get(7).getName());
        }
    }

    /**
     * For each of the first five ports, hides the buttons its stored status rules out: status 1
     * hides On and Off, leaving only Momentary; status 2 hides Momentary, leaving On and Off; any
     * other value leaves all three visible. INVISIBLE keeps the hidden buttons' space, so the
     * remaining buttons don't shift inside the row.
     */
    private void initPortStatus() {
        if (ports != null){
            // Example: a first port with status 1 leaves only btnStatus1Momentary visible, so
            // output 1 can then only send the momentary command 12.
            if (ports.get(0).getStatus() == 1){
                btnStatus1Off.setVisibility(View.INVISIBLE);
                btnStatus1On.setVisibility(View.INVISIBLE);
            }
            // The two checks are separate ifs, but a single status can match only one of them, so
            // no port ever loses all three buttons here.
            if (ports.get(0).getStatus() == 2){
                btnStatus1Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(1).getStatus() == 1){
                btnStatus2Off.setVisibility(View.INVISIBLE);
                btnStatus2On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(1).getStatus() == 2){
                btnStatus2Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(2).getStatus() == 1){
                btnStatus3Off.setVisibility(View.INVISIBLE);
                btnStatus3On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(2).getStatus() == 2){
                btnStatus3Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(3).getStatus() == 1){
                btnStatus4Off.setVisibility(View.INVISIBLE);
                btnStatus4On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(3).getStatus() == 2){
                btnStatus4Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(4).getStatus() == 1){
                btnStatus5Off.setVisibility(View.INVISIBLE);
                btnStatus5On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(4).getStatus() == 2){
                btnStatus5Momentary.setVisibility(View.INVISIBLE);
            }

        }
    }


    /**
     * Hides rows beyond the location's port count, then sets each output's three button images and
     * its outputStatusN from the port's stored selection: selected means On gets the active image
     * and the status becomes "on"; anything else means Off gets the active image and the status
     * becomes "off". Momentary is never highlighted at this stage.
     */
    private void generateItem() {
        if (location != null) {
            // Outputs 3 to 5 beyond the device's port count are hidden: with 4 ports only output
            // 5, with 2 ports outputs 3, 4 and 5.
            if (location.getPortCount() < 3){
                output3.setVisibility(View.GONE);
            }
            if (location.getPortCount() < 4){
                output4.setVisibility(View.GONE);
            }
            if (location.getPortCount() < 5){
                output5.setVisibility(View.GONE);
            }
        }else {
            // With no location only a short toast is shown and the rows keep the visibility the
            // layout gives them.
            Toast.makeText(activity, "لطفا یک مکان انتخاب کنید", Toast.LENGTH_SHORT).show();
        }

        // isSelected() returns an int; only the value 1 counts as selected, so 0 or any other
        // number shows that output as off.
        port1 = ports.get(0).isSelected() == 1;
        port2 = ports.get(1).isSelected() == 1;
        port3 = ports.get(2).isSelected() == 1;
        port4 = ports.get(3).isSelected() == 1;
        port5 = ports.get(4).isSelected() == 1;
        port6 = ports.get(5).isSelected() == 1;
        port7 = ports.get(6).isSelected() == 1;
        port8 = ports.get(7).isSelected() == 1;

        // Example: if port 1 stores isSelected() 1, On gets btn_active_on, Off and Momentary get
        // inactive images, and a later tap on On only resends its command because outputStatus1 is
        // already "on".
        if (port1) {
            btnStatus1On.setImageResource(R.mipmap.btn_active_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "on";
        } else {
            btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "off";
        }

        // Outputs 2 to 8 repeat the same two-way choice, each reading its own portN flag and
        // writing its own outputStatusN.
        if (port2) {
            btnStatus2On.setImageResource(R.mipmap.btn_active_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "on";
        } else {
            btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "off";
        }

        if (port3) {
            btnStatus3On.setImageResource(R.mipmap.btn_active_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "on";
        } else {
            btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "off";
        }

        if (port4) {
            btnStatus4On.setImageResource(R.mipmap.btn_active_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "on";
        } else {
            btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "off";
        }

        if (port5) {
            btnStatus5On.setImageResource(R.mipmap.btn_active_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "on";
        } else {
            btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "off";
        }

        if (port6) {
            btnStatus6On.setImageResource(R.mipmap.btn_active_on);
            btnStatus6Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus6Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus6 = "on";
        } else {
            btnStatus6On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus6Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus6Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus6 = "off";
        }

        if (port7) {
            btnStatus7On.setImageResource(R.mipmap.btn_active_on);
            btnStatus7Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus7Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus7 = "on";
        } else {
            btnStatus7On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus7Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus7Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus7 = "off";
        }

        // Output 8 gets its images and status here even when its row is not shown, so its state is
        // ready if the row becomes visible.
        if (port8) {
            btnStatus8On.setImageResource(R.mipmap.btn_active_on);
            btnStatus8Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus8Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus8 = "on";
        } else {
            btnStatus8On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus8Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus8Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus8 = "off";
        }
    }

    /**
     * Attaches a listener to every button. Each output button repaints its trio and updates
     * outputStatusN only when the state actually changes, but always builds and sends its command,
     * so tapping an already active button resends the same command.
     */
    private void click() {

        // A single Config instance is reused by every listener below, so changing these three
        // values changes the touch feedback of every output button at once.
        config = new ScaleTouchListener.Config(100, 0.90f, 0.75f);

        // The back arrow uses a plain OnClickListener rather than the shared ScaleTouchListener
        // config and simply leaves the screen.
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnOutputStatus.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {

                // The format puts the location password after the first star; with password 1234
                // this sends *1234**13. The button changes no image and no outputStatusN field.
                String result_str = String.format("*%s**13", location.getPass());
                sendActivationSMS(result_str);
            }
        });
        btnStatus1On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // The repaint and state change run only when output 1 is not already on; the send
                // below runs either way.
                if (!outputStatus1.equals("on")) {
                    btnStatus1On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus1 = "on" ;
                }

                // In the template, code is replaced by the password and then num by a two-digit
                // value: the first digit is the output number and the second the button, 1 for On,
                // 0 for Off and 2 for Momentary. With password 1234 this gives *1234*48#11#.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "11");
                sendActivationSMS(result_str);
            }
        });
        btnStatus1Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus1.equals("off")) {
                    btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus1 = "off" ;
                }

                // Off for output 1 uses 10, so the same password gives *1234*48#10#.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "10");
                sendActivationSMS(result_str);
            }
        });
        btnStatus1Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // "moment" is the third state value; only the Momentary listeners set it, never
                // generateItem.
                if (!outputStatus1.equals("moment")) {
                    btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus1Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus1 = "moment" ;
                }

                // 12 selects Momentary for output 1, giving *1234*48#12# with password 1234.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "12");
                sendActivationSMS(result_str);
            }
        });
        // Outputs 2 to 8 repeat output 1's three listeners, changing only the field suffix and the
        // first digit of num, for example 21, 20 and 22 for output 2.
        btnStatus2On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus2.equals("on")) {
                    btnStatus2On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus2 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "21");
                sendActivationSMS(result_str);
            }
        });
        btnStatus2Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus2.equals("off")) {
                    btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus2 = "off" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "20");
                sendActivationSMS(result_str);
            }
        });
        btnStatus2Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus2.equals("moment")) {
                    btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus2Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus2 = "moment" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "22");
                sendActivationSMS(result_str);
            }
        });
        btnStatus3On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus3.equals("on")) {
                    btnStatus3On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus3 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "31");
                sendActivationSMS(result_str);
            }
        });
        btnStatus3Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus3.equals("off")) {
                    btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus3 = "off" ;
                }

                // Example: output 3 Off with password 1234 sends *1234*48#30#.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "30");
                sendActivationSMS(result_str);
            }
        });
        btnStatus3Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus3.equals("moment")) {
                    btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus3Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus3 = "moment" ;
                }

                // Momentary for output 3 uses 32; the highlighted button and outputStatus3 now say
                // "moment" until another output 3 button is tapped.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "32");
                sendActivationSMS(result_str);
            }
        });
        btnStatus4On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus4.equals("on")) {
                    btnStatus4On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus4 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "41");
                sendActivationSMS(result_str);
            }
        });
        btnStatus4Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus4.equals("off")) {
                    btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus4 = "off" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "40");
                sendActivationSMS(result_str);
            }
        });
        btnStatus4Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus4.equals("moment")) {
                    btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus4Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus4 = "moment" ;
                }

                // Example: output 4 Momentary with password 1234 sends *1234*48#42#.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "42");
                sendActivationSMS(result_str);
            }
        });
        btnStatus5On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus5.equals("on")) {
                    btnStatus5On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus5 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "51");
                sendActivationSMS(result_str);
            }
        });
        btnStatus5Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus5.equals("off")) {
                    btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus5 = "off" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "50");
                sendActivationSMS(result_str);
            }
        });
        btnStatus5Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus5.equals("moment")) {
                    btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus5Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus5 = "moment" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "52");
                sendActivationSMS(result_str);
            }
        });
        // Outputs 6 to 8 get listeners like the others, using 61, 60 and 62, then 71, 70 and 72,
        // then 81, 80 and 82.
        btnStatus6On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus6.equals("on")) {
                    btnStatus6On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus6Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus6Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus6 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "61");
                sendActivationSMS(result_str);
            }
        });
        btnStatus6Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus6.equals("off")) {
                    btnStatus6On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus6Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus6Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus6 = "off" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "60");
                sendActivationSMS(result_str);
            }
        });
        btnStatus6Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus6.equals("moment")) {
                    btnStatus6On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus6Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus6Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus6 = "moment" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "62");
                sendActivationSMS(result_str);
            }
        });
        btnStatus7On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus7.equals("on")) {
                    btnStatus7On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus7Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus7Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus7 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "71");
                sendActivationSMS(result_str);
            }
        });
        btnStatus7Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus7.equals("off")) {
                    btnStatus7On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus7Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus7Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus7 = "off" ;
                }

                // Example: output 7 Off with password 1234 sends *1234*48#70#.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "70");
                sendActivationSMS(result_str);
            }
        });
        btnStatus7Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus7.equals("moment")) {
                    btnStatus7On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus7Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus7Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus7 = "moment" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "72");
                sendActivationSMS(result_str);
            }
        });
        btnStatus8On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus8.equals("on")) {
                    btnStatus8On.setImageResource(R.mipmap.btn_active_on);
                    btnStatus8Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus8Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus8 = "on" ;
                }

                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "81");
                sendActivationSMS(result_str);
            }
        });
        btnStatus8Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus8.equals("off")) {
                    btnStatus8On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus8Off.setImageResource(R.mipmap.btn_active_off);
                    btnStatus8Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                    outputStatus8 = "off" ;
                }
                // Output 8 Off uses 80; the password is inserted before num is replaced, exactly
                // as for the other outputs.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "80");
                sendActivationSMS(result_str);
            }
        });
        btnStatus8Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (!outputStatus8.equals("moment")) {
                    btnStatus8On.setImageResource(R.mipmap.btn_deactive_on);
                    btnStatus8Off.setImageResource(R.mipmap.btn_deactive_off);
                    btnStatus8Momentary.setImageResource(R.mipmap.btn_active_momentary);
                    outputStatus8 = "moment" ;
                }
                // 82, Momentary for output 8, is the highest value the listeners build: output
                // digits run 1 to 8 and action digits 0 to 2.
                String result_str = "*code*48#num#".replace("code", location.getPass()).replace("num", "82");
                sendActivationSMS(result_str);
            }
        });
    }


    /**
     * Sends a command by the transport named in the connection setting: Wifi appends W and passes
     * it to MainActivity.doCode, Bluetooth appends B and passes it to MainActivity.sendMessage,
     * and SMS sends the code unchanged after the user confirms SendDialog. Nothing is sent when
     * location or its phone number is null, or when the setting matches none of the three names.
     * The phone number is required even for Wifi and Bluetooth, which don't use it.
     */
    private void sendActivationSMS(final String code) {
        if (location != null){
            if (location.getPhoneNumber() != null){
                // The setting is compared with equals, so it must match Wifi, SMS or Bluetooth
                // exactly, including case. Example: *1234*48#11# goes out over Wifi as
                // *1234*48#11#W.
                if (AppSettings.getString(activity, "connection").equals("Wifi")){
                    MainActivity.doCode(code + "W");

                }else if (AppSettings.getString(activity, "connection").equals("SMS")){
                    // code is final so this anonymous callback can capture it; the dialog only
                    // decides whether the send happens, and a declined dialog sends nothing.
                    new SendDialog(activity, new SendDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialog, boolean clickOk) {
                            if (clickOk){
                                // The SMS text carries no transport suffix and goes to the
                                // location's phone number as read when the user confirms.
                                Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                            }
                        }
                    });
                }else if (AppSettings.getString(activity, "connection").equals("Bluetooth")) {
                    // Bluetooth gets the suffix B, so *1234**13 from the status button becomes
                    // *1234**13B, and the activity is passed as context.
                    MainActivity.sendMessage(code + "B", activity);
                }
            }
        }
    }


    /**
     * Binds every view by id and loads the data the other steps rely on; it must finish before
     * click, generateItem, initPortStatus and initPortName run, since they all dereference these
     * fields.
     */
    private void initView() {
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnStatus1On = (ImageView) findViewById(R.id.btn_status1_on);
        btnStatus1Off = (ImageView) findViewById(R.id.btn_status1_off);
        btnStatus1Momentary = (ImageView) findViewById(R.id.btn_status1_momentary);
        btnStatus2On = (ImageView) findViewById(R.id.btn_status2_on);
        btnStatus2Off = (ImageView) findViewById(R.id.btn_status2_off);
        btnStatus2Momentary = (ImageView) findViewById(R.id.btn_status2_momentary);
        btnStatus3On = (ImageView) findViewById(R.id.btn_status3_on);
        btnStatus3Off = (ImageView) findViewById(R.id.btn_status3_off);
        btnStatus3Momentary = (ImageView) findViewById(R.id.btn_status3_momentary);
        btnStatus4On = (ImageView) findViewById(R.id.btn_status4_on);
        btnStatus4Off = (ImageView) findViewById(R.id.btn_status4_off);
        btnStatus4Momentary = (ImageView) findViewById(R.id.btn_status4_momentary);
        btnStatus5On = (ImageView) findViewById(R.id.btn_status5_on);
        btnStatus5Off = (ImageView) findViewById(R.id.btn_status5_off);
        btnStatus5Momentary = (ImageView) findViewById(R.id.btn_status5_momentary);
        btnOutputStatus = (ImageView) findViewById(R.id.btn_output_status);

        portName1 = (TextView) findViewById(R.id.port1_name);
        portName2 = (TextView) findViewById(R.id.port2_name);
        portName3 = (TextView) findViewById(R.id.port3_name);
        portName4 = (TextView) findViewById(R.id.port4_name);
        portName5 = (TextView) findViewById(R.id.port5_name);

        // The handler is built from this activity as its Context and is only used below to read
        // the ports.
        db = new DatabaseHandler(this);
        // Copies the shared static selection once; later changes to
        // ConstantsValue.selectedLocation don't reach this screen until it is created again.
        this.location = ConstantsValue.selectedLocation;
        this.activity = this;

        // Empty default, so ports is non-null even when no location is selected and the database
        // is never queried.
        ports = new ArrayList<>();

        if (location != null){
            // Loads this location's ports by its id; the result replaces the empty list, and its
            // order decides which stored port maps to which output row.
            this.ports = db.getPorts(location.getId());
        }

        output1 = (LinearLayout) findViewById(R.id.output1);
        output2 = (LinearLayout) findViewById(R.id.output2);
        output3 = (LinearLayout) findViewById(R.id.output3);
        output4 = (LinearLayout) findViewById(R.id.output4);
        output5 = (LinearLayout) findViewById(R.id.output5);
        // The help button and toolbar are bound here, but click attaches no listener to either of
        // them.
        btnHelpDialog = (ImageView) findViewById(R.id.btn_help_dialog);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Views for outputs 6 to 8 are bound after the rest; click and generateItem use them, so
        // these lookups must stay inside initView, which runs before both.
        port6Name = (TextView) findViewById(R.id.port6_name);
        btnStatus6On = (ImageView) findViewById(R.id.btn_status6_on);
        btnStatus6Off = (ImageView) findViewById(R.id.btn_status6_off);
        btnStatus6Momentary = (ImageView) findViewById(R.id.btn_status6_momentary);
        output6 = (LinearLayout) findViewById(R.id.output6);
        port7Name = (TextView) findViewById(R.id.port7_name);
        btnStatus7On = (ImageView) findViewById(R.id.btn_status7_on);
        btnStatus7Off = (ImageView) findViewById(R.id.btn_status7_off);
        btnStatus7Momentary = (ImageView) findViewById(R.id.btn_status7_momentary);
        output7 = (LinearLayout) findViewById(R.id.output7);
        port8Name = (TextView) findViewById(R.id.port8_name);
        btnStatus8On = (ImageView) findViewById(R.id.btn_status8_on);
        btnStatus8Off = (ImageView) findViewById(R.id.btn_status8_off);
        btnStatus8Momentary = (ImageView) findViewById(R.id.btn_status8_momentary);
        output8 = (LinearLayout) findViewById(R.id.output8);
    }
}
