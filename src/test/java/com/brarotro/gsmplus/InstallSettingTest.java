/*
 * Drives the install settings screen the way a user would and checks the results in the database,
 * in toasts, in sent SMS and on the main screen. Saving a location inserts it, seeds its child
 * rows and makes it the selected location. Later screens then read that location back from
 * ConstantsValue.selectedLocation or from the stored last selection. Several tests clear the
 * static selection and start MainActivity to prove that the choice is restored from storage rather
 * than kept in memory. The helpers at the end open the location list dialog, send an installer
 * name through the SMS confirmation, and read a view's text or drawable.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brarotro.gsmplus.Activity.Activity.Activity.InstallSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InstallSettingTest extends Fixture {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void savingALocationSeedsItsRowsAndTheMainScreenRestoresIt() {
        // B500 is spinner position 2 in Fixture; the form is kept open so its radio buttons can be
        // checked.
        InstallSettingActivity form = saveLocation("Home", "09120000000", "1234", B500).get();
        assertEquals("محل جدید ذخیره شد.", ShadowToast.getTextOfLatestToast());
        Location saved = ConstantsValue.selectedLocation;
        int id = saved.getId();
        // The spinner position is stored as the model name, read back through getDevoceModel.
        assertEquals("B500", db.getLocation(id).getDevoceModel());
        // The new form's report choice is the full reporting a new location is stored with.
        assertTrue(((RadioButton) form.findViewById(R.id.rd_full)).isChecked());
        assertEquals(1, db.getLocation(id).getReport());
        // Saving a new location also seeds its child rows: 8 ports, 9 zones, 8 remotes, 5
        // memory-access rows and a panel setting whose duration is "400".
        assertEquals(8, db.getPorts(id).size());
        assertEquals(9, db.getZones(id).size());
        assertEquals(8, db.getRemotes(id).size());
        assertEquals(5, db.getMemoryAccess(id).size());
        // The count is over the whole time_setting table, which is safe here because only one
        // location exists.
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "time_setting"));
        assertEquals("400", db.getPanelSetting(id).getDuration());

        // The selection is cleared so that MainActivity has to restore it from storage on setup.
        ConstantsValue.selectedLocation = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(id, ConstantsValue.selectedLocation.getId());
        assertEquals("Home", MainActivity.location.getName());
    }

    @Test
    public void savingWithoutASimNumberIsRefused() {
        // An empty SIM field blocks the save, so no location row is written.
        saveLocation("Home", "", "1234", B600);
        assertEquals("وارد کردن تمام فیلد ها اجباری است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllLocations().size());
    }

    @Test
    public void reopeningShowsThePartsAndSavingAgainKeepsThem() {
        saveHome(B600);
        // saveHome left Home selected, so a fresh form is filled from it, including the parts "11"
        // and "22".
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        assertEquals("11", text(screen, R.id.edt_device_password_part_1));
        assertEquals("22", text(screen, R.id.edt_device_password_part_2));
        type(screen, R.id.edt_install_name, "Office");
        // Because a location is selected, saving changes that row instead of adding one, and the
        // parts are kept.
        click(screen, R.id.btn_save);
        assertEquals("محل شما به روز رسانی شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllLocations().size());
        assertEquals("Office", db.getAllLocations().get(0).getName());
        assertEquals("11", db.getAllLocations().get(0).getPassPart1());
    }

    @Test
    public void newStartsAnotherLocationWithItsOwnPartsAndInstaller() {
        saveHome(B600);
        // The installer name is sent while Home is selected, so "Ali" is stored for Home.
        sendInstaller(Robolectric.buildActivity(InstallSettingActivity.class).setup().get(), "Ali");
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        assertEquals("Ali", text(screen, R.id.edt_installer_name));
        // btn_new empties every field and resets the model spinner to position 0, so the next save
        // inserts a new location.
        click(screen, R.id.btn_new);
        for (int id : new int[]{R.id.edt_install_name, R.id.edt_sim_number, R.id.edt_device_password,
                R.id.edt_device_password_part_1, R.id.edt_device_password_part_2, R.id.edt_installer_name}) {
            assertEquals("", text(screen, id));
        }
        assertEquals(0, ((Spinner) screen.findViewById(R.id.sp_device_model)).getSelectedItemPosition());

        type(screen, R.id.edt_install_name, "Office");
        type(screen, R.id.edt_sim_number, "09350000000");
        type(screen, R.id.edt_device_password, "5678");
        type(screen, R.id.edt_device_password_part_1, "33");
        type(screen, R.id.edt_device_password_part_2, "44");
        click(screen, R.id.btn_save);
        // The save makes Office the selected location.
        int office = ConstantsValue.selectedLocation.getId();
        sendInstaller(screen, "Bob");
        // The installer SMS is built from the selected location's device password and the name:
        // 5678 and Bob give "*5678*12#Bob#".
        assertEquals("*5678*12#Bob#", lastSmsText());
        assertEquals("Bob", db.getInstaller(office).getName());
        // Sending a second name replaces the first, so Office keeps a single installer.
        sendInstaller(screen, "Rob");
        assertEquals("Rob", db.getInstaller(office).getName());

        // Choosing a location on this screen shows its own parts and installer.
        openLocationList(screen).performItemClick(null, 0, 0);
        idle();
        assertEquals("11", text(screen, R.id.edt_device_password_part_1));
        assertEquals("Ali", text(screen, R.id.edt_installer_name));
        openLocationList(screen).performItemClick(null, 1, 1);
        idle();
        assertEquals("44", text(screen, R.id.edt_device_password_part_2));
        assertEquals("Rob", text(screen, R.id.edt_installer_name));
    }

    @Test
    public void deleteRemovesTheLocationAndClearsTheSelection() {
        saveHome(B600);
        setConnection("SMS");
        // The main screen is paused now and resumed after the delete, so it sees the cleared
        // selection.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        int id = ConstantsValue.selectedLocation.getId();
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        // btn_delete reacts to a touch release, so it is tapped rather than clicked.
        tap(screen.findViewById(R.id.btn_delete));
        assertNull(db.getLocation(id));
        assertEquals(0, db.getPorts(id).size());
        assertNull(ConstantsValue.selectedLocation);
        // The stored last selection is reset to -1, so the next start has no location to restore.
        assertEquals(-1, new DataManager(screen).getLastLocationSelected());
        assertTrue(screen.isFinishing());

        // Back on the main screen a command asks for a location and sends nothing.
        main.resume();
        tap(main.get().findViewById(R.id.btn_On));
        assertEquals("راهنمای اپلیکیشن", title(latestDialog()));
        // With no location selected, the command opens the help dialog and no SMS goes out.
        assertNull(lastSmsText());
    }

    @Test
    public void theLocationListShowsBothAndThePickedOneIsShownAndRestored() {
        setConnection("SMS");
        saveHome(B600);
        // Clearing the selection makes the next form insert Office instead of updating Home.
        ConstantsValue.selectedLocation = null;
        saveLocation("Office", "09350000000", "5678", B500).pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openLocationList(main);
        assertEquals(2, list.getCount());
        // Locations are listed in save order, so Office is at position 1.
        assertEquals("Office", ((Location) list.getItemAtPosition(1)).getName());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Home", chosen(main));
        tap(main.findViewById(R.id.btn_status));
        answerSend(true);
        // After the pick, the status command uses Home's password 1234 and goes to Home's SIM.
        assertEquals("*1234**11", lastSmsText());
        assertEquals("09120000000", lastSms().getDestinationAddress());

        // A new MainActivity with no static selection restores Home, the location picked last.
        ConstantsValue.selectedLocation = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", chosen(main));
        openLocationList(main).performItemClick(null, 1, 1);
        idle();
        assertEquals("Office", chosen(main));
    }

    @Test
    public void appPasswordNeedsFourCharacters() {
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        // Three characters are refused with a toast and nothing is stored under mainPass.
        type(screen, R.id.edt_password, "123");
        tap(screen.findViewById(R.id.btn_change_password));
        assertEquals("رمز نرم افزار باید حداقل چهار رقم باشد.", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.getString(screen, "mainPass"));
        type(screen, R.id.edt_password, "5678");
        tap(screen.findViewById(R.id.btn_change_password));
        assertEquals("5678", AppSettings.getString(screen, "mainPass"));
    }

    @Test
    public void operatorAndReportModeAreShownAgainAfterARestart() {
        saveHome(B600);
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        // Choosing the operator and the limited report mode is saved for the selected location by
        // report_save.
        tap(screen.findViewById(R.id.btn_mtn));
        screen.findViewById(R.id.rd_limit).performClick();
        tap(screen.findViewById(R.id.report_save));

        ConstantsValue.selectedLocation = null;
        // Starting MainActivity restores the selected location, which the reopened form then reads
        // its operator and report mode from.
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rd_limit)).isChecked());
        // The operator icons are compared by the resource id each drawable was created from; MTN
        // shows its active icon and MCI its inactive one.
        assertEquals(R.mipmap.mtn_active_icon, image(screen, R.id.btn_mtn));
        assertEquals(R.mipmap.tci_deactive_icon, image(screen, R.id.btn_mci));
    }

    @Test
    public void aB500ShowsDeleteZoneInsteadOfOtherSettings() {
        saveHome(B500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a B500 the drawer shows the delete-zone entry and hides other settings.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_drawer_delete_zone).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_drawer_other_setting).getVisibility());
    }

    /**
     * Takes an activity with a chose-location button, taps it, and returns the ListView inside the
     * location dialog fragment found by its tag.
     */
    private static ListView openLocationList(FragmentActivity main) {
        tap(main.findViewById(R.id.btn_chose_location));
        // tap() has already idled the main looper, so the fragment is attached and getView is not
        // null.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        return dialog.getView().findViewById(R.id.list_location);
    }

    /**
     * Types the name, taps save and answers yes to the SMS confirmation, so the name is both sent
     * and stored.
     */
    private static void sendInstaller(InstallSettingActivity screen, String name) {
        type(screen, R.id.edt_installer_name, name);
        tap(screen.findViewById(R.id.btn_save_installer_name));
        answerSend(true);
    }

    private static String chosen(Activity main) {
        // The chose-location button's text is the name of the currently chosen location.
        return text(main, R.id.btn_chose_location);
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, using the Robolectric
     * drawable shadow.
     */
    private static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
