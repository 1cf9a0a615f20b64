package com.belrebex.hospital.zhe2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.HospitalServer;

/** Shared by the tests: the stand-in server, waiting for replies, and a logged-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    public static HospitalServer server() {
        return HospitalServer.start();
    }

    /**
     * Runs the main looper until the condition holds: replies come back on background threads and
     * reach the screen through a Handler. Fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the first check lets work already posted to the main thread count. A
            // condition that is already met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for a showing dialog other than before and other than the loading spinner (a
     * ProgressDialog, which is an AlertDialog too), and returns it.
     */
    public static AlertDialog waitForDialog(AlertDialog before) {
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The view with this id in the screen's own layout, never one inside a list's row; null when none. */
    public static View own(Activity screen, int id) {
        return own(screen.getWindow().getDecorView(), id);
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // Rows of an AdapterView reuse ids from their row layout. Not descending into them keeps a
        // row's copy from matching before the screen's own view.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a user sees the view: shown, and laid out with a size. */
    public static boolean onScreen(View view) {
        // Idling first lets pending layout give the view its width and height.
        shadowOf(Looper.getMainLooper()).idle();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Leaves the user logged in as the login screen does: a token from the stand-in in the "State"
     * preferences, LoginState 1, and the statics of CardUiHelper.
     */
    public static String loginAs(Context context, String name) {
        String token = server().issueToken(name);
        // commit writes at once, so a screen built right after this call reads the logged-in
        // state.
        context.getSharedPreferences("State", Context.MODE_PRIVATE).edit()
                .putString("token", token).putInt("LoginState", 1).putString("user_name", name).commit();
        CardUiHelper.userCode = token;
        CardUiHelper.userName = name;
        return token;
    }
}
