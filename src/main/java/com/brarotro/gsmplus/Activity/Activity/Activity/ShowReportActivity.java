/*
 * Reads the report store from DataManager as a JSON array of objects and turns each object into a
 * Report whose number is its array index plus one. It then shows the list through
 * ShowReportAdapter.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.Adapter.ShowReportAdapter;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.model.Report;
import com.brarotro.gsmplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The panel's messages that the SMS receiver stored, numbered from 1.
 */
public class ShowReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_show_report);
        ArrayList<Report> reports = new ArrayList<>();
        String stored = new DataManager(this).getReport();
        try {
            // An empty stored string is not valid JSON, so it is read as an empty array instead.
            JSONArray array = new JSONArray(stored.isEmpty() ? "[]" : stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Each object needs date, time and description; getString throws JSONException
                // when one is missing.
                reports.add(new Report(i + 1, item.getString("date"), item.getString("time"),
                        item.getString("description")));
            }
        } catch (JSONException e) {
            // A parse error ends the loop; reports already read stay in the list and are shown.
            e.printStackTrace();
        }
        ListView list = findViewById(R.id.list_report);
        list.setAdapter(new ShowReportAdapter(this, R.layout.item_report, reports));
        findViewById(R.id.btn_back_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
