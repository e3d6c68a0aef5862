// The start command's host (stubs/, a stand-in): Robolectric stands in for a phone here. It starts
// the stub web service on this machine, points the app at it, grants the location permission,
// places the device at a fixed position, launches the launcher activity and prints what each
// screen shows. Lines on standard input act as the user: "tap TEXT", "type HINT=TEXT",
// "pick FILE" (answers the gallery), "back".
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(Paths.get("stubs/host/server"));
        System.setProperty("openchats.base_url", server.start(0));
        Result result = new JUnitCore().run(Phone.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        placeAt(47.37, 8.54);
        Activity screen = Robolectric.buildActivity(getLauncher(RuntimeEnvironment.getApplication())).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null; line = in.readLine()) {
            act(screen, line.trim());
            screen = settle(screen);
            System.out.println("---- screen ----");
            print(screen.getWindow().getDecorView());
        }
    }

    /** The user allows location, and the device is at the given place. */
    public static void placeAt(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static Class<? extends Activity> getLauncher(Context app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void act(Activity screen, String line) throws Exception {
        View root = screen.getWindow().getDecorView();
        if (line.startsWith("tap ")) {
            View view = find(root, line.substring(4));
            if (view != null) view.performClick();
        } else if (line.startsWith("type ") && line.contains("=")) {
            View view = find(root, line.substring(5, line.indexOf('=')));
            if (view instanceof TextView) ((TextView) view).setText(line.substring(line.indexOf('=') + 1));
        } else if (line.startsWith("pick ")) {
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            Intent answer = new Intent().setData(Gallery.add(new File(line.substring(5))));
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, answer);
        } else if (line.equals("back")) {
            screen.onBackPressed();
        }
    }

    /** Lets the app's requests and callbacks run, and follows it to a newly started activity. */
    private static Activity settle(Activity screen) throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(screen).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            shadowOf(screen).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return settle(Robolectric.buildActivity(type, next).setup().get());
        }
        return screen;
    }

    /** The shown view whose text, hint or description is the given one. */
    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (label.equals(String.valueOf(describe(view)))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static CharSequence describe(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 ? text.getText() : text.getHint();
        }
        return view.getContentDescription();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        CharSequence label = describe(view);
        if (label != null && label.length() > 0) {
            CharSequence error = view instanceof TextView ? ((TextView) view).getError() : null;
            System.out.println("[" + view.getClass().getSimpleName() + "] " + label + (error != null ? "  (" + error + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
