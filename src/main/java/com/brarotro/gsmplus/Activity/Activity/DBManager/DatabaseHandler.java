/*
 * Keeps one SQLite file with a location table and nine tables of rows that belong to a location,
 * from ports and zones to phone memories, panel settings and the installer name. A location gets
 * its id from the database on insert. Child rows are written with the id and location id the
 * caller supplies, and the list getters read one location's rows back in ascending id order. Each
 * method runs one insert, update, delete or query on the database SQLiteOpenHelper opens, and
 * query methods close their cursor before returning. Booleans are stored as 1 or 0 and read back
 * by comparing with 1.
 */
package com.brarotro.gsmplus.Activity.Activity.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarotro.gsmplus.Activity.Activity.model.Installer;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.Memory;
import com.brarotro.gsmplus.Activity.Activity.model.MemoryAccess;
import com.brarotro.gsmplus.Activity.Activity.model.PanelSetting;
import com.brarotro.gsmplus.Activity.Activity.model.Port;
import com.brarotro.gsmplus.Activity.Activity.model.Remote;
import com.brarotro.gsmplus.Activity.Activity.model.TimeSetting;
import com.brarotro.gsmplus.Activity.Activity.model.Zone;

import java.util.ArrayList;

/**
 * The installation locations and what belongs to each of them. Every child row carries its
 * location's id and is matched by (id, location id).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper creates this file in the app's database directory on the first
     * getReadableDatabase or getWritableDatabase call, and onCreate builds the tables then.
     */
    private static final String DATABASE_NAME = "gsmplus.db";
    /**
     * The helper runs onCreate only for a new file; an installed copy sees a schema change only
     * when this number rises, which makes the helper call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_LOCATION = "location";
    private static final String TABLE_PORT = "port";
    private static final String TABLE_ZONE = "zone";
    private static final String TABLE_REMOTE = "remote";
    private static final String TABLE_MEMORY_CALL = "memory_call";
    private static final String TABLE_MEMORY_SMS = "memory_sms";
    private static final String TABLE_MEMORY_ACCESS = "memory_access";
    private static final String TABLE_TIME_SETTING = "time_setting";
    private static final String TABLE_PANEL_SETTING = "panel_setting";
    private static final String TABLE_INSTALLER = "installer";

    private static final String KEY_ID = "id";
    private static final String KEY_LOCATION_ID = "location_id";
    /**
     * Where clause for one child row, filled by args(id, locationID) in the same order; args(3, 7)
     * binds id = 3 and location_id = 7.
     */
    private static final String MATCH = KEY_ID + "=? AND " + KEY_LOCATION_ID + "=?";
    /**
     * Where clause for every row of one location, filled by args(locationID); panel_setting and
     * installer rows are found by this alone.
     */
    private static final String MATCH_LOCATION = KEY_LOCATION_ID + "=?";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates every table in one pass when the file is new; the table and column names written
     * here must match the constants above and the strings used in the methods below, or the
     * queries fail at run time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps a removed location's id from being given to a new one.
        db.execSQL("CREATE TABLE location (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone_number TEXT,"
                + " pass TEXT, pass_part1 TEXT, pass_part2 TEXT, device_model TEXT, port_count INTEGER,"
                + " zone_count INTEGER, report INTEGER, sim_type INTEGER)");
        // Child tables have no id generator: the pair (id, location_id) is the key, so each
        // location can number its own ports from the same start, and a repeated pair is refused.
        db.execSQL("CREATE TABLE port (id INTEGER, location_id INTEGER, name TEXT, selected INTEGER,"
                + " status INTEGER, PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE zone (id INTEGER, location_id INTEGER, name TEXT, selected INTEGER,"
                + " PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE remote (id INTEGER, location_id INTEGER, name TEXT, active INTEGER,"
                + " PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE memory_call (id INTEGER, location_id INTEGER, phone TEXT, PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE memory_sms (id INTEGER, location_id INTEGER, phone TEXT, PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE memory_access (id INTEGER, location_id INTEGER, call INTEGER, sms INTEGER,"
                + " PRIMARY KEY (id, location_id))");
        db.execSQL("CREATE TABLE time_setting (id INTEGER, location_id INTEGER, time TEXT, action_type INTEGER,"
                + " validation INTEGER, PRIMARY KEY (id, location_id))");
        // panel_setting and installer use location_id alone as key, so each location holds at most
        // one row in each of them.
        db.execSQL("CREATE TABLE panel_setting (location_id INTEGER PRIMARY KEY, alert INTEGER, single_alert TEXT,"
                + " duration TEXT)");
        db.execSQL("CREATE TABLE installer (location_id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String[] args(int id, int locationID) {
        return new String[]{String.valueOf(id), String.valueOf(locationID)};
    }

    private static String[] args(int locationID) {
        return new String[]{String.valueOf(locationID)};
    }

    /**
     * Returns an open cursor over one location's rows ordered by id, with all columns; the caller
     * must close it, as each getter here does with try-with-resources.
     */
    private Cursor rows(String table, int locationID) {
        return getReadableDatabase().query(table, null, MATCH_LOCATION, args(locationID), null, null, KEY_ID);
    }

    //--------------------------------------------------------------------------------------- location

    private static ContentValues locationValues(Location location) {
        // Values shared by insert and full update. id, report and sim_type are left out, so
        // updateLocation never changes those three, and only AddtoLocation and updateExtraLocation
        // write report and sim_type.
        ContentValues values = new ContentValues();
        values.put("name", location.getName());
        values.put("phone_number", location.getPhoneNumber());
        values.put("pass", location.getPass());
        values.put("pass_part1", location.getPassPart1());
        values.put("pass_part2", location.getPassPart2());
        values.put("device_model", location.getDevoceModel());
        values.put("port_count", location.getPortCount());
        values.put("zone_count", location.getZoneCount());
        return values;
    }

    /**
     * Inserts a new row whatever id the object holds and returns the new id.
     */
    public int AddtoLocation(Location location) {
        // No id is put; SQLite assigns the next AUTOINCREMENT value, larger than any id used
        // before in this table.
        ContentValues values = locationValues(location);
        values.put("report", location.getReport());
        values.put("sim_type", location.getSimType());
        // insert returns the new rowid as a long, or -1 when the row could not be written, and the
        // cast keeps -1 as -1 for the caller to test.
        return (int) getWritableDatabase().insert(TABLE_LOCATION, null, values);
    }

    public void updateLocation(Location location) {
        // Matched by id alone; an id with no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE_LOCATION, locationValues(location), KEY_ID + "=?", args(location.getId()));
    }

    public void updateLocationPass(Location location) {
        // Writes the pass column only, leaving pass_part1, pass_part2 and every other column as
        // stored.
        ContentValues values = new ContentValues();
        values.put("pass", location.getPass());
        getWritableDatabase().update(TABLE_LOCATION, values, KEY_ID + "=?", args(location.getId()));
    }

    /**
     * Stores the report mode and the SIM operator.
     */
    public void updateExtraLocation(Location location) {
        // Both values are written together, so the caller passes a location holding the current
        // value of each.
        ContentValues values = new ContentValues();
        values.put("report", location.getReport());
        values.put("sim_type", location.getSimType());
        getWritableDatabase().update(TABLE_LOCATION, values, KEY_ID + "=?", args(location.getId()));
    }

    private static Location readLocation(Cursor c) {
        // Reads the row at the cursor's current position, so the caller must have moved it onto a
        // row first; getColumnIndexOrThrow throws IllegalArgumentException if a named column is
        // absent.
        Location location = new Location();
        location.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        location.setName(c.getString(c.getColumnIndexOrThrow("name")));
        location.setPhoneNumber(c.getString(c.getColumnIndexOrThrow("phone_number")));
        location.setPass(c.getString(c.getColumnIndexOrThrow("pass")));
        location.setPassPart1(c.getString(c.getColumnIndexOrThrow("pass_part1")));
        location.setPassPart2(c.getString(c.getColumnIndexOrThrow("pass_part2")));
        location.setDevoceModel(c.getString(c.getColumnIndexOrThrow("device_model")));
        location.setPortCount(c.getInt(c.getColumnIndexOrThrow("port_count")));
        location.setZoneCount(c.getInt(c.getColumnIndexOrThrow("zone_count")));
        location.setReport(c.getInt(c.getColumnIndexOrThrow("report")));
        location.setSimType(c.getInt(c.getColumnIndexOrThrow("sim_type")));
        return location;
    }

    /**
     * Null for an id with no row. The ports are not attached.
     */
    public Location getLocation(int id) {
        // try-with-resources closes the cursor also on the return inside the block.
        try (Cursor c = getReadableDatabase().query(TABLE_LOCATION, null, KEY_ID + "=?", args(id), null, null, null)) {
            return c.moveToFirst() ? readLocation(c) : null;
        }
    }

    public ArrayList<Location> getAllLocations() {
        ArrayList<Location> list = new ArrayList<>();
        // Ordered by id, which under AUTOINCREMENT is the order in which locations were inserted;
        // an empty table gives an empty list.
        try (Cursor c = getReadableDatabase().query(TABLE_LOCATION, null, null, null, null, null, KEY_ID)) {
            while (c.moveToNext()) {
                list.add(readLocation(c));
            }
        }
        return list;
    }

    public void removeLocation(int id) {
        // Deletes from the location table only; no child table is touched here.
        getWritableDatabase().delete(TABLE_LOCATION, KEY_ID + "=?", args(id));
    }

    //--------------------------------------------------------------------------------------- port

    private static ContentValues portValues(Port port) {
        ContentValues values = new ContentValues();
        values.put("name", port.getName());
        // A Java boolean goes into the INTEGER column as 1 or 0, which getPorts turns back by
        // comparing with 1.
        values.put("selected", port.isSelected());
        values.put("status", port.getStatus());
        return values;
    }

    public void AddPort(Port port) {
        // The caller supplies both key parts; if the pair already exists, the primary key refuses
        // the row, insert returns -1 and the stored port is left as it was.
        ContentValues values = portValues(port);
        values.put(KEY_ID, port.getId());
        values.put(KEY_LOCATION_ID, port.getLocationID());
        getWritableDatabase().insert(TABLE_PORT, null, values);
    }

    public void updatePort(Port port) {
        // The values hold no key columns, so an update changes a port's name, flag and status but
        // never its id or location.
        getWritableDatabase().update(TABLE_PORT, portValues(port), MATCH, args(port.getId(), port.getLocationID()));
    }

    /**
     * Ordered by port id, so index 0 is output 1.
     */
    public ArrayList<Port> getPorts(int locationID) {
        ArrayList<Port> list = new ArrayList<>();
        try (Cursor c = rows(TABLE_PORT, locationID)) {
            while (c.moveToNext()) {
                // locationID is taken from the argument instead of the row, which is the same
                // because the query filtered on it; status is copied as stored, so codes such as
                // 1, 2 and 3 come back unchanged.
                list.add(new Port(c.getInt(c.getColumnIndexOrThrow("id")), locationID,
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("selected")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("status"))));
            }
        }
        return list;
    }

    public void removePorts(int locationID) {
        // Deletes every port of one location; getPorts then returns an empty list until AddPort
        // inserts again.
        getWritableDatabase().delete(TABLE_PORT, MATCH_LOCATION, args(locationID));
    }

    //--------------------------------------------------------------------------------------- zone

    public void addZone(Zone zone) {
        // Inserted with the caller's key pair; a pair that already exists makes insert return -1
        // and keeps the old zone.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, zone.getId());
        values.put(KEY_LOCATION_ID, zone.getLocationID());
        values.put("name", zone.getName());
        values.put("selected", zone.isSelected());
        getWritableDatabase().insert(TABLE_ZONE, null, values);
    }

    public void updateZone(Zone zone) {
        // Writes name and selected together, so a caller changing one must hold the current value
        // of the other; the zone screens pass zones read through getZones and changed in memory.
        ContentValues values = new ContentValues();
        values.put("name", zone.getName());
        values.put("selected", zone.isSelected());
        getWritableDatabase().update(TABLE_ZONE, values, MATCH, args(zone.getId(), zone.getLocationID()));
    }

    public ArrayList<Zone> getZones(int locationID) {
        ArrayList<Zone> list = new ArrayList<>();
        try (Cursor c = rows(TABLE_ZONE, locationID)) {
            while (c.moveToNext()) {
                // selected is true only for a stored 1; any other value reads as false.
                list.add(new Zone(c.getInt(c.getColumnIndexOrThrow("id")), locationID,
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("selected")) == 1));
            }
        }
        return list;
    }

    //--------------------------------------------------------------------------------------- remote

    public void addRemotes(Remote remote) {
        // active is stored as 1 or 0 along with the caller's key pair.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, remote.getId());
        values.put(KEY_LOCATION_ID, remote.getLocationID());
        values.put("name", remote.getName());
        values.put("active", remote.isActive());
        getWritableDatabase().insert(TABLE_REMOTE, null, values);
    }

    public void updateRemoteName(Remote remote) {
        // Only the name changes; no method in this class updates active after the insert.
        ContentValues values = new ContentValues();
        values.put("name", remote.getName());
        getWritableDatabase().update(TABLE_REMOTE, values, MATCH, args(remote.getId(), remote.getLocationID()));
    }

    public ArrayList<Remote> getRemotes(int locationID) {
        ArrayList<Remote> list = new ArrayList<>();
        try (Cursor c = rows(TABLE_REMOTE, locationID)) {
            while (c.moveToNext()) {
                list.add(new Remote(c.getInt(c.getColumnIndexOrThrow("id")), locationID,
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("active")) == 1));
            }
        }
        return list;
    }

    //--------------------------------------------------------------------------------------- memories

    private void addMemory(String table, Memory memory) {
        // Shared by the call and SMS memories, whose tables have the same columns; the table
        // argument decides which list the phone number joins.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, memory.getId());
        values.put(KEY_LOCATION_ID, memory.getLocationID());
        values.put("phone", memory.getPhone());
        getWritableDatabase().insert(table, null, values);
    }

    private void updateMemory(String table, Memory memory) {
        // Changes only the phone of the slot matched by (id, location id); a missing slot updates
        // nothing.
        ContentValues values = new ContentValues();
        values.put("phone", memory.getPhone());
        getWritableDatabase().update(table, values, MATCH, args(memory.getId(), memory.getLocationID()));
    }

    private ArrayList<Memory> getMemories(String table, int locationID) {
        ArrayList<Memory> list = new ArrayList<>();
        try (Cursor c = rows(table, locationID)) {
            while (c.moveToNext()) {
                list.add(new Memory(c.getInt(c.getColumnIndexOrThrow("id")), locationID,
                        c.getString(c.getColumnIndexOrThrow("phone"))));
            }
        }
        return list;
    }

    public void addMemoryCall(Memory memory) {
        // Call and SMS memories live in separate tables, so the same id can hold a different
        // number in each.
        addMemory(TABLE_MEMORY_CALL, memory);
    }

    public void updateMemoryCall(Memory memory) {
        updateMemory(TABLE_MEMORY_CALL, memory);
    }

    public ArrayList<Memory> getMemoryCall(int locationID) {
        return getMemories(TABLE_MEMORY_CALL, locationID);
    }

    public void addMemorySMS(Memory memory) {
        addMemory(TABLE_MEMORY_SMS, memory);
    }

    public void updateMemorySMS(Memory memory) {
        updateMemory(TABLE_MEMORY_SMS, memory);
    }

    public ArrayList<Memory> getMemorySMS(int locationID) {
        return getMemories(TABLE_MEMORY_SMS, locationID);
    }

    private static ContentValues accessValues(MemoryAccess access) {
        // call and sms are two independent flags per memory id, and both are written on every
        // insert and update.
        ContentValues values = new ContentValues();
        values.put("call", access.isCall());
        values.put("sms", access.isSms());
        return values;
    }

    public void AddMemoryAccess(MemoryAccess access) {
        ContentValues values = accessValues(access);
        values.put(KEY_ID, access.getId());
        values.put(KEY_LOCATION_ID, access.getLocationID());
        getWritableDatabase().insert(TABLE_MEMORY_ACCESS, null, values);
    }

    public void updateMemoryAccess(MemoryAccess access) {
        // The row must exist from AddMemoryAccess; for a missing pair the update matches no row
        // and changes nothing.
        getWritableDatabase().update(TABLE_MEMORY_ACCESS, accessValues(access), MATCH,
                args(access.getId(), access.getLocationID()));
    }

    public ArrayList<MemoryAccess> getMemoryAccess(int locationID) {
        ArrayList<MemoryAccess> list = new ArrayList<>();
        try (Cursor c = rows(TABLE_MEMORY_ACCESS, locationID)) {
            while (c.moveToNext()) {
                list.add(new MemoryAccess(c.getInt(c.getColumnIndexOrThrow("id")), locationID,
                        c.getInt(c.getColumnIndexOrThrow("call")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("sms")) == 1));
            }
        }
        return list;
    }

    //--------------------------------------------------------------------------------------- settings

    public void addTimeSetting(TimeSetting setting) {
        // Keyed by (id, location id) like the other child tables; a repeated pair makes insert
        // return -1, and the new values are dropped.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, setting.getId());
        values.put(KEY_LOCATION_ID, setting.getLocationID());
        values.put("time", setting.getTime());
        values.put("action_type", setting.getActionType());
        values.put("validation", setting.getValidation());
        getWritableDatabase().insert(TABLE_TIME_SETTING, null, values);
    }

    public void addPanelSetting(PanelSetting setting) {
        // One row per location: a second insert for the same location_id is refused by the primary
        // key, which keeps the first row.
        ContentValues values = new ContentValues();
        values.put(KEY_LOCATION_ID, setting.getLocationID());
        values.put("alert", setting.isAlert());
        values.put("single_alert", setting.isSingleAlert());
        values.put("duration", setting.getDuration());
        getWritableDatabase().insert(TABLE_PANEL_SETTING, null, values);
    }

    /**
     * Null when the location has no panel setting.
     */
    public PanelSetting getPanelSetting(int locationID) {
        try (Cursor c = getReadableDatabase().query(TABLE_PANEL_SETTING, null, MATCH_LOCATION, args(locationID),
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            // alert is true only for a stored 1; single_alert and duration are read back as
            // strings.
            return new PanelSetting(locationID, c.getInt(c.getColumnIndexOrThrow("alert")) == 1,
                    c.getString(c.getColumnIndexOrThrow("single_alert")),
                    c.getString(c.getColumnIndexOrThrow("duration")));
        }
    }

    public void addInstallerName(Installer installer) {
        // Inserted once per location, keyed by location_id alone; later changes go through
        // updateInstaller, which finds the row by the same key.
        ContentValues values = new ContentValues();
        values.put(KEY_LOCATION_ID, installer.getLocationID());
        values.put("name", installer.getName());
        getWritableDatabase().insert(TABLE_INSTALLER, null, values);
    }

    public void updateInstaller(Installer installer) {
        ContentValues values = new ContentValues();
        values.put("name", installer.getName());
        getWritableDatabase().update(TABLE_INSTALLER, values, MATCH_LOCATION, args(installer.getLocationID()));
    }

    /**
     * Null when the location has no installer name.
     */
    public Installer getInstaller(int locationID) {
        try (Cursor c = getReadableDatabase().query(TABLE_INSTALLER, null, MATCH_LOCATION, args(locationID),
                null, null, null)) {
            return c.moveToFirst() ? new Installer(c.getString(c.getColumnIndexOrThrow("name")), locationID) : null;
        }
    }
}
