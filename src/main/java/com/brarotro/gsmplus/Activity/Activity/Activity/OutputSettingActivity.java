/*
 * Loads the ports of the selected location, inflates one row with a name field and a status group
 * for each port, and keeps the widgets in two lists in port order. Saving walks the ports by
 * index, copies name and status back and updates each port's row. It then puts the same list back
 * on the selected location, so other screens read the new values without a reload.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.model.Port;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.R;

import java.util.ArrayList;

/**
 * Names the selected location's outputs and sets what each allows, in the status values that
 * OutputStatus reads: 1 momentary only, 2 on/off only, 3 all.
 */
public class OutputSettingActivity extends AppCompatActivity {

    /**
     * Index i of names and statuses belongs to ports.get(i), since all three are filled in one
     * loop.
     */
    private final ArrayList<EditText> names = new ArrayList<>();
    private final ArrayList<RadioGroup> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_output_setting);
        final DatabaseHandler db = new DatabaseHandler(this);
        // ConstantsValue.selectedLocation must be set before this screen opens; its id picks the
        // ports.
        final ArrayList<Port> ports = db.getPorts(ConstantsValue.selectedLocation.getId());
        LinearLayout container = findViewById(R.id.port_list);
        // The rows share their view ids, so their state is not restored by id after a rotation.
        container.setSaveFromParentEnabled(false);
        for (Port port : ports) {
            View row = getLayoutInflater().inflate(R.layout.item_output_setting, container, false);
            EditText name = row.findViewById(R.id.edt_port_name);
            name.setText(port.getName());
            RadioGroup status = row.findViewById(R.id.rg_port_status);
            // Status 1 checks momentary, 2 checks on/off, and any other stored value, such as 3 or
            // 0, checks all.
            status.check(port.getStatus() == 1 ? R.id.rd_momentary : port.getStatus() == 2 ? R.id.rd_on_off : R.id.rd_all);
            names.add(name);
            statuses.add(status);
            container.addView(row);
        }
        findViewById(R.id.btn_save_ports).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < ports.size(); i++) {
                    int checked = statuses.get(i).getCheckedRadioButtonId();
                    ports.get(i).setName(names.get(i).getText().toString().trim());
                    // Example: a row on rd_on_off saves 2; getCheckedRadioButtonId gives -1 when
                    // nothing is checked, which also saves 3.
                    ports.get(i).setStatus(checked == R.id.rd_momentary ? 1 : checked == R.id.rd_on_off ? 2 : 3);
                    db.updatePort(ports.get(i));
                }
                ConstantsValue.selectedLocation.setPorts(ports);
                Toast.makeText(OutputSettingActivity.this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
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
