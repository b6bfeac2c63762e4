/*
 * Loads the zones of the selected location, adds one plain EditText per zone to the container and
 * keeps the fields in a list in the same order. Saving copies each trimmed text into its zone and
 * updates that zone's row, which writes its selected flag back unchanged along with the name.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.model.Zone;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

/**
 * Names the selected location's zones.
 */
public class ZoneNameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zone_name);
        final DatabaseHandler db = new DatabaseHandler(this);
        final ArrayList<Zone> zones = new ArrayList<>();
        // Without a selected location the list stays empty: no fields appear and save only shows
        // the toast.
        if (ConstantsValue.selectedLocation != null) {
            zones.addAll(db.getZones(ConstantsValue.selectedLocation.getId()));
        }
        final ArrayList<EditText> names = new ArrayList<>();
        LinearLayout container = findViewById(R.id.zone_list);
        for (Zone zone : zones) {
            // Made in code without a view id, so the view hierarchy does not save its text; a
            // recreated activity shows the stored names again.
            EditText name = new EditText(this);
            name.setText(zone.getName());
            names.add(name);
            container.addView(name);
        }
        findViewById(R.id.btn_save_zones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // names.get(i) belongs to zones.get(i), since both were filled in the same loop.
                for (int i = 0; i < zones.size(); i++) {
                    zones.get(i).setName(names.get(i).getText().toString().trim());
                    db.updateZone(zones.get(i));
                }
                Toast.makeText(ZoneNameActivity.this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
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
