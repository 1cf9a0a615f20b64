/*
 * Drives the expert-booking, department and doctor screens under Robolectric against the data held
 * by TestSupport.server(), and checks both what each screen shows and what ends up in that data.
 * Small helpers start an activity from an intent, follow the intent an activity queued next, click
 * list rows by building the row through the adapter, and wait with TestSupport.waitFor for replies
 * that arrive asynchronously. The booking path chains openExperts, toCardiologyExperts,
 * firstDaysFirstSlot, pickAndSubmit, bookingCode and record, and taken then checks the schedule's
 * taken numbers. Several screens expose their lists as static fields, so steps read Experts and
 * KeShiYiSheng statics rather than the returned instance.
 */
package com.belrebex.hospital.zhe2.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.appointment.Appointment;
import com.belrebex.hospital.zhe2.pockethospital.CurrentDepartmentForExpertActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HospitalServer;

/** Experts and doctors: expert booking and search, sub-departments, department/doctor pages, the browser. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {
    /**
     * Builds the activity through create, start and resume with setup(). TestSupport.server() is
     * called first, so whatever it prepares is in place before those callbacks send their first
     * requests.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from asked for last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue. The waits elsewhere
        // use peekNextStartedActivity, which leaves it there, so this call still finds it
        // afterwards; a null here means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Whether the user sees the screen's own view with this id (not a copy in a list's row). */
    static boolean shown(Activity screen, int id) {
        // TestSupport.own picks the screen's own view rather than a same-id view inside a list
        // row, and onScreen then decides whether the user can actually see it.
        return TestSupport.onScreen(TestSupport.own(screen, id));
    }

    /** The entry screen's 预约挂号 → 专家预约. */
    static Experts openExperts() {
        // Logs in first because the booking screens need a session. The two button clicks then
        // take the entry screen through its registration menu to expert booking.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        Appointment entry = start(Appointment.class, new Intent(RuntimeEnvironment.getApplication(), Appointment.class));
        entry.findViewById(R.id.btnAppRegister).performClick();
        entry.findViewById(R.id.btnNormalExp).performClick();
        Experts experts = next(entry, Experts.class);
        // The top-level department list is filled by an asynchronous reply, so its adapter is null
        // until that reply lands.
        TestSupport.waitFor(() -> Experts.mainListView.getAdapter() != null);
        assertTrue(shown(experts, R.id.lvExpMainList));
        return experts;
    }

    /**
     * The row is built fresh through the adapter instead of taken from the screen, so this works
     * even before layout. The position is also passed as the row id, so listeners get the same
     * number whichever argument they read.
     */
    static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window, including dialogs' parent decor, rather than one panel; use
        // the View overload to read a single row or panel.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Experts: 内科 → 心血管内科 → its experts shown. */
    static Experts toCardiologyExperts() {
        Experts experts = openExperts();
        // Row 0 of the main list and then row 0 of the second-level list is the path that the
        // later assertions on doctor ids and schedules expect.
        clickItem(Experts.mainListView, 0);
        TestSupport.waitFor(() -> Experts.subDepartmentListView2.getAdapter() != null);
        assertTrue(shown(experts, R.id.ltExpMain1) && shown(experts, R.id.lvExpMainList1));
        clickItem(Experts.subDepartmentListView2, 0);
        // Its experts and its one child department come as two replies.
        TestSupport.waitFor(() -> Experts.doctorListView.getAdapter() != null
                && text(experts, R.id.sonDepartment).length() > 0);
        assertTrue(shown(experts, R.id.ltExpDetail) && shown(experts, R.id.lvExpDetailList));
        return experts;
    }

    /** The expert page shown: picks its first day and waits for the numbered slots in the slot panel. */
    static RadioButton firstDaysFirstSlot(Experts experts) {
        // Requires the expert page's day list to be visible already. Clicking day 0 asks the
        // server for slots, and selectedSlotButtons stays empty until they arrive.
        assertTrue(shown(experts, R.id.ltExpConcents) && shown(experts, R.id.lvExpConcentList));
        clickItem(Experts.scheduleListView, 0);
        TestSupport.waitFor(() -> experts.selectedSlotButtons.size() > 0);
        assertTrue(shown(experts, R.id.ltExpPaiban) && shown(experts, R.id.rgPaiban));
        // Reads the name inside the slot panel only, since the expert page shows the same id
        // elsewhere and text(Activity, id) would find that one first.
        assertEquals("张三", text(TestSupport.own(experts, R.id.ltExpPaiban), R.id.tvExpName1));
        // Each slot button carries its slot JSON as its tag; callers read its "number" to match
        // the stored record.
        RadioButton slot = (RadioButton) experts.selectedSlotButtons.get(0);
        assertTrue(TestSupport.onScreen(slot));
        return slot;
    }

    /** Experts: picks the first expert's first day and returns its first slot. */
    static RadioButton toFirstExpertSlot() {
        Experts experts = toCardiologyExperts();
        clickItem(Experts.doctorListView, 0);
        assertEquals("王建国", text(experts, R.id.tvExpName));
        return firstDaysFirstSlot(experts);
    }

    /** Picks the slot, taps the slot panel's 提交 and confirms. */
    static void pickAndSubmit(Experts experts, RadioButton slot) {
        // The slot has to be checked before submitting, because the submit reads the checked slot.
        slot.performClick();
        ArrayList<View> submit = new ArrayList<>();
        // Collects only the buttons labelled 提交 inside the slot panel, so a same-label button on
        // another panel is never clicked.
        TestSupport.own(experts, R.id.ltExpPaiban).findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(TestSupport.onScreen(submit.get(0)));
        submit.get(0).performClick();
        confirmLatestDialog();
    }

    /** Books the first slot of the expert page shown; returns the record of the booking code. */
    static JSONObject bookFirstSlot(Experts experts) {
        pickAndSubmit(experts, firstDaysFirstSlot(experts));
        return record(bookingCode());
    }

    static AlertDialog confirmLatestDialog() {
        // Always takes the most recent dialog, so it has to run right after the action that opened
        // the confirmation, before any other dialog appears.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /** Waits for the booking code dialog and returns the code it shows. */
    static String bookingCode() {
        // Keeps waiting until the latest dialog is the one whose message starts with the
        // booking-code prefix, which skips the confirmation dialog that was just closed.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("预约取号密码："));
        // The prefix 预约取号密码： is seven characters (six characters and a full-width colon), so
        // substring(7) leaves only the code.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).substring(7);
    }

    /** The record with this booking code, or null. */
    static JSONObject record(String code) {
        // Scans the server's records in order and returns the first one whose "password" field
        // equals the booking code; with no match the result is null and callers' getString then
        // throws.
        JSONArray records = TestSupport.server().list("records");
        for (int i = 0; i < records.length(); i++) {
            if (code.equals(records.optJSONObject(i).optString("password"))) {
                return records.optJSONObject(i);
            }
        }
        return null;
    }

    static boolean taken(String scheduleId, int number) {
        // Looks the schedule up by id and checks its "taken" array of slot numbers. A booking
        // counts as stored only once its number appears there.
        JSONArray taken = TestSupport.server().find("schedules", "id", scheduleId).optJSONArray("taken");
        for (int i = 0; i < taken.length(); i++) {
            if (taken.optInt(i) == number) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void expertBookingGoesFromCategoryToBookingCode() throws Exception {
        Experts experts = toCardiologyExperts();
        View row = Experts.doctorListView.getAdapter().getView(0, null, Experts.doctorListView);
        // Row 0 of the doctor list is built directly from the adapter so its own text views can be
        // read.
        assertEquals("王建国", text(row, R.id.tvname));
        // The count text only has to start with 剩; the number after it changes as other tests book
        // slots.
        assertTrue(text(row, R.id.expert_num).startsWith("剩"));
        assertEquals("当前科室下的子科室(1)", text(experts, R.id.sonDepartment));

        clickItem(Experts.doctorListView, 0);
        RadioButton slot = firstDaysFirstSlot(experts);
        // The number is read before submitting so it can be compared with the stored record and
        // the schedule's taken list.
        int number = ((JSONObject) slot.getTag()).getInt("number");
        pickAndSubmit(experts, slot);

        JSONObject record = record(bookingCode());
        assertEquals("e1", record.getString("doctorId"));
        assertEquals(number, record.getInt("number"));
        // e1 is the first expert of this department and x1 is the schedule behind his first day,
        // so the number has to appear in x1's taken list.
        assertTrue(taken("x1", number));
    }

    @Test
    public void anExpertFoundBySearchWithHitsInTwoDepartmentsIsBookedInHisOwn() throws Exception {
        // 陈静 of 消化内科 renamed for this test, so that "王" finds one expert in each department.
        JSONObject chen = TestSupport.server().find("doctors", "id", "e4");
        // The server data is shared, so the rename is made in place on the stored doctor object
        // and undone in finally, even when an assertion fails.
        chen.put("name", "王静");
        try {
            Experts experts = openExperts();
            experts.searchEditText.setText("王");
            TestSupport.waitFor(() -> experts.searchListView.getAdapter() != null);
            // Two hits show that the search spans both departments; row 0 is expected to be the
            // expert of the department that was not renamed.
            assertEquals(2, experts.searchListView.getAdapter().getCount());
            assertTrue(shown(experts, R.id.searchLietView));
            clickItem(experts.searchListView, 0);
            // Picking a hit leaves the search list and opens that expert's page, which is done
            // once its name appears in tvExpName.
            TestSupport.waitFor(() -> "王建国".equals(text(experts, R.id.tvExpName)));

            JSONObject record = bookFirstSlot(experts);
            assertEquals("e1", record.getString("doctorId"));
            assertTrue(taken("x1", record.getInt("number")));
        } finally {
            chen.put("name", "陈静");
        }
    }

    @Test
    public void subDepartmentShowsItsExpertsBackInExperts() {
        Experts experts = toCardiologyExperts();
        assertTrue(shown(experts, R.id.sonDepartmentLayout));
        // The sub-department row is a separate activity reached by a plain click rather than a
        // list item click.
        experts.findViewById(R.id.sonDepartmentLayout).performClick();
        CurrentDepartmentForExpertActivity sub = next(experts, CurrentDepartmentForExpertActivity.class);
        ListView list = (ListView) sub.findViewById(R.id.lvExpMainList);
        // The row is built from the adapter and clicked as a view, because this list reacts to row
        // clicks rather than to item clicks.
        View child = list.getAdapter().getView(0, null, list);
        assertEquals("高血压专病门诊", text(child, R.id.title));

        child.performClick();
        // Done when the expert list the user sees is the child department's.
        TestSupport.waitFor(() -> sub.isFinishing() && "赵磊".equals(text(
                Experts.doctorListView.getAdapter().getView(0, null, Experts.doctorListView), R.id.tvname)));
        // The child department replaces the department that Experts shows, which is held in the
        // static departmentId.
        assertEquals("d11", Experts.departmentId);
        assertTrue(shown(experts, R.id.lvExpDetailList));
    }

    @Test
    public void anExpertFoundOnTheSubDepartmentScreenIsBookedInHisDepartment() throws Exception {
        Experts experts = toCardiologyExperts();
        experts.findViewById(R.id.sonDepartmentLayout).performClick();
        CurrentDepartmentForExpertActivity sub = next(experts, CurrentDepartmentForExpertActivity.class);
        ((TextView) sub.findViewById(R.id.searchEditText)).setText("赵");
        ListView list = (ListView) sub.findViewById(R.id.lvExpMainList);
        TestSupport.waitFor(() -> list.getAdapter() instanceof SimpleAdapter);
        clickItem(list, 0);
        // The sub screen finishes itself and hands the chosen expert back to Experts, whose page
        // then shows his name.
        TestSupport.waitFor(() -> sub.isFinishing() && "赵磊".equals(text(experts, R.id.tvExpName)));

        JSONObject record = bookFirstSlot(experts);
        // The expert found here belongs to the child department, so the booking lands on his
        // doctor id and on that department's schedule x4.
        assertEquals("e3", record.getString("doctorId"));
        assertTrue(taken("x4", record.getInt("number")));
    }

    @Test
    public void emptySearchesShowTheirEmptyMessages() {
        Experts experts = openExperts();
        experts.searchEditText.setText("没有这个人");
        // An empty search is reported only by a toast; the search list never gets an adapter.
        TestSupport.waitFor(() -> "暂无该条记录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(experts.searchListView.getAdapter());

        toCardiologyExperts().findViewById(R.id.sonDepartmentLayout).performClick();
        // Experts.instance is read because toCardiologyExperts is used inline here; the sub screen
        // is the intent that activity queued.
        CurrentDepartmentForExpertActivity sub = next(Experts.instance, CurrentDepartmentForExpertActivity.class);
        ((TextView) sub.findViewById(R.id.searchEditText)).setText("没有这个人");
        // On the sub screen an empty search hides the list and shows the empty-text view in its
        // place.
        TestSupport.waitFor(() -> sub.findViewById(R.id.tvExpMainList).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sub.findViewById(R.id.lvExpMainList).getVisibility());
    }

    @Test
    public void takenSlotIsRefusedWithTheServersMessage() throws Exception {
        RadioButton slot = toFirstExpertSlot();
        int number = ((JSONObject) slot.getTag()).getInt("number");
        // Someone else books the same number first.
        TestSupport.server().find("schedules", "id", "x1").getJSONArray("taken").put(number);
        int records = TestSupport.server().list("records").length();
        pickAndSubmit(Experts.instance, slot);

        TestSupport.waitFor(() -> "该号已被预约，请选择其他号源".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal has to leave the record list as it was: no record is added for a refused
        // number.
        assertEquals(records, TestSupport.server().list("records").length());
    }

    @Test
    public void departmentsAndDoctorsLeadToADoctorsPageAndBooking() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        // The doctor's page needs a session for booking, so the login comes before browsing.
        DepartmentDetailActivity department = browseToDepartment(0);
        assertEquals("心血管内科", text(department, R.id.departmentName));
        assertEquals("查看心血管内科下的子科室(1)", text(department, R.id.tvGetChild));
        // Row 1 is taken because rows are clicked as views here, not through the list's item
        // listener.
        View doctorRow = department.doctorList.getAdapter().getView(1, null, department.doctorList);
        assertEquals("李敏", text(doctorRow, R.id.tvname));
        doctorRow.performClick();

        DoctorDetailActivity doctor = next(department, DoctorDetailActivity.class);
        assertEquals("擅长心律失常的诊断与射频消融治疗。", text(doctor, R.id.description));
        ListView days = (ListView) doctor.findViewById(R.id.lvExpConcentList);
        clickItem(days, 0);
        // Choosing a day opens the booking form as a new activity once the reply arrives; peeking
        // keeps the intent queued for the next line.
        TestSupport.waitFor(() -> shadowOf(doctor).peekNextStartedActivity() != null);

        Intent booking = shadowOf(doctor).getNextStartedActivity();
        assertEquals(RegistrationSubmit.class.getName(), booking.getComponent().getClassName());
        ActivityController<RegistrationSubmit> form = Robolectric.buildActivity(RegistrationSubmit.class, booking).setup();
        assertEquals("李敏", text(form.get(), R.id.doctorName));
        // A rotation recreates the form, which stays filled.
        RegistrationSubmit submit = form.recreate().get();
        assertEquals("李敏", text(submit, R.id.doctorName));
        RadioButton slot = (RadioButton) submit.radioButtons.get(0);
        slot.performClick();
        // The submit handler is called directly with a null view, so it must not depend on the
        // view it is passed.
        submit.onExpSubmitClicked(null);
        confirmLatestDialog();

        JSONObject record = record(bookingCode());
        assertEquals("e2", record.getString("doctorId"));
        assertEquals(((JSONObject) slot.getTag()).getInt("number"), record.getInt("number"));

        // The department page's own search box finds a doctor and opens its page too.
        ((TextView) department.findViewById(R.id.searchEditText)).setText("王");
        // The search results use ExpertAdapter in place of the doctor list's usual adapter, which
        // is how the wait tells them apart.
        TestSupport.waitFor(() -> department.doctorList.getAdapter() instanceof com.belrebex.hospital.zhe2.adapter.ExpertAdapter);
        assertEquals(View.GONE, department.findViewById(R.id.introduceLayout).getVisibility());
        clickItem(department.doctorList, 0);
        TestSupport.waitFor(() -> shadowOf(department).peekNextStartedActivity() != null);
        assertEquals("王建国", text(next(department, DoctorDetailActivity.class), R.id.doctorName));
    }

    @Test
    public void clearingTheSearchKeepsAMissingSubDepartmentRowHidden() {
        // Row 1 is a department with no child departments, so its sub-department row starts
        // hidden.
        DepartmentDetailActivity department = browseToDepartment(1);
        assertEquals("消化内科", text(department, R.id.departmentName));
        assertFalse(shown(department, R.id.sonDepatmentLayout));
        ((TextView) department.findViewById(R.id.searchEditText)).setText("陈");
        TestSupport.waitFor(() -> department.doctorList.getAdapter() instanceof com.belrebex.hospital.zhe2.adapter.ExpertAdapter);
        assertTrue(shown(department, R.id.searchEdiTextCancel));
        // The cancel button clears the search and brings the department introduction back, but it
        // must not reveal the sub-department row that the department never had.
        department.findViewById(R.id.searchEdiTextCancel).performClick();
        assertTrue(shown(department, R.id.introduceLayout));
        assertFalse(shown(department, R.id.sonDepatmentLayout));
    }

    @Test
    public void doctorSearchByNameOpensTheDoctorsPage() {
        DepartmentDoctorActivity browse = start(DepartmentDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepartmentDoctorActivity.class));
        TestSupport.waitFor(() -> browse.listView.getAdapter() != null);
        ((TextView) browse.findViewById(R.id.searchEditText)).setText("陈");
        // A name search swaps the list's adapter for ExpertAdapter, while the category and
        // department levels use other adapters.
        TestSupport.waitFor(() -> browse.listView.getAdapter() instanceof com.belrebex.hospital.zhe2.adapter.ExpertAdapter);
        assertEquals("陈静", text(browse.listView.getAdapter().getView(0, null, browse.listView), R.id.title));
        clickItem(browse.listView, 0);
        TestSupport.waitFor(() -> shadowOf(browse).peekNextStartedActivity() != null);

        DoctorDetailActivity doctor = next(browse, DoctorDetailActivity.class);
        assertEquals("陈静", text(doctor, R.id.doctorName));
        ListView days = (ListView) doctor.findViewById(R.id.lvExpConcentList);
        // The first day of this doctor's schedule is fully booked, so its status text reads 约满.
        assertEquals("约满", text(days.getAdapter().getView(0, null, days), R.id.statusText));
    }

    @Test
    public void departmentBrowserListsDoctorsChildrenAndFindsDoctors() {
        KeShiYiSheng browser = start(KeShiYiSheng.class, new Intent(RuntimeEnvironment.getApplication(), KeShiYiSheng.class));
        // The browser keeps its three list levels in static fields, each filled by its own
        // asynchronous reply.
        TestSupport.waitFor(() -> KeShiYiSheng.mainListView.getAdapter() != null);
        clickItem(KeShiYiSheng.mainListView, 0);
        TestSupport.waitFor(() -> KeShiYiSheng.secondListView.getAdapter() != null);
        assertTrue(shown(browser, R.id.ltExpMain1));
        clickItem(KeShiYiSheng.secondListView, 0);
        ListView children = (ListView) browser.findViewById(R.id.listview);
        // Picking a department loads its doctors and its child departments separately, so both
        // adapters are waited for.
        TestSupport.waitFor(() -> KeShiYiSheng.detailListView.getAdapter() != null && children.getAdapter() != null);
        assertTrue(shown(browser, R.id.ltExpDetail) && shown(browser, R.id.tvchild) && shown(browser, R.id.listview));
        // The first department has two doctors; clicking row 1 shows the second doctor's details
        // in the same activity.
        assertEquals(2, KeShiYiSheng.detailListView.getAdapter().getCount());
        assertEquals("高血压专病门诊", text(children.getAdapter().getView(0, null, children), R.id.title));
        clickItem(KeShiYiSheng.detailListView, 1);
        assertEquals("李敏", text(browser, R.id.tvExpName));

        // The browser's search fills a separate result list, and a hit shows that doctor's details
        // in the same panel.
        browser.searchEdit.setText("赵");
        TestSupport.waitFor(() -> browser.searchResultList.getAdapter() != null);
        clickItem(browser.searchResultList, 0);
        assertEquals("赵磊", text(browser, R.id.tvExpName));
        assertEquals("长期从事高血压专病门诊与随访管理。", text(browser, R.id.tvExpIntroduction));
    }

    /** Opens the department browser's first category and the department in the given row. */
    private DepartmentDetailActivity browseToDepartment(int row) {
        DepartmentDoctorActivity browse = start(DepartmentDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepartmentDoctorActivity.class));
        TestSupport.waitFor(() -> browse.listView.getAdapter() != null);
        // The first level lists two categories. Clicking one swaps the same ListView's adapter for
        // a CategoryAdapter of its departments, which is what the next wait detects.
        assertEquals(2, browse.listView.getAdapter().getCount());
        browse.listView.getAdapter().getView(0, null, browse.listView).performClick();
        TestSupport.waitFor(() -> browse.listView.getAdapter() instanceof com.belrebex.hospital.zhe2.adapter.CategoryAdapter);
        // Clicking a department row starts DepartmentDetailActivity once the reply comes back, so
        // the wait peeks for the queued intent before next() takes it.
        browse.listView.getAdapter().getView(row, null, browse.listView).performClick();
        TestSupport.waitFor(() -> shadowOf(browse).peekNextStartedActivity() != null);
        return next(browse, DepartmentDetailActivity.class);
    }
}
