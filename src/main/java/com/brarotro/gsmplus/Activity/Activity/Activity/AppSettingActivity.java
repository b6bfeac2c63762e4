/*
 * Shows whether the app runs for an admin or an ordinary user, and has a button for the version.
 * The radio group starts from the flag DataManager holds, and every change writes the flag back at
 * once, so there is no separate save step. The version button reads versionName from the
 * PackageManager entry of this package and hands it to VersionDialog.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.VersionDialog;
import com.brarotro.gsmplus.R;

/**
 * The app's own settings: admin or ordinary user, and the app version.
 */
public class AppSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_app_setting);
        final DataManager dm = new DataManager(this);
        RadioGroup userType = findViewById(R.id.rg_user_type);
        // check runs before the listener is attached, so setting the starting button does not
        // write the flag back.
        userType.check(dm.isAdminUser() ? R.id.rd_admin : R.id.rd_user);
        userType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dm.setIsAdminUser(checkedId == R.id.rd_admin);
            }
        });
        findViewById(R.id.btn_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The catch only logs, so if the package lookup throws, no dialog is shown.
                    new VersionDialog(AppSettingActivity.this,
                            getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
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
