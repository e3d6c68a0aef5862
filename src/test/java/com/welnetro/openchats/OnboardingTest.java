/*
 * Drives SplashActivity's four-step onboarding under Robolectric. Each test starts the launcher
 * fresh, presses buttons inside the full_frame container, and then checks which splash fragment
 * the container shows and what was written to SecurePreferences. The helpers build on each other:
 * through() replays button presses from the launcher, and atStepThree() fills step two by setting
 * the fields directly. The step-four tests go on to the web service. They read the registered user
 * back with api() and compare the stored profile picture byte for byte with the picked file.
 */
package com.welnetro.openchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.welnetro.openchats.fargment.FirstSplashFragment;
import com.welnetro.openchats.fargment.FourthSplashFragment;
import com.welnetro.openchats.fargment.SecondSplashFragment;
import com.welnetro.openchats.fargment.ThirdSplashFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;
import com.welnetro.openchats.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import phone.Phone;

public class OnboardingTest extends OnPhone {

    /**
     * setup() runs the activity through create, start and resume, so any permission request or
     * redirect made on launch has already happened when this returns.
     */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launcherAsksForLocationAndOpensStepOne() {
        SplashActivity activity = start();
        assertTrue(shown(activity, R.id.full_frame) instanceof FirstSplashFragment);
        // Only the first entry of the launch-time permission request is checked, so extra
        // permissions requested alongside fine location would not fail this test.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void launcherOpensMainActivityOnceLoggedIn() {
        // With ISLOGIN stored as true, the launcher skips onboarding: it must start MainActivity
        // and finish itself, leaving no splash fragment behind.
        SecurePreferences.savePreferences(RuntimeEnvironment.getApplication(), "ISLOGIN", true);
        SplashActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stepOneSavesTheDeviceLocation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A GPS fix is placed and fine location is granted before the activity exists, so the
        // location request made on launch finds the fix as the provider's last known location.
        Phone.placeAt(47.37, 8.54);
        SplashActivity activity = start();
        // Idling the main looper runs work the activity posted during setup, such as the location
        // callback, before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Both headings must carry a custom typeface; an unstyled TextView would still report
        // Typeface.DEFAULT.
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.appname_text)).getTypeface());
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.punch_line)).getTypeface());
        click(activity.findViewById(R.id.full_frame), R.id.btn_continue);
        // The coordinates are saved as strings, so the fix at 47.37, 8.54 must read back exactly
        // as "47.37" and "8.54".
        assertEquals("8.54", SecurePreferences.getStringPreference(app, "LONGITUDE"));
        assertEquals("47.37", SecurePreferences.getStringPreference(app, "LATITUDE"));
        assertTrue(shown(activity, R.id.full_frame) instanceof SecondSplashFragment);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No listener may stay registered with LocationManager after step one, which shows that
        // the activity's location updates were removed when it moved on.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    private View frame(SplashActivity activity) {
        return activity.findViewById(R.id.full_frame);
    }

    /** Walks the onboarding from the launcher through the given button ids. */
    private SplashActivity through(int... buttons) {
        // The frame is looked up again before every click because each step replaces the fragment
        // inside full_frame, and the ids belong to whichever fragment is current.
        SplashActivity activity = start();
        for (int button : buttons) {
            click(frame(activity), button);
        }
        return activity;
    }

    @Test
    public void stepTwoChecksAndSavesNameAgeAndGender() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity activity = through(R.id.btn_continue);
        TextView name = activity.findViewById(R.id.edt_name);
        TextView age = activity.findViewById(R.id.edt_age);
        // Pressing continue with both fields empty reports only the name error first; the age
        // error shows on the next press, once a name exists.
        click(frame(activity), R.id.btn_continue1);
        assertEquals("Plz Enter Name", name.getError().toString());
        name.setText("Ann");
        click(frame(activity), R.id.btn_continue1);
        assertEquals("Plz Enter Age", age.getError().toString());
        // A failed check leaves step two in place instead of advancing.
        assertTrue(shown(activity, R.id.full_frame) instanceof SecondSplashFragment);

        // Tapping the age field opens a MaterialDialog list rather than a keyboard. Picking its
        // second row and confirming with the positive button fills the field with "19".
        click(frame(activity), R.id.edt_age);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView ages = dialog.getRecyclerView();
        ages.getChildAt(1).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("19", age.getText().toString());
        // One tap on the gender choice turns the saved gender from its default to "Female".
        click(frame(activity), R.id.choice_gender);
        click(frame(activity), R.id.btn_continue1);
        assertEquals("Ann", SecurePreferences.getStringPreference(app, "NAME"));
        assertEquals("19", SecurePreferences.getStringPreference(app, "AGE"));
        assertEquals("Female", SecurePreferences.getStringPreference(app, "GENDER"));
        assertTrue(shown(activity, R.id.full_frame) instanceof ThirdSplashFragment);
    }

    /**
     * The age is set as text, bypassing the dialog, and the gender is left at its default, so step
     * three starts from "Ann", "25" and the default gender.
     */
    private SplashActivity atStepThree() {
        SplashActivity activity = through(R.id.btn_continue);
        ((TextView) activity.findViewById(R.id.edt_name)).setText("Ann");
        ((TextView) activity.findViewById(R.id.edt_age)).setText("25");
        click(frame(activity), R.id.btn_continue1);
        return activity;
    }

    @Test
    public void stepThreeSavesTheWantedGender() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity activity = atStepThree();
        // Reaching step three already stores MALE1 as true, before the user has touched anything
        // there.
        assertTrue(SecurePreferences.getBooleanPreference(app, "MALE1"));
        // One tap swaps both keys: FEMALE1 becomes true and MALE1 false, so both flags are never
        // stored as true.
        click(frame(activity), R.id.select_gender);
        assertTrue(SecurePreferences.getBooleanPreference(app, "FEMALE1"));
        assertTrue(!SecurePreferences.getBooleanPreference(app, "MALE1"));
        click(frame(activity), R.id.btn_continue2);
        assertTrue(shown(activity, R.id.full_frame) instanceof FourthSplashFragment);
        activity.onBackPressed(); // step three again, its switch on Male
        assertTrue(shown(activity, R.id.full_frame) instanceof ThirdSplashFragment);
        // Coming back re-creates step three, which writes its Male default again and overwrites
        // the Female choice made before leaving.
        assertTrue(SecurePreferences.getBooleanPreference(app, "MALE1"));
        assertTrue(!SecurePreferences.getBooleanPreference(app, "FEMALE1"));
    }

    @Test
    public void stepFourRegistersWithThePickedPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This test places no device position, so the coordinates that step one would save are
        // stored in advance for the registration to send.
        SecurePreferences.savePreferences(app, "LONGITUDE", "8.54");
        SecurePreferences.savePreferences(app, "LATITUDE", "47.37");
        SplashActivity activity = atStepThree();
        click(frame(activity), R.id.btn_continue2);
        click(frame(activity), R.id.btn_continue3);
        // Continuing without a photo only shows a toast; the screen stays on step four.
        assertEquals("Plz Select Image", ShadowToast.getTextOfLatestToast());

        // pickPhoto answers the gallery request with a file, and the step stores that file's
        // absolute path, not the content URI, under IMAGE.
        File photo = pickPhoto(activity, frame(activity), R.id.add_image, "ann");
        assertEquals(photo.getAbsolutePath(), SecurePreferences.getStringPreference(app, "IMAGE"));
        ImageView preview = activity.findViewById(R.id.profile_image);
        // The preview is loaded asynchronously, so its drawable is awaited instead of asserted at
        // once.
        waitFor(() -> preview.getDrawable() != null);

        click(frame(activity), R.id.btn_continue3);
        // Registration finishes off the main thread. ISLOGIN turning true marks success, and by
        // then the service's user id "1" is stored and MainActivity has been started.
        waitFor(() -> SecurePreferences.getBooleanPreference(app, "ISLOGIN"));
        assertEquals("1", SecurePreferences.getStringPreference(app, "USERID"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first user the service lists is expected to be the one just registered, with its age
        // and picture as sent.
        UserModel saved = api().getUsers("60", "3").execute().body().getResult().get(0);
        assertEquals("Ann", saved.getName());
        assertEquals("25", saved.getAge());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(saved.getProfilePic()));
    }

    @Test
    public void stepFourStaysOpenWhenTheServiceAnswersAnError() throws Exception {
        SplashActivity activity = atStepThree();
        click(frame(activity), R.id.btn_continue2);
        pickPhoto(activity, frame(activity), R.id.add_image, "ann");
        // The service is switched to errors only after the photo pick, so that only the
        // registration request fails.
        serviceAnswersErrors();
        click(frame(activity), R.id.btn_continue3);
        View progress = activity.findViewById(R.id.progress1);
        // The spinner going away marks the failed request as finished. After that the step must
        // still show, no USERID may be stored, and the activity must not be finishing.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(shown(activity, R.id.full_frame) instanceof FourthSplashFragment);
        assertEquals("", SecurePreferences.getStringPreference(activity, "USERID"));
        assertTrue(!activity.isFinishing());
    }
}
