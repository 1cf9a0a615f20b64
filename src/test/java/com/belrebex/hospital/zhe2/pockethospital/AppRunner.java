package com.belrebex.hospital.zhe2.pockethospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrebex.hospital.zhe2.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): does the host's part and no more. It starts the stand-in server,
 * launches the activity that the manifest names MAIN/LAUNCHER, lets the splash and the countdown run
 * until the home screen opens, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void start() {
        Activity home = launch();
        System.out.println("Screen: " + home.getClass().getName());
        print(home.getWindow().getDecorView(), "  ");
    }

    /** From the launcher to the first screen that starts nothing further; that screen is returned. */
    public static Activity launch() {
        // The server must be up before the launch, since the splash screen talks to it.
        TestSupport.server();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test follows whatever activity it
        // names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(start(intent));
    }

    /** From the given screen on, as far as the home screen, which is returned. */
    public static Activity follow(Activity current) {
        // Gives up after 20 seconds of real time. Each round advances the main looper's clock by
        // 100 ms so that splash and countdown timers fire, then sleeps 50 ms so that background
        // threads can run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                // Stops at the first MainActivity; any screen before it is followed on.
                if (current instanceof MainActivity) {
                    TestSupport.waitFor(() -> true);
                    return current;
                }
            }
            sleep(50);
        }
        throw new AssertionError("the home screen did not open; stuck at " + current.getClass().getName());
    }

    private static Activity start(Intent intent) {
        try {
            // The component must name an Activity subclass; anything else fails the cast.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only app resource ids are named. Their top byte is 0x7f, so 0x7f0a0012 >>> 24 is 0x7f,
        // while framework ids and NO_ID (-1) are left out.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof GridView) {
            // A grid reports its tile count in place of any text.
            text = " (" + ((GridView) view).getAdapter().getCount() + " tiles)";
        }
        // Views with neither an id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
