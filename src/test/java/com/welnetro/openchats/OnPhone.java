package com.welnetro.openchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welnetro.openchats.fargment.SlidingFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import phone.Gallery;
import server.ChatServer;

/** Each test gets a fresh stub web service on this machine, with ApiClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
    protected ChatServer server;
    protected String baseUrl;

    @Before
    public void startServer() throws Exception {
        SlidingFragment.advertisList = null;
        server = new ChatServer(Paths.get("stubs/host/server"));
        baseUrl = server.start(0);
        System.setProperty("openchats.base_url", baseUrl);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock in step, until the condition holds (Retrofit answers on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not met in time", condition.call());
    }

    public static Fragment shown(FragmentActivity activity, int frame) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(frame);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user registered through the app's own API, as another phone would. */
    protected UserModel register(String name, String gender, String age) throws Exception {
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), photoFile(name));
        return api().addUsers(form(name), form(gender), form(age),
                form("8.5"), form("47.3"), MultipartBody.Part.createFormData("profile_pic", name + ".png", photo))
                .execute().body();
    }

    /** Taps the button that opens the gallery and answers the pick with a new photo. */
    public static File pickPhoto(Activity activity, View root, int button, String name) throws Exception {
        click(root, button);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photoFile(name);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.add(photo)));
        return photo;
    }

    /** Points the app at a free local port where nothing answers, as with no network. */
    protected void networkDown() throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            System.setProperty("openchats.base_url", "http://127.0.0.1:" + free.getLocalPort() + ChatServer.BASE_PATH);
        }
    }

    /** The service answers every call with an error status (404) from here on. */
    protected void serviceAnswersErrors() {
        System.setProperty("openchats.base_url", baseUrl + "moved/");
    }

    /** What the stub web service serves at a path relative to its base URL. */
    protected byte[] fetch(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(baseUrl + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** This phone's user, registered and logged in as onboarding leaves it, looking for men. */
    protected UserModel login(String name, String gender, String age) throws Exception {
        UserModel me = register(name, gender, age);
        Context app = RuntimeEnvironment.getApplication();
        SecurePreferences.savePreferences(app, "USERID", me.getUserId());
        SecurePreferences.savePreferences(app, "NAME", name);
        SecurePreferences.savePreferences(app, "AGE", age);
        SecurePreferences.savePreferences(app, "MALE1", true);
        SecurePreferences.savePreferences(app, "ISLOGIN", true);
        return me;
    }

    /** MainActivity once the card deck has its first answer. */
    protected MainActivity main() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SlidingFragment.advertisList != null);
        return activity;
    }

    protected void send(UserModel from, UserModel to, String text) throws Exception {
        assertTrue(api().chat_send(from.getUserId(), to.getUserId(), text).execute().isSuccessful());
    }

    protected ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    static RequestBody form(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    public static File photoFile(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), Files.readAllBytes(Paths.get("src/main/res/drawable/w2.png")));
        Files.write(file.toPath(), name.getBytes("UTF-8"), java.nio.file.StandardOpenOption.APPEND);
        file.deleteOnExit();
        return file;
    }
}
