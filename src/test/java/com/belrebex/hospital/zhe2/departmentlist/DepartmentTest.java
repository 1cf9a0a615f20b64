/*
 * Robolectric tests of booking by department against the stub server, logged in as the same user
 * before each test. The helpers reach the Department screen through Appointment's buttons, walk
 * from category to department to day to slot, or reach the one search hit. Robolectric records
 * started activities instead of running them, so the tests build the next activity themselves from
 * the recorded intent. The fixture data fixes the counts checked here: two categories, two
 * departments in the first one, three days with the second one full, and schedules s1, s3 and s5.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.appointment.Appointment;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Bookings;

/** Booking by department: categories, departments, a department's days, its numbered slots, booking. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    /**
     * A fresh wrapper around the stub server for each test. It is used to read schedules and free
     * numbers, and to book as another user.
     */
    private Bookings bookings;

    @Before
    public void logIn() {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        bookings = new Bookings(TestSupport.server());
    }

    /** Whether the user sees the screen's own view with this id (not a copy in a list's row). */
    private static boolean shown(Department screen, int id) {
        // TestSupport.own picks the screen's own view with this id, so a row view that happens to
        // share the id can't make the check pass.
        return TestSupport.onScreen(TestSupport.own(screen, id));
    }

    private static ListView list(Department screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** The entry screen's 预约挂号 → 普通预约. */
    private static Department open() {
        Appointment entry = Robolectric.buildActivity(Appointment.class).setup().get();
        entry.findViewById(R.id.btnAppRegister).performClick();
        entry.findViewById(R.id.btnNormalApp).performClick();
        // getNextStartedActivity returns the intent that the second click started, and removes it
        // from the shadow's queue.
        Intent next = shadowOf(entry).getNextStartedActivity();
        return Robolectric.buildActivity(Department.class, next).setup().get();
    }

    /**
     * Flattens rgPaiban's rows into a single list of slot buttons, row by row, in the order they
     * appear on screen.
     */
    private static List<RadioButton> slots(Department screen) {
        List<RadioButton> found = new ArrayList<>();
        ViewGroup group = (ViewGroup) TestSupport.own(screen, R.id.rgPaiban);
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) group.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                found.add((RadioButton) row.getChildAt(j));
            }
        }
        return found;
    }

    /** 内科 → 心血管内科 → the day at dayRow: the screen showing that day's slots. */
    private Department openCardiologyDay(int dayRow) {
        Department screen = open();
        ListView categories = list(screen, R.id.lvDeptMainList);
        // The category list gets its adapter when the server's reply arrives, so the test waits
        // for it rather than checking right after setup.
        TestSupport.waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getCount());
        assertTrue(shown(screen, R.id.lvDeptMainList));
        categories.performItemClick(null, 0, 0);
        ListView departments = list(screen, R.id.lvDeptDetailList);
        TestSupport.waitFor(() -> departments.getAdapter() != null);
        assertTrue(shown(screen, R.id.lvDeptDetailList));
        assertEquals("内科:", ((TextView) screen.findViewById(R.id.tvDepartment)).getText().toString());
        assertEquals(2, departments.getAdapter().getCount());

        departments.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shown(screen, R.id.ltDeptConcents) && shown(screen, R.id.relGetChild));
        assertEquals("心血管内科", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        assertEquals("当前科室下的子科室(1)", ((TextView) screen.findViewById(R.id.tvGetChild)).getText().toString());
        ListView days = list(screen, R.id.lvDeptConcentList);
        assertEquals(3, days.getAdapter().getCount());
        View fullDay = days.getAdapter().getView(1, null, days);
        assertEquals("约满", ((TextView) fullDay.findViewById(R.id.statusText)).getText().toString());
        // A full half-day asks for nothing.
        days.performItemClick(null, 1, 0);
        // No panel appears right after the tap on the full day. Since nothing else asks for slots,
        // the later wait can only end with the day at dayRow.
        assertFalse(shown(screen, R.id.ltDeptPaiban));

        // Row 0 leads to schedule s1 and row 2 to s3, which are the schedules the tests read.
        days.performItemClick(null, dayRow, 0);
        TestSupport.waitFor(() -> shown(screen, R.id.ltDeptPaiban));
        assertTrue(shown(screen, R.id.rgPaiban));
        return screen;
    }

    /** 消化 typed in the search box: the screen showing its one hit, 消化内科. */
    private static Department searchDigestive() {
        Department screen = open();
        ListView hits = list(screen, R.id.searchLietView);
        TestSupport.waitFor(() -> list(screen, R.id.lvDeptMainList).getAdapter() != null);
        ((EditText) screen.findViewById(R.id.searchEditText)).setText("消化");
        // The waits for the main list and then for exactly one hit make sure the result comes from
        // the full keyword and not from an earlier reply.
        TestSupport.waitFor(() -> hits.getAdapter() != null && hits.getAdapter().getCount() == 1);
        return screen;
    }

    /** Picks the slot button, submits and returns the confirm dialog. */
    private static AlertDialog pickAndSubmit(Department screen, RadioButton slot) {
        assertTrue(TestSupport.onScreen(slot));
        slot.performClick();
        assertTrue(slot.isChecked());
        assertTrue(shown(screen, R.id.btExpSubmit));
        screen.findViewById(R.id.btExpSubmit).performClick();
        // The confirm dialog is the latest alert dialog that was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bookingASlotShowsItsCodeTakesTheSlotAndAddsARecord() {
        Department screen = openCardiologyDay(0);
        JSONObject schedule = bookings.schedule("s1");
        List<Integer> free = bookings.freeNumbers(schedule);
        List<RadioButton> buttons = slots(screen);
        // The screen shows exactly one button for each free number. The label uses two digits, so
        // number 7 becomes "07号".
        assertEquals(free.size(), buttons.size());
        assertEquals(String.format("%02d号", free.get(0)), buttons.get(0).getText().toString());
        assertTrue(shown(screen, R.id.tvExpName1));
        assertEquals("张三", ((TextView) TestSupport.own(screen, R.id.tvExpName1)).getText().toString());

        // Submitting with no slot picked only asks for one.
        screen.findViewById(R.id.btExpSubmit).performClick();
        assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());

        // The last free number, which is also the last button, is booked. This is different from
        // the first number that the label check looked at.
        int number = free.get(free.size() - 1);
        AlertDialog confirm = pickAndSubmit(screen, buttons.get(buttons.size() - 1));
        assertTrue(shadowOf(confirm).getMessage().toString().contains("【心血管内科】"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog stops being the latest once the booking-code dialog opens, so this
        // waits for the booking reply.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);

        AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(codeDialog).getMessage().toString();
        assertTrue(message, message.startsWith("预约取号密码："));
        // The code is whatever follows the prefix. For the record to be found, the server must
        // store it as the "password" field.
        String code = message.substring("预约取号密码：".length());
        assertFalse(bookings.freeNumbers(schedule).contains(number));
        JSONObject record = TestSupport.server().find("records", "password", code);
        assertNotNull(record);
        assertEquals("zhangsan", record.optString("user"));
        assertEquals(number, record.optInt("number"));

        // The negative button of the code dialog closes the screen and starts HealthPedia.
        codeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(HealthPedia.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedAndTheScreenStaysOnTheSlots() throws Exception {
        // Row 2 is the day whose slots belong to schedule s3.
        Department screen = openCardiologyDay(2);
        List<RadioButton> buttons = slots(screen);
        int number = bookings.freeNumbers(bookings.schedule("s3")).get(0);
        AlertDialog confirm = pickAndSubmit(screen, buttons.get(0));
        // Another user books the picked number after the confirm dialog is open but before it is
        // confirmed, which is the moment the server is asked.
        bookings.book("lisi", "s3", number);
        int records = TestSupport.server().list("records").length();

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "该号已被预约，请选择其他号源".equals(ShadowToast.getTextOfLatestToast()));
        // No code dialog followed, the submit button is enabled again, and the record count is
        // unchanged, so the refusal left nothing behind.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(screen.findViewById(R.id.btExpSubmit).isEnabled());
        assertEquals(records, TestSupport.server().list("records").length());
    }

    @Test
    public void bothKeywordBoxesFindDepartmentsAndAHitLeadsToItsSlots() {
        Department screen = open();
        ListView hits = list(screen, R.id.searchLietView);
        TestSupport.waitFor(() -> list(screen, R.id.lvDeptMainList).getAdapter() != null);

        ((EditText) screen.findViewById(R.id.searchEditText1)).setText("外科");
        TestSupport.waitFor(() -> hits.getAdapter() != null && hits.getAdapter().getCount() == 1);
        TextView row = (TextView) hits.getAdapter().getView(0, null, hits).findViewById(R.id.title);
        assertEquals("普外科", row.getText().toString());

        ((EditText) screen.findViewById(R.id.searchEditText)).setText("眼科");
        // A search with no hits removes the hit list's adapter and shows a toast, instead of
        // showing an empty list.
        TestSupport.waitFor(() -> hits.getAdapter() == null);
        assertEquals("暂无该条记录", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.searchEditText)).setText("消化");
        TestSupport.waitFor(() -> hits.getAdapter() != null && hits.getAdapter().getCount() == 1);
        assertTrue(shown(screen, R.id.searchLietView));
        hits.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shown(screen, R.id.ltDeptConcents));
        assertEquals("消化内科", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());

        ListView days = list(screen, R.id.lvDeptConcentList);
        assertEquals(1, days.getAdapter().getCount());
        days.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shown(screen, R.id.ltDeptPaiban));
        assertEquals(bookings.freeNumbers(bookings.schedule("s5")).size(), slots(screen).size());
        // A hit that leads to the slots leaves slotId null until a slot is picked.
        assertNull(Department.slotId);
    }

    @Test
    public void backFromSearchHitsWithNoFocusedViewShowsTheCategoriesAgain() {
        Department screen = searchDigestive();
        // The keyboard closed: no view holds focus.
        screen.findViewById(R.id.searchEditText).clearFocus();
        // With no focused view, the back key goes to the activity rather than to the search box.
        assertNull(screen.getCurrentFocus());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown(screen, R.id.lvDeptMainList));
        assertFalse(shown(screen, R.id.searchLietView));
    }

    @Test
    public void aDayTappedAfterTheUserLoggedInElsewhereLeadsToMyCard() {
        Department screen = searchDigestive();
        list(screen, R.id.searchLietView).performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shown(screen, R.id.ltDeptConcents));
        // The same user logs in on another phone, which replaces this phone's token.
        TestSupport.server().issueToken("zhangsan");
        list(screen, R.id.lvDeptConcentList).performItemClick(null, 0, 0);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(MyCard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen closes and opens MyCard, and the loading dialog isn't left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
