/*
 * Robolectric tests for the registration records screen, which is reached from home tile 1. Before
 * each test the user zhangsan is logged in, and real slots are booked on the shared test server
 * through Bookings. The screen is then opened from the home grid, and the test waits until the
 * list's header wrapper holds a RecordAdapter. Rows are found by record id and checked for their
 * text and buttons. The tests also follow the locate-department navigation and the cancel, refresh
 * and delete flow, and check each step against the server data.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.dao.ExtraInfo;
import com.belrebex.hospital.zhe2.navigation.Navigation;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Bookings;

/** My registration records: the list, locating a department, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class HealthPediaTest {
    /**
     * Rebuilt before every test, so it always works on the server that TestSupport currently
     * returns.
     */
    private Bookings bookings;

    @Before
    public void logIn() {
        // Logging in has to come first, because the records screen and Bookings both act for the
        // logged-in user.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        bookings = new Bookings(TestSupport.server());
    }

    private JSONObject book(String scheduleId) throws Exception {
        // Takes the first free number of the schedule. get(0) throws when the schedule is full, so
        // a full schedule fails the test here rather than later. The returned JSON supplies the
        // id, password, date, number and status that the tests compare with the screen.
        return bookings.book("zhangsan", scheduleId, bookings.freeNumbers(bookings.schedule(scheduleId)).get(0));
    }

    /** Home tile 1 opens the records, which load into the list. */
    public static HealthPedia openFromHome() {
        // setup() runs the activity through create, start and resume, so the home grid exists
        // before a tile is built.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.main_gridview);
        // A fresh view for position 1 is built from the grid's adapter, and the click goes to its
        // main_gridview_item_line child rather than to a grid item click.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.main_gridview_item_line).performClick();
        // The started intent is only recorded, not run, so the next screen is built from it by
        // hand and keeps its extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        HealthPedia pedia = Robolectric.buildActivity(HealthPedia.class, next).setup().get();
        // The records arrive asynchronously. The header wrapper can exist before they do, so the
        // test waits until the wrapped adapter is a RecordAdapter.
        TestSupport.waitFor(() -> pedia.listView.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) pedia.listView.getAdapter()).getWrappedAdapter() instanceof RecordAdapter);
        return pedia;
    }

    private static RecordAdapter adapter(HealthPedia pedia) {
        // Valid only after openFromHome's wait; before that, the cast fails.
        return (RecordAdapter) ((HeaderViewListAdapter) pedia.listView.getAdapter()).getWrappedAdapter();
    }

    /** The row of the record with that id, scrolled to the top of the list on screen. */
    private static View row(HealthPedia pedia, String id) {
        RecordAdapter adapter = adapter(pedia);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (id.equals(((ExtraInfo) adapter.getItem(i)).getId())) {
                // Adapter positions leave out the header rows, but list positions include them.
                // For example, with one header the record at adapter index 2 is list position 3.
                pedia.listView.setSelection(pedia.listView.getHeaderViewsCount() + i);
                // Running the main looper lets the layout after setSelection happen, so the row's
                // child view exists.
                shadowOf(Looper.getMainLooper()).idle();
                // getChildAt counts only visible children, so the first visible position is
                // subtracted from the list position.
                return pedia.listView.getChildAt(pedia.listView.getHeaderViewsCount() + i - pedia.listView.getFirstVisiblePosition());
            }
        }
        // A missing booking fails with its id instead of a null view further on.
        throw new AssertionError("no row for " + id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The control is on screen, with a size a finger can reach. */
    private static boolean shown(View row, int id) {
        View v = row.findViewById(id);
        // TestSupport.onScreen decides this, so a GONE control counts as not shown.
        return TestSupport.onScreen(v);
    }

    @Test
    public void recordsShowTheirButtonsByStatusAndDateAndLocateTheDepartmentFloor() throws Exception {
        // Two bookings: s3 is on a cardiology schedule, and s6 is on a surgery schedule with no
        // floor on record.
        JSONObject cardiology = book("s3");
        JSONObject surgery = book("s6");
        HealthPedia pedia = openFromHome();
        // With records present, the tvHealthMainList view stays GONE.
        assertEquals(View.GONE, pedia.findViewById(R.id.tvHealthMainList).getVisibility());

        View booked = row(pedia, cardiology.getString("id"));
        assertEquals(cardiology.getString("password"), text(booked, R.id.tvRecordPassWord));
        assertEquals("预约成功", text(booked, R.id.tvStatus));
        assertEquals("心血管内科", text(booked, R.id.tvRecordDepartment));
        assertTrue(text(booked, R.id.tvRecordDate).startsWith(cardiology.getString("date")));
        // A future booking in the successful state offers locate and cancel, but not delete.
        assertTrue(shown(booked, R.id.get_position_image) && shown(booked, R.id.btncancel));
        assertFalse(shown(booked, R.id.btndelete));
        // A day gone by only offers delete.
        View past = row(pedia, "r1");
        // r1 is a record already on the server, dated in the past.
        assertTrue(shown(past, R.id.btndelete));
        assertFalse(shown(past, R.id.btncancel) || shown(past, R.id.get_position_image));

        // The row is looked up again, because the row() calls above scrolled the list and may have
        // recycled the earlier view.
        row(pedia, cardiology.getString("id")).findViewById(R.id.get_position_image).performClick();
        // Navigation is started only after an asynchronous step, so the test waits for the intent
        // to appear.
        TestSupport.waitFor(() -> shadowOf(pedia).peekNextStartedActivity() != null);
        Intent map = shadowOf(pedia).getNextStartedActivity();
        assertEquals(Navigation.class.getName(), map.getComponent().getClassName());
        Navigation navigation = Robolectric.buildActivity(Navigation.class, map).setup().get();
        // The page of the department's building (3号楼, where 心血管内科 sees), which ships.
        assertEquals("file:///android_asset/map_03.html", shadowOf((WebView) navigation.findViewById(R.id.webView)).getLastLoadedUrl());
        // Also reads the bundled asset, so the URL is known to name a page that exists and has the
        // expected heading.
        try (InputStream page = navigation.getAssets().open("map_03.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>3号楼"));
        }

        // No floor known for the surgery: the map of all floors opens.
        row(pedia, surgery.getString("id")).findViewById(R.id.get_position_image).performClick();
        TestSupport.waitFor(() -> shadowOf(pedia).peekNextStartedActivity() != null);
        // The toast and floorMode being false show that Navigation was started in its all-floors
        // mode.
        assertEquals("未找到楼层信息", ShadowToast.getTextOfLatestToast());
        assertFalse(Navigation.floorMode);
    }

    @Test
    public void cancelIsRefusedOnceDoneAndTheCancelledRecordCanThenBeDeleted() throws Exception {
        JSONObject record = book("s3");
        // Kept so the test can check that the number goes back into the schedule's free pool after
        // the cancel.
        int number = record.getInt("number");
        HealthPedia pedia = openFromHome();
        View booked = row(pedia, record.getString("id"));

        booked.findViewById(R.id.btncancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The record JSON is the server's own object, so its status can be read directly once the
        // submit toast appears.
        TestSupport.waitFor(() -> "取消正在提交中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Bookings.CANCELLED, record.getInt("status"));
        assertTrue(bookings.freeNumbers(bookings.schedule("s3")).contains(number));

        // The row still offers cancel until the list is refreshed; a second cancel is refused.
        booked.findViewById(R.id.btncancel).performClick();
        // The row still shows its stale cancel button. A second confirm reaches the server, which
        // refuses it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "暂时不能取消".equals(ShadowToast.getTextOfLatestToast()));

        // onRefresh installs a new adapter, so comparing references shows when the reload has
        // finished.
        RecordAdapter before = adapter(pedia);
        pedia.onRefresh();
        TestSupport.waitFor(() -> adapter(pedia) != before);
        View cancelled = row(pedia, record.getString("id"));
        assertEquals("已取消", text(cancelled, R.id.tvStatus));
        assertTrue(shown(cancelled, R.id.btndelete));
        assertFalse(shown(cancelled, R.id.btncancel));

        // After the delete, the adapter must hold exactly one row fewer.
        int rows = adapter(pedia).getCount();
        cancelled.findViewById(R.id.btndelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // find returns null once the server has removed the record.
        TestSupport.waitFor(() -> TestSupport.server().find("records", "id", record.optString("id")) == null);
        assertEquals(rows - 1, adapter(pedia).getCount());
    }
}
