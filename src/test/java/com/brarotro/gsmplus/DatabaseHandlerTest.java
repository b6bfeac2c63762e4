/*
 * Exercises DatabaseHandler directly on the Robolectric application context, with no screens
 * involved. One test checks that adding a location always inserts a new row and that lookups by an
 * unknown id return null. The other checks that updates and port removal are keyed by location as
 * well as by item number.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Port;
import com.brarotro.gsmplus.Activity.Activity.model.Remote;
import com.brarotro.gsmplus.Activity.Activity.model.Zone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHandlerTest extends Fixture {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void addingAlwaysInsertsAndUnknownIdsGiveNull() {
        Location location = new Location();
        location.setName("Home");
        int first = db.AddtoLocation(location);
        location.setId(first);
        // The location already carries the id of the first row, yet adding it again still returns
        // a different id and leaves two rows, so AddtoLocation never updates.
        int second = db.AddtoLocation(location);
        assertNotEquals(first, second);
        assertEquals(2, db.getAllLocations().size());
        assertNull(db.getLocation(99));
        assertNull(db.getPanelSetting(99));
        assertNull(db.getInstaller(99));
    }

    @Test
    public void updatesAndPortRemovalTouchOnlyTheirLocation() {
        for (int loc = 1; loc <= 2; loc++) {
            db.AddPort(new Port(1, loc, "out", true, 0));
            db.addZone(new Zone(1, loc, "zone", false));
            db.addRemotes(new Remote(1, loc, "user", true));
        }
        // Locations 1 and 2 both hold item number 1, so each update must match on the location
        // too; location 1 keeps its original names.
        db.updatePort(new Port(1, 2, "lamp", true, 1));
        db.updateZone(new Zone(1, 2, "door", true));
        db.updateRemoteName(new Remote(1, 2, "Ali"));
        assertEquals("out", db.getPorts(1).get(0).getName());
        assertEquals("lamp", db.getPorts(2).get(0).getName());
        assertEquals("zone", db.getZones(1).get(0).getName());
        assertEquals("door", db.getZones(2).get(0).getName());
        assertEquals("user", db.getRemotes(1).get(0).getName());
        assertEquals("Ali", db.getRemotes(2).get(0).getName());

        // Removal is by location id: location 1 ends with no ports while location 2 keeps its
        // single port.
        db.removePorts(1);
        assertEquals(0, db.getPorts(1).size());
        assertEquals(1, db.getPorts(2).size());
    }
}
