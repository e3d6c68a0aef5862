package com.welnetro.openchats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.responcemodel.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.ChatServer;

/** Each test gets a fresh stub web service on this machine, with ApiClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
    protected ChatServer server;
    protected String baseUrl;

    @Before
    public void startServer() throws Exception {
        server = new ChatServer(Paths.get("stubs/host/server"));
        baseUrl = server.start(0);
        System.setProperty("openchats.base_url", baseUrl);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as Retrofit's callbacks arrive on it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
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
        return ApiClient.getClient().create(ApiInterface.class).addUsers(form(name), form(gender), form(age),
                form("8.5"), form("47.3"), MultipartBody.Part.createFormData("profile_pic", name + ".png", photo))
                .execute().body();
    }

    protected ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    static RequestBody form(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    static File photoFile(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), ("photo of " + name).getBytes("UTF-8"));
        file.deleteOnExit();
        return file;
    }

    /** The gallery: content://media/... URIs whose DATA column is a file that the test made. */
    public static Uri galleryImage(String name) throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.file = photoFile(name);
        return Uri.parse("content://media/external/images/media/1");
    }

    public static class Gallery extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
