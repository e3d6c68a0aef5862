/*
 * Drives MainActivity against the stub service: switching between tabs, the card deck with its ads
 * and its share and rate buttons, the chat list with unread counts, and another user's profile.
 * Each test logs Ann in and registers other users through the API. It then builds the activity and
 * clicks views. After each step it idles the main looper, so committed fragment changes and
 * Retrofit answers are in place before the checks.
 */
package com.welnetro.openchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnetro.openchats.fargment.ChatFragment;
import com.welnetro.openchats.fargment.HomeFragment;
import com.welnetro.openchats.fargment.OtherUserProfileFragment;
import com.welnetro.openchats.fargment.ProfileFragment;
import com.welnetro.openchats.fargment.SlidingFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends OnPhone {

    private View frame(MainActivity activity) {
        return activity.findViewById(R.id.main_full_frame);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenReachesDeckChatsAndProfile() throws Exception {
        login("Ann", "Female", "25");
        MainActivity activity = main();
        // The card deck is the first screen, with no tap needed.
        assertTrue(shown(activity, R.id.main_full_frame) instanceof SlidingFragment);
        click(activity.getWindow().getDecorView(), R.id.nav_chats);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof HomeFragment);
        click(activity.getWindow().getDecorView(), R.id.nav_profile);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof ProfileFragment);
        click(activity.getWindow().getDecorView(), R.id.nav_cards);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof SlidingFragment);
    }

    @Test
    public void withNoNetworkTheDeckSaysSoAndTheProfileStillOpens() throws Exception {
        login("Ann", "Female", "25");
        // The base URL points at a closed port before the activity is built, so the deck's first
        // load fails.
        networkDown();
        // Built without main(), which waits for the deck's advertise list; here the first load
        // fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View spinner = frame(activity).findViewById(R.id.progress_viewpager);
        // The spinner is hidden on failure too, and a toast reports the failure.
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals("Could not load users", ShadowToast.getTextOfLatestToast());
        click(activity.getWindow().getDecorView(), R.id.nav_profile);
        // The profile still shows the stored name with no network.
        assertEquals("Ann", text(frame(activity), R.id.user_name));
    }

    @Test
    public void deckShowsCardsSkipsChatsSharesAndRates() throws Exception {
        login("Ann", "Female", "25");
        UserModel bob = register("Bob", "Male", "30");
        register("Ben", "Male", "22");
        register("Carl", "Male", "45");
        register("Dora", "Female", "28");
        Context app = RuntimeEnvironment.getApplication();
        // The age filter the deck uses; with it, Bob's card comes first.
        SecurePreferences.savePreferences(app, "AG", 12);
        MainActivity activity = main();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Bob and Ben fit (men up to 30); the last card asks for the next batch at once.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // The advertise list lives in a static field, which OnPhone resets to null before each
        // test.
        assertEquals(5, SlidingFragment.advertisList.size());
        View card = pager.getChildAt(0);
        // Card names are shown in capitals, and the age with a "Years Old" suffix.
        assertEquals("BOB", text(card, R.id.user_name_pager));
        assertEquals("30 Years Old", text(card, R.id.user_age));

        // close skips to the next card.
        click(frame(activity), R.id.close);
        assertEquals(1, pager.getCurrentItem());

        click(frame(activity), R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's share string followed by its store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_text)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        // Nothing handles market: links here, so rating falls back to the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact web intent resolves, so the started activity proves the fallback URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(frame(activity), R.id.rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Goes back to Bob's card, since close moved the deck past it.
        pager.setCurrentItem(0);
        click(frame(activity), R.id.chat_users);
        ChatFragment chat = (ChatFragment) shown(activity, R.id.main_full_frame);
        // ChatFragment receives the partner through the RECEIVERID and UNAME arguments.
        assertEquals(bob.getUserId(), chat.getArguments().getString("RECEIVERID"));
        assertEquals("Bob", chat.getArguments().getString("UNAME"));
    }

    private HomeFragment chats(MainActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.nav_chats);
        return (HomeFragment) shown(activity, R.id.main_full_frame);
    }

    /**
     * getChildAt indexes only attached rows, so this waits until more than position rows are laid
     * out.
     */
    private View row(MainActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void chatListShowsPartnersWithUnreadCountsAndReloads() throws Exception {
        UserModel ann = login("Ann", "Female", "25");
        UserModel bob = register("Bob", "Male", "30");
        UserModel carl = register("Carl", "Male", "40");
        // One note to self, two messages from Bob and one message to Carl. The newest
        // conversation, Carl's, comes first.
        send(ann, ann, "note to self");
        send(bob, ann, "hi Ann");
        send(bob, ann, "are you there?");
        send(ann, carl, "hello Carl");
        MainActivity activity = main();
        HomeFragment home = chats(activity);
        View carlRow = row(activity, 0);
        assertEquals("Carl", text(carlRow, R.id.name));
        assertEquals("Online", text(carlRow, R.id.status));
        // Ann's own message to Carl leaves nothing unread, so the badge is hidden.
        assertEquals(View.GONE, carlRow.findViewById(R.id.unread).getVisibility());
        View bobRow = row(activity, 1);
        assertEquals("Bob", text(bobRow, R.id.name));
        assertEquals("2", text(bobRow, R.id.unread));
        // The note-to-self conversation gives a third row, which is laid out but hidden.
        assertEquals(View.GONE, row(activity, 2).getVisibility());

        send(bob, ann, "third");
        // Called directly, as a swipe would. Bob's third message makes his the newest
        // conversation, at the top with 3 unread.
        home.onRefresh();
        waitFor(() -> "3".equals(text(row(activity, 0), R.id.unread)));

        click(row(activity, 0), R.id.chat);
        ChatFragment chat = (ChatFragment) shown(activity, R.id.main_full_frame);
        assertEquals(bob.getUserId(), chat.getArguments().getString("RECEIVERID"));
        RecyclerView messages = chat.getView().findViewById(R.id.rec_chat_msg);
        waitFor(() -> messages.getAdapter() != null);
        // Popping the chat returns to the list. Opening the chat marked Bob's messages read, so
        // his badge goes away.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> row(activity, 0).findViewById(R.id.unread).getVisibility() == View.GONE);
    }

    @Test
    public void chatListWithoutChatsShowsNoData() throws Exception {
        login("Ann", "Female", "25");
        MainActivity activity = main();
        chats(activity);
        // With no conversations, both no_data and no_chats are shown.
        waitFor(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_chats).getVisibility());
    }

    @Test
    public void otherUsersProfileShowsThemAndOpensTheChat() throws Exception {
        UserModel ann = login("Ann", "Female", "25");
        UserModel bob = register("Bob", "Male", "30");
        send(bob, ann, "hi Ann");
        MainActivity activity = main();
        chats(activity);
        // Tapping the row itself opens the profile, while the row's chat button opens the chat
        // directly.
        row(activity, 0).performClick();
        View profile = shown(activity, R.id.main_full_frame).getView();
        assertTrue(shown(activity, R.id.main_full_frame) instanceof OtherUserProfileFragment);
        assertEquals("Bob", text(profile, R.id.other_usser_name1));
        assertEquals("Bob", text(profile, R.id.other_usser_name2));
        assertEquals("30 Years Old", text(profile, R.id.age_other));
        assertEquals("Online", text(profile, R.id.offline));

        click(profile, R.id.send_msg_btn);
        ChatFragment chat = (ChatFragment) shown(activity, R.id.main_full_frame);
        assertEquals(bob.getUserId(), chat.getArguments().getString("RECEIVERID"));
        // Popping the chat returns to the profile, and its back arrow then leads to the chat list.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(shown(activity, R.id.main_full_frame).getView(), R.id.back_arrow);
        assertTrue(shown(activity, R.id.main_full_frame) instanceof HomeFragment);
    }
}
