package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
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
}
