// The start command's host (stubs/, a stand-in): Robolectric stands in for a phone here. It starts
// the stub web service on this machine (unless -Dopenchats.base_url names a running one), points
// the app at it, grants the location permission, places the device at a fixed position, launches
// the launcher activity and prints what each screen, or the dialog over it, shows. Lines on
// standard input act as the user: "tap TEXT", "type HINT=TEXT" (on a seek bar, its progress; on a
// pager, its slide), "pick FILE" (answers the gallery), "back"; an empty line waits a moment. What
// the app hands to another app (share sheet, store, link, gallery) is printed after the screen.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import server.ChatServer;
import technolifestyle.com.imageslider.FlipperLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Phone {
    /** The activities outside the app that the last action started. */
    private static final List<String> handedOn = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        ChatServer server = null;
        if (System.getProperty("openchats.base_url") == null) {
            server = new ChatServer(Paths.get("stubs/host/server"));
            System.setProperty("openchats.base_url", server.start(0));
        }
        Result result = new JUnitCore().run(Phone.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        placeAt(47.37, 8.54);
        Activity screen = Robolectric.buildActivity(getLauncher(RuntimeEnvironment.getApplication())).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null; line = in.readLine()) {
            int toasts = ShadowToast.shownToastCount();
            act(screen, line.trim());
            screen = settle(screen, line.trim().isEmpty() ? 2000 : 1000);
            System.out.println("---- screen ----");
            print(top(screen));
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("[Toast] " + ShadowToast.getTextOfLatestToast());
            }
            handedOn.forEach(System.out::println);
            handedOn.clear();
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

    /** The window the user sees: the dialog that shows over the activity, else the activity's. */
    private static View top(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : screen.getWindow()).getDecorView();
    }

    private static void act(Activity screen, String line) throws Exception {
        View root = top(screen);
        if (line.startsWith("tap ")) {
            // As a finger's tap: the named view, else its nearest clickable ancestor.
            View view = seek(root, line.substring(4));
            ViewPager pager = pager(view);
            if (pager != null) view = first(pager, v -> v != pager && v.isClickable());
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) view.performClick();
        } else if (line.startsWith("type ") && line.contains("=")) {
            View view = seek(root, line.substring(5, line.indexOf('=')));
            String text = line.substring(line.indexOf('=') + 1);
            if (view instanceof SeekBar) ((SeekBar) view).setProgress(Integer.parseInt(text));
            else if (pager(view) != null) pager(view).setCurrentItem(Integer.parseInt(text) - 1);
            else if (view instanceof TextView) ((TextView) view).setText(text);
        } else if (line.startsWith("pick ")) {
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            Intent answer = new Intent().setData(Gallery.add(new File(line.substring(5))));
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, answer);
        } else if (line.equals("back")) {
            screen.onBackPressed();
        }
    }

    /**
     * Lets the app's requests, callbacks, layout and delayed posts run for a while, the main
     * looper's clock in step with real time, and follows the app to a newly started activity.
     */
    private static Activity settle(Activity screen, int millis) throws Exception {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() == null) {
            String text = next.getStringExtra(Intent.EXTRA_TEXT);
            handedOn.add("[Intent] " + next.getAction() + (next.getData() != null ? " " + next.getData() : "")
                    + (text != null ? " " + text.replaceAll("\\s*\n\\s*", " ") : ""));
        }
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return settle(Robolectric.buildActivity(type, next).setup().get(), millis);
        }
        return screen;
    }

    /** Whether the view is on the screen, and not hidden, clipped away or beside it. */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    /** The pager that the view is or holds (the ad slider holds one); null for none or no view. */
    private static ViewPager pager(View view) {
        View inner = view instanceof FlipperLayout ? ((ViewGroup) view).getChildAt(0) : view;
        return inner instanceof ViewPager ? (ViewPager) inner : null;
    }

    /**
     * The shown view whose text, hint or description (a seek bar's or pager's: its id's name) is
     * the given one; a list that hides it is scrolled on, as a user would.
     */
    private static View seek(View root, String label) {
        Predicate<View> named = view -> label.equals(String.valueOf(describe(view)));
        View view = first(root, named);
        for (int i = 0; i < 50 && view == null; i++) {
            View list = first(root, v -> v.canScrollVertically(1));
            if (list == null) break;
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            view = first(root, named);
        }
        return view;
    }

    /** The first shown view, depth first, that passes the test. */
    private static View first(View view, Predicate<View> test) {
        if (!shown(view)) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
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
        if ((view instanceof SeekBar || pager(view) != null) && view.getContentDescription() == null
                && view.getId() >>> 24 == 0x7f) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return view.getContentDescription();
    }

    /** What a look at the view tells besides its label: error, switch side, on/off, progress, slide. */
    private static String state(View view) {
        if (view.getParent() instanceof StickySwitch) {
            Enum<?> side = ReflectionHelpers.getField(view.getParent(), "direction");
            return ((ViewGroup) view.getParent()).indexOfChild(view) == side.ordinal() ? "selected" : null;
        }
        if (view instanceof CompoundButton) return ((CompoundButton) view).isChecked() ? "on" : "off";
        if (view instanceof SeekBar) return String.valueOf(((SeekBar) view).getProgress());
        ViewPager pager = pager(view);
        if (pager != null && pager.getAdapter() != null) {
            return "slide " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount();
        }
        CharSequence error = view instanceof TextView ? ((TextView) view).getError() : null;
        return error != null ? error.toString() : null;
    }

    private static void print(View view) {
        if (!shown(view)) return;
        CharSequence label = describe(view);
        if (label != null && label.length() > 0) {
            String state = state(view);
            System.out.println("[" + view.getClass().getSimpleName() + "] " + label + (state != null ? "  (" + state + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
