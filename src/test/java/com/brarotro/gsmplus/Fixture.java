package com.brarotro.gsmplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarotro.gsmplus.Activity.Activity.Activity.InstallSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.OtherSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app's static state cleared before each test, and the steps a user
 * takes (typing, tapping, answering dialogs, saving a location).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixture {

    static final int B600 = 1;
    static final int B500 = 2;

    @Before
    public void clearStaticState() {
        ConstantsValue.selectedLocation = null;
        MainActivity.location = null;
        MainActivity.mChatService = null;
        MainActivity.outputStream = null;
        MainActivity.socket = null;
        MainActivity.connectToWIFI = null;
        // The default SmsManager outlives a test, and so would its last SMS.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A press released on the view, as ScaleTouchListener buttons read it.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The title of a help dialog. */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Answers the SMS confirmation (SendDialog) that is showing.
     */
    static void answerSend(boolean yes) {
        latestDialog().findViewById(yes ? R.id.dialog_yes_btn : R.id.dialog_no_btn).performClick();
        idle();
    }

    /**
     * Runs the main looper until done holds, for work that background threads post there.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Answers the admin password dialog that is showing; returns it.
     */
    static Dialog gate(String pass) {
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(pass);
        dialog.findViewById(R.id.dialog_yes_btn).performClick();
        idle();
        return dialog;
    }

    /**
     * Opens the other-settings screen past its password dialog, on the given tab.
     */
    static OtherSettingActivity openOtherSettings(int tab) {
        OtherSettingActivity screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        gate("1111");
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle();
        return screen;
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    static String lastSmsText() {
        return lastSms() == null ? null : lastSms().getText();
    }

    static void setConnection(String mode) {
        AppSettings.setString(RuntimeEnvironment.getApplication(), "connection", mode);
    }

    /**
     * Fills the install settings form and saves it, as a user would; the screen stays open.
     */
    static ActivityController<InstallSettingActivity> saveLocation(String name, String sim, String pass,
                                                                  int model) {
        ActivityController<InstallSettingActivity> controller =
                Robolectric.buildActivity(InstallSettingActivity.class).setup();
        InstallSettingActivity screen = controller.get();
        type(screen, R.id.edt_install_name, name);
        type(screen, R.id.edt_sim_number, sim);
        type(screen, R.id.edt_device_password, pass);
        type(screen, R.id.edt_device_password_part_1, "11");
        type(screen, R.id.edt_device_password_part_2, "22");
        ((Spinner) screen.findViewById(R.id.sp_device_model)).setSelection(model);
        idle();
        click(screen, R.id.btn_save);
        return controller;
    }

    /**
     * The location the command tests use: SIM 09120000000, pass 1234, parts 11 and 22.
     */
    static void saveHome(int model) {
        saveLocation("Home", "09120000000", "1234", model).pause().stop().destroy();
    }
}
