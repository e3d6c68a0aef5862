package com.welnetro.openchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welnetro.openchats.fargment.FirstSplashFragment;
import com.welnetro.openchats.fargment.FourthSplashFragment;
import com.welnetro.openchats.fargment.SecondSplashFragment;
import com.welnetro.openchats.fargment.ThirdSplashFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.ui.MainActivity;
import com.welnetro.openchats.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OnboardingTest extends OnPhone {

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launcherAsksForLocationAndOpensStepOne() {
        SplashActivity activity = start();
        assertTrue(shown(activity, R.id.full_frame) instanceof FirstSplashFragment);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void launcherOpensMainActivityOnceLoggedIn() {
        SecurePreferences.savePreferences(RuntimeEnvironment.getApplication(), "ISLOGIN", true);
        SplashActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stepOneSavesTheDeviceLocation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.37);
        here.setLongitude(8.54);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        SplashActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.findViewById(R.id.full_frame), R.id.btn_continue);
        assertEquals("8.54", SecurePreferences.getStringPreference(app, "LONGITUDE"));
        assertEquals("47.37", SecurePreferences.getStringPreference(app, "LATITUDE"));
        assertTrue(shown(activity, R.id.full_frame) instanceof SecondSplashFragment);
    }
}
