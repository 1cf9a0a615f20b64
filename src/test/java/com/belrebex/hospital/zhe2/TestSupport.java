package com.belrebex.hospital.zhe2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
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

    /**
     * Leaves the user logged in as the login screen does: a token from the stand-in in the "State"
     * preferences, LoginState 1, and the statics of CardUiHelper.
     */
    public static String loginAs(Context context, String name) {
        String token = server().issueToken(name);
        context.getSharedPreferences("State", Context.MODE_PRIVATE).edit()
                .putString("token", token).putInt("LoginState", 1).putString("user_name", name).commit();
        CardUiHelper.userCode = token;
        CardUiHelper.userName = name;
        return token;
    }
}
