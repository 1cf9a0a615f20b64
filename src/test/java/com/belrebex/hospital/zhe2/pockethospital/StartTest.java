/*
 * Robolectric tests of the app's start. One test launches through AppRunner and checks the home
 * grid's eight distinct, non-blank tiles and the version name. The other seeds saved login
 * preferences that the server refuses, and expects the splash to send the user to MyCard with an
 * error toast. It then logs in there by hand, backs out, and resumes the splash, expecting it to
 * reach MainActivity. The hasWord helper backs the tile checks.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.general.MyCard;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLeadsThroughSplashAndCountdownToTheHomeGrid() {
        Activity home = AppRunner.launch();
        assertTrue(home instanceof MainActivity);
        GridView grid = (GridView) home.findViewById(R.id.main_gridview);
        // The loop below reads children 0 to 7, so this count of 8 must match its bound.
        assertEquals(8, grid.getAdapter().getCount());
        // Eight tiles on screen, each its own picture with its word drawn on the fill.
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            // getChildAt needs the grid to have laid out all eight children already; a missing
            // child would fail with a NullPointerException rather than an assertion.
            ImageView tile = (ImageView) grid.getChildAt(i).findViewById(R.id.main_gridview_item_line);
            assertTrue(TestSupport.onScreen(tile));
            // Set.add returns false for a resource id already seen, so two tiles sharing one
            // drawable fail here.
            assertTrue(pictures.add(shadowOf(tile.getDrawable()).getCreatedFromResId()));
            // The message only appears on failure, when every pixel of the tile's bitmap matches
            // its corner.
            assertTrue("tile " + i + " is one plain colour", hasWord(((BitmapDrawable) tile.getDrawable()).getBitmap()));
        }
        // versionName is a static field, expected to hold "1.0" once the home screen has started.
        assertEquals("1.0", MainActivity.versionName);
    }

    @Test
    public void refusedAutoLoginOpensMyCardAndBackFromThereGoesOnToHome() {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        // The saved password was changed elsewhere.
        context.getSharedPreferences("State", Context.MODE_PRIVATE).edit().putInt("LoginState", 1)
                .putString("user_name", "zhangsan").putString("user_password", "changed").commit();
        // The package manager's launch intent gives Loading the same intent a launcher tap would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<Loading> splash = Robolectric.buildActivity(Loading.class, launch).setup();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        TestSupport.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MyCard.class.getName(), next.getComponent().getClassName());
        // This is the wrong-username-or-password message, raised by the refused saved password.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // The splash goes to the background while MyCard is in front, as on a device.
        splash.pause().stop();
        // MyCard is built from the captured intent, so any extras the splash set reach it.
        MyCard card = Robolectric.buildActivity(MyCard.class, next).setup().get();
        ((TextView) card.findViewById(R.id.tfLoginUser)).setText("zhangsan");
        ((TextView) card.findViewById(R.id.tfLoginPass)).setText("123456");
        card.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(() -> card.findViewById(R.id.ltMyCardHome).isShown());
        // The back key goes straight to onKeyDown, skipping the dispatch path.
        card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(card.isFinishing());

        // Bringing the splash back to the front is what lets it continue to the home screen.
        splash.restart().resume();
        assertTrue(AppRunner.follow(splash.get()) instanceof MainActivity);
    }

    /** Something is drawn on the fill: some pixel differs from the corner. */
    private static boolean hasWord(Bitmap picture) {
        // Scans column by column and returns at the first pixel unlike (0, 0); a uniform bitmap of
        // any size gives false.
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) != picture.getPixel(0, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
}
