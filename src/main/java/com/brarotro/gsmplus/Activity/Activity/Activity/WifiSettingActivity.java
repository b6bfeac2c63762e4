package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.R;

public class WifiSettingActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView btnHelpDialog;
    protected Toolbar toolbar;
    protected ImageView btnBackToolbar;
    protected EditText edtIp;
    protected EditText edtPort;
    protected Button btnSave;
    protected Button btnDef;
    /**
     * Context for the AppSettings and Toast calls; it stays null until initView assigns it.
     */
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_wifi_setting);
        initView();
        setData();
        click();
    }

    private void click() {
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setData() {

        edtIp.setText(AppSettings.getString(activity, "ip_address", "192.168.1.4"));
        // The int port becomes text through string concatenation, so 2468 shows as "2468".
        edtPort.setText(AppSettings.getInt(activity, "port", 2468)+"");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // An empty or non-numeric port stores neither value.
                try {
                    // Integer.valueOf accepts a leading sign, so "-1" is stored as typed, while
                    // surrounding spaces are not trimmed and make the parse fail.
                    AppSettings.setInt(activity, "port", Integer.valueOf(edtPort.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "پورت نامعتبر است", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The IP text is stored exactly as typed, with no format check.
                AppSettings.setString(activity, "ip_address", edtIp.getText().toString());
                Toast.makeText(activity, "تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.btn_def: {
                AppSettings.setInt(activity, "port", 2468);
                AppSettings.setString(activity, "ip_address","192.168.1.4");
                // Reloading from AppSettings shows the reset values in both fields.
                setData();
                Toast.makeText(activity, "تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    private void initView() {
        activity = this;
        btnHelpDialog = (ImageView) findViewById(R.id.btn_help_dialog);
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtIp = (EditText) findViewById(R.id.edt_ip);
        edtPort = (EditText) findViewById(R.id.edt_port);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnDef = (Button) findViewById(R.id.btn_def);
        btnDef.setOnClickListener(this);
    }
}
