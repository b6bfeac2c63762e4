/*
 * Shows a fixed layout of help text; the only code wires the toolbar back button to onBackPressed.
 */
package com.brarotro.gsmplus.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotro.gsmplus.R;

/**
 * The app's help texts on one page.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_help);
        // activity_help must contain btn_back_toolbar, or findViewById returns null and this call
        // throws.
        findViewById(R.id.btn_back_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
