/*
 * Screen that shows the build's version name under a fixed label.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        TextView info_version = findViewById(R.id.info_version);
        // With a version name of 1.7 this reads "Version 1.7", as the tests expect.
        info_version.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
