/*
 * Exercises MainActivity's profile and settings screens against the web service. login() seeds the
 * signed-in user, main() starts the activity, and open() taps a navigation item and returns the
 * view of the fragment that main_full_frame then shows. The tests cover the profile fields, the ad
 * slider's link, the photo upload with its success and failure paths, and the settings. For
 * settings they check that each change is saved at once, survives leaving the screen, and filters
 * the card deck.
 */
package com.welnetro.openchats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.welnetro.openchats.fargment.ProfileFragment;
import com.welnetro.openchats.fargment.SettingFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ProfileTest extends OnPhone {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * The navigation ids lie outside main_full_frame, so the click searches the whole window's
     * decor view.
     */
    private View open(int nav) throws Exception {
        click(activity.getWindow().getDecorView(), nav);
        return shown(activity, R.id.main_full_frame).getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsUserOpensAdsUploadsPhotoAndOpensSettings() throws Exception {
        login("Ann", "Female", "25");
        activity = main();
        View profile = open(R.id.nav_profile);
        assertEquals("Ann", text(profile, R.id.user_name));
        // The stored age gains a " Year old" suffix: "25" shows as "25 Year old".
        assertEquals("25 Year old", text(profile, R.id.pro_age));

        // The flipper layout's first child is its ViewPager, which holds five ad slides.
        ViewPager slides = (ViewPager) ((android.view.ViewGroup) profile.findViewById(R.id.flipper_layout)).getChildAt(0);
        assertEquals(5, slides.getAdapter().getCount());
        slides.setCurrentItem(2);
        // Slide views are created after the page change is laid out, so the test waits for a child
        // before clicking it.
        waitFor(() -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        // Clicking the shown ad starts an intent whose data is that offer's link.
        assertEquals("http://ads.example/offer/3", shadowOf(activity).getNextStartedActivity().getDataString());

        File photo = pickPhoto(activity, profile, R.id.add_photo, "new");
        assertEquals(photo.getAbsolutePath(), SecurePreferences.getStringPreference(app, "IMAGE"));
        // progress2 hiding marks the upload as finished; only then is the picture on the service
        // compared with the file.
        waitFor(() -> profile.findViewById(R.id.progress2).getVisibility() == View.GONE);
        UserModel me = api().getUsers("60", "3").execute().body().getResult().get(0);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(me.getProfilePic()));

        // The settings button replaces the profile fragment in main_full_frame.
        click(profile, R.id.setting);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof SettingFragment);
    }

    @Test
    public void photoUploadThatFailsHidesTheSpinner() throws Exception {
        login("Ann", "Female", "25");
        activity = main();
        View profile = open(R.id.nav_profile);
        View spinner = profile.findViewById(R.id.progress2);
        // Two failures run in a row, an error answer and then a dropped network. Each must hide
        // the spinner again, and only the toast from the second is checked.
        serviceAnswersErrors();
        uploadPhoto(profile);
        waitFor(() -> spinner.getVisibility() == View.GONE);

        networkDown();
        uploadPhoto(profile);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals("Photo upload failed", ShadowToast.getTextOfLatestToast());
    }

    private void uploadPhoto(View profile) throws Exception {
        pickPhoto(activity, profile, R.id.add_photo, "new");
        // The spinner must already be visible right after the pick, so the upload starts within
        // the pick's result handling.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.progress2).getVisibility());
    }

    @Test
    public void settingsShowDefaultsSaveEachChangeAndFilterTheDeck() throws Exception {
        // Ann is 45, and three other users aged 30 to 40 exist for the deck to filter.
        login("Ann", "Female", "45");
        register("Bob", "Male", "30");
        register("Dora", "Female", "36");
        register("Eve", "Female", "40");
        activity = main();
        click(open(R.id.nav_profile), R.id.setting);
        View settings = shown(activity, R.id.main_full_frame).getView();
        // The distance label is the stored KM plus 10: 140 shows "150km.". A changed value is
        // labelled with "Km.", so 40 shows "50Km.".
        assertEquals("150km.", text(settings, R.id.distance_range));
        assertEquals(140, SecurePreferences.getIntegerPreference(app, "KM"));
        // The age label is the stored AG plus 18: 12 shows "30" and 20 shows "38".
        assertEquals("30", text(settings, R.id.age_range));
        assertEquals(12, SecurePreferences.getIntegerPreference(app, "AG"));
        // By default the settings show men only.
        assertTrue(((Switch) settings.findViewById(R.id.male_swich)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.female_swich)).isChecked());

        // The switch change is saved at once; no save button is involved.
        click(settings, R.id.female_swich);
        assertTrue(SecurePreferences.getBooleanPreference(app, "FEMALE1"));
        ((SeekBar) settings.findViewById(R.id.distance_seekbar)).setProgress(40);
        assertEquals("50Km.", text(settings, R.id.distance_range));
        assertEquals(40, SecurePreferences.getIntegerPreference(app, "KM"));
        ((SeekBar) settings.findViewById(R.id.age_seekbar)).setProgress(20);
        assertEquals("38", text(settings, R.id.age_range));
        assertEquals(20, SecurePreferences.getIntegerPreference(app, "AG"));

        // Leaving and reopening settings rebuilds the screen, and the labels must come back from
        // the saved KM and AG.
        click(settings, R.id.setting_back);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof ProfileFragment);
        click(shown(activity, R.id.main_full_frame).getView(), R.id.setting);
        settings = shown(activity, R.id.main_full_frame).getView();
        assertEquals("50Km.", text(settings, R.id.distance_range));
        assertEquals("38", text(settings, R.id.age_range));

        // Men and women up to 38: Bob and Dora, not Eve or Ann.
        View deck = open(R.id.nav_cards);
        ViewPager pager = deck.findViewById(R.id.view_pager);
        // The deck loads asynchronously, so both the adapter and the first two pages are awaited.
        // Card names show in upper case.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() >= 2);
        assertEquals("BOB", text(pager.getChildAt(0), R.id.user_name_pager));
        assertEquals("DORA", text(pager.getChildAt(1), R.id.user_name_pager));
        // The adapter's count is awaited separately, after the first two pages have been checked.
        waitFor(() -> pager.getAdapter().getCount() == 4);
    }
}
