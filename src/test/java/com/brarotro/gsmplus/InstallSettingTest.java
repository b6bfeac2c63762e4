package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brarotro.gsmplus.Activity.Activity.Activity.InstallSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.utils.A;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InstallSettingTest extends Fixture {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void savingALocationSeedsItsRowsAndTheMainScreenRestoresIt() {
        saveHome(B500);
        assertEquals("محل جدید ذخیره شد.", ShadowToast.getTextOfLatestToast());
        Location saved = ConstantsValue.selectedLocation;
        int id = saved.getId();
        assertEquals("B500", db.getLocation(id).getDevoceModel());
        assertEquals(8, db.getPorts(id).size());
        assertEquals(9, db.getZones(id).size());
        assertEquals(8, db.getRemotes(id).size());
        assertEquals(5, db.getMemoryAccess(id).size());
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "time_setting"));
        assertEquals("400", db.getPanelSetting(id).getDuration());

        ConstantsValue.selectedLocation = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(id, ConstantsValue.selectedLocation.getId());
        assertEquals("Home", MainActivity.location.getName());
    }

    @Test
    public void savingWithoutASimNumberIsRefused() {
        saveLocation("Home", "", "1234", B600);
        assertEquals("وارد کردن تمام فیلد ها اجباری است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllLocations().size());
    }

    @Test
    public void savingAgainUpdatesTheLocation() {
        InstallSettingActivity screen = saveLocation("Home", "09120000000", "1234", B600).get();
        type(screen, R.id.edt_install_name, "Office");
        click(screen, R.id.btn_save);
        assertEquals("محل شما به روز رسانی شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllLocations().size());
        assertEquals("Office", db.getAllLocations().get(0).getName());
    }

    @Test
    public void newClearsTheForm() {
        InstallSettingActivity screen = saveLocation("Home", "09120000000", "1234", B500).get();
        click(screen, R.id.btn_new);
        for (int id : new int[]{R.id.edt_install_name, R.id.edt_sim_number, R.id.edt_device_password}) {
            assertEquals("", ((EditText) screen.findViewById(id)).getText().toString());
        }
        assertEquals(0, ((Spinner) screen.findViewById(R.id.sp_device_model)).getSelectedItemPosition());
    }

    @Test
    public void deleteRemovesTheLocationAndClearsTheSelection() {
        saveHome(B600);
        int id = ConstantsValue.selectedLocation.getId();
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_delete));
        assertNull(db.getLocation(id));
        assertEquals(0, db.getPorts(id).size());
        assertNull(ConstantsValue.selectedLocation);
        assertEquals(-1, new DataManager(screen).getLastLocationSelected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLocationListShowsBothAndThePickedOneIsShownAndRestored() {
        saveHome(B600);
        ConstantsValue.selectedLocation = null;
        saveLocation("Office", "09350000000", "5678", B500).pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openLocationList(main);
        assertEquals(2, list.getCount());
        assertEquals("Office", ((Location) list.getItemAtPosition(1)).getName());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Home", chosen(main));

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
        type(screen, R.id.edt_password, "123");
        tap(screen.findViewById(R.id.btn_change_password));
        assertEquals("رمز نرم افزار باید حداقل چهار رقم باشد.", ShadowToast.getTextOfLatestToast());
        assertEquals("", A.getString(screen, "mainPass"));
        type(screen, R.id.edt_password, "5678");
        tap(screen.findViewById(R.id.btn_change_password));
        assertEquals("5678", A.getString(screen, "mainPass"));
    }

    @Test
    public void operatorAndReportModeAreShownAgainAfterARestart() {
        saveHome(B600);
        InstallSettingActivity screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_mtn));
        screen.findViewById(R.id.rd_limit).performClick();
        tap(screen.findViewById(R.id.report_save));

        ConstantsValue.selectedLocation = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = Robolectric.buildActivity(InstallSettingActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rd_limit)).isChecked());
        assertEquals(R.mipmap.mtn_active_icon, image(screen, R.id.btn_mtn));
        assertEquals(R.mipmap.tci_deactive_icon, image(screen, R.id.btn_mci));
    }

    @Test
    public void aB500ShowsDeleteZoneInsteadOfOtherSettings() {
        saveHome(B500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_drawer_delete_zone).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_drawer_other_setting).getVisibility());
    }

    private static ListView openLocationList(FragmentActivity main) {
        tap(main.findViewById(R.id.btn_chose_location));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        return dialog.getView().findViewById(R.id.list_location);
    }

    private static String chosen(Activity main) {
        return ((TextView) main.findViewById(R.id.btn_chose_location)).getText().toString();
    }

    private static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
