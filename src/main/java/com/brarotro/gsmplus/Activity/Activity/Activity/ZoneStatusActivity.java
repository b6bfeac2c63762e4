/*
 * Loads the zones of the selected location into a ListView through SelectZoneAdapter. A tap flips
 * the selected flag of the zone at that position and saves name and flag with updateZone. It then
 * tells the adapter to redraw so the rows show the new state.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.Adapter.SelectZoneAdapter;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.model.Zone;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

/**
 * The selected location's zones; tapping one toggles its selected flag and saves it.
 */
public class ZoneStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zone_status);
        final DatabaseHandler db = new DatabaseHandler(this);
        final ArrayList<Zone> zones = new ArrayList<>();
        // With no selected location the list stays empty, so there is nothing to tap.
        if (ConstantsValue.selectedLocation != null) {
            zones.addAll(db.getZones(ConstantsValue.selectedLocation.getId()));
        }
        final SelectZoneAdapter adapter = new SelectZoneAdapter(this, R.layout.item_zone, zones);
        ListView list = findViewById(R.id.list_zones);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zone zone = zones.get(position);
                // The flag changes in memory before the save; a second tap on the same row turns
                // it back and saves again.
                zone.setSelected(!zone.isSelected());
                db.updateZone(zone);
                // Redraws the rows so the shown flag matches the one just saved.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_back_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
