/*
 * Drives the appointment entry under Robolectric. A logged-in user whose agreement flag is cleared
 * clicks home tile 0, is sent to the notice with its checkbox, checks it and is sent to
 * Appointment; a second click of tile 0 then goes straight to Appointment. On the entry screen,
 * the booking time has to arrive from the server, and the register panel has to open and close.
 * Back must close the panel before it closes the screen. A second test opens the notice without
 * the extra and expects no checkbox.
 */
package com.belrebex.hospital.zhe2.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.departmentlist.Department;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.pockethospital.RegistorKonwActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The appointment entry from home tile 0: the notice to agree to first, then the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /** Clicks home tile 0 and returns the screen it asks to open. */
    static Intent clickTileZero() {
        // A fresh home screen is built on each call, so each click reads the agreement flag as it
        // currently stands.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.main_gridview);
        // The tile is built straight from the adapter and is not attached to the grid, so its
        // inner view is clicked directly.
        View tile = grid.getAdapter().getView(0, null, grid);
        tile.findViewById(R.id.main_gridview_item_line).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void noticeMustBeAgreedOnceBeforeTheEntryScreenShowsTheBookingTime() {
        // Logged in, and with the flag cleared, the first click of tile 0 has to lead to the
        // notice.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        PreferenceUtil.setAppFlag(RuntimeEnvironment.getApplication(), false);

        Intent next = clickTileZero();
        assertEquals(RegistorKonwActivity.class.getName(), next.getComponent().getClassName());
        // The notice is built from the intent the home screen sent, which must ask for the
        // checkbox, because the next assertion expects it visible.
        RegistorKonwActivity notice = Robolectric.buildActivity(RegistorKonwActivity.class, next).setup().get();
        CheckBox agree = (CheckBox) notice.findViewById(R.id.cbRegistorKnow);
        assertEquals(View.VISIBLE, agree.getVisibility());
        // Checking the box must save the flag, finish the notice and start Appointment, all within
        // this one click.
        agree.performClick();
        assertTrue(PreferenceUtil.isAppFlag(notice));
        assertTrue(notice.isFinishing());
        next = shadowOf(notice).getNextStartedActivity();
        assertEquals(Appointment.class.getName(), next.getComponent().getClassName());

        // Agreed once, tile 0 opens the entry screen directly.
        assertEquals(Appointment.class.getName(), clickTileZero().getComponent().getClassName());

        // Built from the notice's intent, not from the second tile click's intent.
        Appointment entry = Robolectric.buildActivity(Appointment.class, next).setup().get();
        TextView bookTime = (TextView) entry.findViewById(R.id.booktime);
        // The booking time is filled in only after the server's reply comes back through a
        // Handler, so the main looper is run until the text appears.
        TestSupport.waitFor(() -> bookTime.getText().length() > 0);
        assertTrue(bookTime.getText().toString(), bookTime.getText().toString().startsWith("可预约"));

        View panel = entry.findViewById(R.id.ltAppRegister);
        assertEquals(View.GONE, panel.getVisibility());
        entry.findViewById(R.id.btnAppRegister).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back first closes the panel, then the screen.
        entry.findViewById(R.id.btnAppBack).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(entry.isFinishing());
        entry.findViewById(R.id.btnAppRegister).performClick();
        // With the panel open again, the normal appointment button starts Department.
        entry.findViewById(R.id.btnNormalApp).performClick();
        assertEquals(Department.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.btnAppBack).performClick();
        // The first back closes the panel that is still open and the second finishes the screen.
        entry.findViewById(R.id.btnAppBack).performClick();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theNoticeOpenedWithoutTheBoxOnlyShowsTheText() {
        // Without the showCheckBox extra, the boolean defaults to false and the box is hidden.
        Activity notice = Robolectric.buildActivity(RegistorKonwActivity.class).setup().get();
        assertEquals(View.GONE, notice.findViewById(R.id.cbRegistorKnow).getVisibility());
    }
}
