/*
 * Picks the first screen from one stored flag. On the logged-in path this activity finishes
 * itself, so Back from MainActivity does not return to it.
 */
package com.welnetro.openchats.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.welnetro.openchats.R;
import com.welnetro.openchats.fargment.FirstSplashFragment;
import com.welnetro.openchats.helper.SecurePreferences;

/**
 * The launcher. A registered user (ISLOGIN) goes straight to MainActivity; anyone else is asked
 * for the location permission and starts onboarding with FirstSplashFragment.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_LOCATION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset flag reads false, so a fresh install takes onboarding.
        if (SecurePreferences.getBooleanPreference(this, "ISLOGIN")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Without this return, the layout, the permission request and the fragment would still
            // be set up on a finishing activity.
            return;
        }
        setContentView(R.layout.activity_splash);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        // After recreation the restored fragment stays in full_frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.full_frame, new FirstSplashFragment(), "FirstSplashFragment").commit();
        }
    }
}
