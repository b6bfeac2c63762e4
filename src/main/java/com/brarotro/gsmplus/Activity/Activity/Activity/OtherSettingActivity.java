/*
 * Shows a tabbed screen whose pages come from NumberPermissionAdapter, and creates a
 * PasswordDialog during startup. onCreate looks up the views first and then attaches the tabs, so
 * the fields are set before they are used. The toolbar back and help buttons share a single click
 * handler.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarotro.gsmplus.Activity.Activity.Adapter.NumberPermissionAdapter;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.PasswordDialog;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

public class OtherSettingActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected Activity activity;

    protected ImageView btnBackToolbar, btnHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_number_permition_tab);
        // initView must run before initTabLayout, because initTabLayout uses viewPager and
        // tabLayout, which stay null until findViewById assigns them here.
        initView();
        AppSettings.A();
        initTabLayout();
        // The callback dismisses the dialog when show is true; when it is false, it calls
        // onBackPressed to leave this screen.
        new PasswordDialog(activity, new PasswordDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean show) {
                if (show)
                    dialog.dismiss();
                else {
                    onBackPressed();
                }
            }

        });
    }

    private void initTabLayout() {
        NumberPermissionAdapter tabAdapter = new NumberPermissionAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Builds the tabs from the adapter's pages and keeps the selected tab and the swiped page
        // in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // initView registers this activity on both buttons, so the view id chooses the action, and
        // any other id does nothing.
        if (v.getId() == R.id.btn_back_toolbar)
            onBackPressed();
        else if (v.getId() == R.id.btn_help_dialog)
            new HelpDialog(this, "راهنمای شماره ها و سطح دسترسی", getString(R.string.help3));
    }

    private void initView() {
        activity = OtherSettingActivity.this;
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

}
