/*
 * Runs the chat screen end to end against the stub service. Each test registers Ann as this
 * phone's user and Bob as a second user, then opens the chat from Bob's card and drives it through
 * its views. Bob's messages go straight through the API. The tests advance the main looper's clock
 * so that the screen's polling fires and its Retrofit answers arrive. They check the rows shown
 * and each row's view type (0 for Bob's messages, 1 for Ann's), the unread count the service
 * keeps, and the CURRENT_R_ID preference.
 */
package com.welnetro.openchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnetro.openchats.fargment.ChatFragment;
import com.welnetro.openchats.fargment.SlidingFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.time.Duration;

public class ChatTest extends OnPhone {
    private final Context app = RuntimeEnvironment.getApplication();
    private UserModel ann;
    private UserModel bob;
    private MainActivity activity;

    /** Ann opens the chat with Bob from his card, after the given messages from Bob. */
    private View openChat(String... fromBob) throws Exception {
        ann = login("Ann", "Female", "25");
        bob = register("Bob", "Male", "30");
        for (String text : fromBob) send(bob, ann, text);
        // With this AG value Bob's card is in the deck, and as the only other user he is its first
        // card, so the chat_users tap below opens his chat.
        SecurePreferences.savePreferences(app, "AG", 12);
        activity = main();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The card's chat_users button exists only once the deck has its adapter.
        waitFor(() -> pager.getAdapter() != null);
        click(activity.findViewById(R.id.main_full_frame), R.id.chat_users);
        ChatFragment chat = (ChatFragment) shown(activity, R.id.main_full_frame);
        // The open partner is recorded in CURRENT_R_ID; after leaving the chat it must read -1.
        assertEquals(bob.getUserId(), SecurePreferences.getStringPreference(app, "CURRENT_R_ID"));
        return chat.getView();
    }

    private String unreadFromBob() throws Exception {
        // Takes the unread field of the first user the service returns for Ann; this test reads it
        // as the count of Bob's messages that Ann has not seen.
        return api().getUser(ann.getUserId()).execute().body().getResult().get(0).getUnread();
    }

    @Test
    public void conversationLoadsSendsPollsAndStopsOnBack() throws Exception {
        View chat = openChat("hi Ann");
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.user_chat_name)).getText().toString());
        // The dialog is checked before any waitFor runs the looper, while the first load is still
        // in flight.
        ShadowProgressDialog progress = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog());
        assertEquals("Fetching Old Chat...", progress.getMessage().toString());
        RecyclerView messages = chat.findViewById(R.id.rec_chat_msg);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, messages.getAdapter().getItemViewType(0));

        EditText field = chat.findViewById(R.id.edt_message);
        field.setText("hello Bob");
        click(chat, R.id.img_sendmsg);
        // The field empties when the send is handled, and the list then grows from 1 to 2 rows.
        waitFor(() -> field.getText().length() == 0);
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(1, messages.getAdapter().getItemViewType(1));

        // Half-typed text must survive a poll that brings Bob's reply, so a refresh may touch only
        // the list.
        field.setText("I am typ");
        send(bob, ann, "how are you?");
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("I am typ", field.getText().toString());
        assertEquals(0, messages.getAdapter().getItemViewType(2));
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("how are you?", ((TextView) messages.getChildAt(2).findViewById(R.id.txtmsg)).getText().toString());
        // A message shown while the chat is open counts as read on the service, so the count is 0.
        assertEquals("0", unreadFromBob());

        click(chat, R.id.chat_back_arrow);
        assertEquals("-1", SecurePreferences.getStringPreference(app, "CURRENT_R_ID"));
        assertTrue(shown(activity, R.id.main_full_frame) instanceof SlidingFragment);
        send(bob, ann, "still there?");
        // Three seconds of looper time would cover several poll ticks if polling still ran. The
        // sleep lets any call in flight reach the server. Bob's new message then staying at 1
        // unread shows that polling stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        assertEquals("1", unreadFromBob());
    }

    @Test
    public void chatThatOpenedEmptyShowsEachLaterMessageInOrder() throws Exception {
        View chat = openChat();
        // Lets a poll run while nothing is shown, so every later message must be appended to a
        // list that started empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a poll finds nothing shown
        RecyclerView messages = chat.findViewById(R.id.rec_chat_msg);
        EditText field = chat.findViewById(R.id.edt_message);
        field.setText("one");
        click(chat, R.id.img_sendmsg);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        send(bob, ann, "two");
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        field.setText("three");
        click(chat, R.id.img_sendmsg);
        // getChildCount counts only laid-out rows, so this also waits until the third row is drawn
        // before the texts are read in order.
        waitFor(() -> messages.getChildCount() == 3);
        String[] expected = {"one", "two", "three"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) messages.getChildAt(i).findViewById(R.id.txtmsg)).getText().toString());
        }
    }

    @Test
    public void pollsAnsweredLateOrWithAnErrorChangeNothingShown() throws Exception {
        View chat = openChat("hi Ann");
        RecyclerView messages = chat.findViewById(R.id.rec_chat_msg);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        send(bob, ann, "two");
        // While the test holds the server's lock, four seconds of looper time fire several polls
        // with the same cursor. Their answers all arrive after the lock is released.
        synchronized (server) { // the service answers only after several polls asked with one cursor
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        waitFor(() -> messages.getAdapter().getItemCount() >= 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Each late answer carries "two", yet the message is shown once; a stale answer must not
        // append it again.
        assertEquals(2, messages.getAdapter().getItemCount());

        // From here every call gets a 404, and failed polls must leave both rows in place.
        serviceAnswersErrors();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void emptyMessageIsFlaggedAndNotSent() throws Exception {
        View chat = openChat();
        click(chat, R.id.img_sendmsg);
        // The empty field gets the error mark "?". After a pause for any stray send, the service,
        // asked from Bob's side, still has no message.
        assertEquals("?", ((EditText) chat.findViewById(R.id.edt_message)).getError().toString());
        Thread.sleep(300);
        assertEquals(0, api().get_chat(bob.getUserId(), ann.getUserId(), "0").execute().body().getResult().size());
    }
}
