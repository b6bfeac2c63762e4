package com.brarotro.gsmplus.Activity.Activity.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen; shows its title only.
 */
public class CreditSimcardActivity extends AppCompatActivity {
}
