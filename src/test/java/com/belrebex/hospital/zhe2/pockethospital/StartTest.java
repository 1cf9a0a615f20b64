package com.belrebex.hospital.zhe2.pockethospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLeadsThroughSplashAndCountdownToTheHomeGrid() {
        Activity home = AppRunner.launch();
        assertTrue(home instanceof MainActivity);
        GridView grid = (GridView) home.findViewById(R.id.main_gridview);
        assertEquals(8, grid.getAdapter().getCount());
        // Eight tiles on screen, each its own picture with its word drawn on the fill.
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            ImageView tile = (ImageView) grid.getChildAt(i).findViewById(R.id.main_gridview_item_line);
            assertTrue(tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0);
            assertTrue(pictures.add(shadowOf(tile.getDrawable()).getCreatedFromResId()));
            assertTrue("tile " + i + " is one plain colour", hasWord(((BitmapDrawable) tile.getDrawable()).getBitmap()));
        }
        assertEquals("1.0", MainActivity.versionName);
    }

    /** Something is drawn on the fill: some pixel differs from the corner. */
    private static boolean hasWord(Bitmap picture) {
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
