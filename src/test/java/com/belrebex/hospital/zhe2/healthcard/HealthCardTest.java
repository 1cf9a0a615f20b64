/*
 * Drives the health-card flow under Robolectric: it logs a user in, opens the health card from the
 * home screen's button, checks the list of past arrangements, follows a row to the sheet screen,
 * and deletes an entry by long press. Each screen is built from the intent the previous one
 * recorded, so the steps must run in this order. The list loads later, so every read of the
 * adapter waits on TestSupport.waitFor first. The deletion is checked on the screen and in the
 * server's records collection.
 */
package com.belrebex.hospital.zhe2.healthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.sheet.Sheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Health card arrangements: the days gone by, their report sheets, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {

    @Test
    public void pastArrangementsOpenThatDaysSheetsAndALongPressDeletesOne() throws Exception {
        // The login comes before the home screen is built, so every screen built afterwards in
        // this test starts logged in.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = home.findViewById(R.id.btHealthCard);
        assertTrue(TestSupport.onScreen(entry));
        entry.performClick();
        // getNextStartedActivity removes the recorded intent from the queue, and the card is built
        // from that same intent so it gets whatever extras the home screen put on it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        HealthCard card = Robolectric.buildActivity(HealthCard.class, opened).setup().get();
        ListView list = (ListView) card.findViewById(R.id.lvRecordListView);
        // The wait is for a non-null adapter; calling getCount before one is set would dereference
        // null.
        TestSupport.waitFor(() -> list.getAdapter() != null);

        // Only the days gone by, newest first: the seeded 2026-11-20 (消化内科) and 2026-10-08 (普外科).
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so these checks read what it
        // binds for position 0, not an on-screen view.
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.tvRecordDate)).getText().toString().startsWith("2026-11-20"));
        assertEquals("科室:消化内科", ((TextView) first.findViewById(R.id.tvDepartmentType)).getText().toString());
        assertEquals("类型:普通", ((TextView) first.findViewById(R.id.tvRecordType)).getText().toString());

        // Clicking the row's btncancel view starts the sheet screen, which is checked below by
        // class name and by the isOld extra.
        first.findViewById(R.id.btncancel).performClick();
        // The wait uses peek, not get, so the intent stays queued for the getNextStartedActivity
        // call that follows.
        TestSupport.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent sheets = shadowOf(card).getNextStartedActivity();
        assertEquals(Sheet.class.getName(), sheets.getComponent().getClassName());
        assertTrue(sheets.getBooleanExtra("isOld", false));
        // The two reports of that day, which the sheet screen lists.
        Sheet sheet = Robolectric.buildActivity(Sheet.class, sheets).setup().get();
        ListView reports = (ListView) sheet.findViewById(R.id.lvSheetInformation);
        assertTrue(TestSupport.onScreen(reports));
        assertEquals(2, reports.getAdapter().getCount());
        View report = reports.getAdapter().getView(0, null, reports);
        assertEquals("血常规", ((TextView) report.findViewById(R.id.tvText2)).getText().toString());

        // The current adapter is kept so the wait below can tell when the list has been given a
        // new adapter after the delete.
        ListAdapter before = list.getAdapter();
        // The listener is called directly with position 1 (the second row) and a null view; after
        // confirming, record r2 must be gone from the server and one row must remain.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends on a new adapter instance, not on a count, so the test passes only if the
        // screen replaces its adapter after deleting; assertNotSame pins this too.
        TestSupport.waitFor(() -> list.getAdapter() != before);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server().find("records", "id", "r2"));
        assertEquals(1, list.getAdapter().getCount());
        assertNotSame(before, list.getAdapter());
    }
}
