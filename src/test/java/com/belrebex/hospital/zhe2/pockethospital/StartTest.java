package com.belrebex.hospital.zhe2.pockethospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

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
        assertEquals("1.0", MainActivity.versionName);
    }
}
