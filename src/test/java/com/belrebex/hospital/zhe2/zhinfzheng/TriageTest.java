/*
 * Walks the triage screens: the menu, the body diagram with its flip, sex switch and taps, symptom
 * search by word or body part, the part list, recommended departments, and booking through a
 * department or expert schedule. Helpers build each next activity from the intent the previous one
 * started and check its class. Asynchronous loads are awaited by polling activity fields that
 * start out null or empty. Booking tests read the code from the final dialog, find the matching
 * entry in the server's records, and check with Bookings that the booked number is no longer free.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Bookings;
import stubs.server.HospitalServer;

/** Triage: the menu, body diagram, symptom search, departments with booking, and the logged-out refusal. */
@RunWith(RobolectricTestRunner.class)
public class TriageTest {
    /**
     * Touches the shared server before building each activity.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent from started last, checked to be for type. */
    static Intent started(Activity from, Class<?> type) {
        // Reading the intent removes it. A second call for the same click fails the assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that from asked for last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** The position of the department named name among the children of group 0. */
    static int child(ZZhuGetKSActivity ks, String name) {
        // Searches only group 0, matching departmentName exactly. A missing name fails the test
        // here rather than returning an index.
        for (int i = 0; i < ks.groupList.get(0).size(); i++) {
            if (name.equals(ks.groupList.get(0).get(i).get("departmentName"))) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Opens the first group and waits for its departments. */
    static void openFirstGroup(ZZhuGetKSActivity ks) {
        // Clicks the group header at flat position 0 to expand group 0. Its departments load
        // asynchronously, so the wait is on jsonGroups.
        ks.keshiList.performItemClick(ks.helper.getGroupView(0, false, null, ks.keshiList), 0, 0);
        TestSupport.waitFor(() -> ks.jsonGroups != null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view under root showing text. */
    static View withText(View root, String text) {
        // Searches depth-first, checking each view before its children, and returns the first view
        // whose whole text matches. Returns null when no view matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void clickItem(ListView list, int position) {
        // Passes the position as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void tap(View view, float x, float y) {
        // Both events share the same down time. The up event comes 50 ms later, which makes a
        // short tap. The x and y values are in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Numbers still free for ordinary booking in the department, from today on. */
    static int free(String departmentId) {
        // Adds up the free numbers of every schedule Bookings returns for the department (the
        // second argument is null). The result is the count the department row should show.
        Bookings bookings = new Bookings(HospitalServer.get());
        int n = 0;
        for (JSONObject s : bookings.schedules(departmentId, null)) {
            n += bookings.freeNumbers(s).size();
        }
        return n;
    }

    /** The recommended departments for a symptom, as the symptom lists open them. */
    static ZZhuGetKSActivity departmentsFor(String symptomId) {
        // The extra keys are spelled as the activity reads them, including sysmptomId and
        // bodyPartName.
        Intent intent = new Intent().putExtra("sysmptomId", symptomId).putExtra("bodyPartName", "").putExtra("populationType", "通用");
        ZZhuGetKSActivity ks = start(ZZhuGetKSActivity.class, intent);
        TestSupport.waitFor(() -> ks.helper != null);
        return ks;
    }

    /** Confirms the booking dialog and returns the stand-in's record of the booking code shown. */
    static JSONObject confirmAndFindRecord() throws Exception {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a newer dialog that is not a ProgressDialog, so the loading dialog shown
        // between the two is skipped.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Takes the text after the first full-width colon as the code, so "…：123456" gives
        // "123456". With no colon, indexOf returns -1 and the whole message is used.
        String code = message.substring(message.indexOf('：') + 1);
        JSONArray records = HospitalServer.get().list("records");
        for (int i = 0; i < records.length(); i++) {
            // optString reads a record with no password as an empty string, so that record does
            // not match a non-empty code.
            if (records.getJSONObject(i).optString("password").equals(code)) {
                return records.getJSONObject(i);
            }
        }
        throw new AssertionError("no record with code " + code);
    }

    /** The first day of the schedule rows still having numbers. */
    static int firstOpenDay(JSONArray days) throws Exception {
        int day = 0;
        // Has no bound: if no row has numbers, getJSONObject throws once day runs past the end.
        while (!days.getJSONObject(day).getString("status").equals("有号")) {
            day++;
        }
        return day;
    }

    /**
     * Taps two slots in turn and submits: the confirm message keeps the text the screen started
     * with and the details of only the slot tapped last.
     */
    static void confirmNamesOnlyTheLastSlot(java.util.List<?> slots, View submit, String start) {
        ((View) slots.get(0)).performClick();
        ((View) slots.get(1)).performClick();
        // Submits with both slots tapped, so the message shows which slot's details were kept.
        submit.performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(start));
        // Splitting on the visit-date phrase gives 2 parts when it occurs once. Two slots' details
        // would give 3 parts.
        assertEquals(message, 2, message.split("就诊日期为").length);
    }

    @Test
    public void homeTileOpensTheMenuWithItsThreeEntries() {
        MainActivity home = start(MainActivity.class, new Intent());
        GridView grid = (GridView) home.findViewById(R.id.main_gridview);
        // Tile 5 on the home grid opens the triage menu.
        grid.getAdapter().getView(5, null, grid).findViewById(R.id.main_gridview_item_line).performClick();
        ZizhuTotalActivity menu = next(home, ZizhuTotalActivity.class);
        // Each entry's intent is read as soon as it is clicked, so the three checks stay in step
        // with the three clicks.
        menu.findViewById(R.id.ll1).performClick();
        next(menu, ZhiNengFZActivity.class);
        menu.findViewById(R.id.imv2).performClick();
        next(menu, ZZuJiuZhZActivity.class);
        menu.findViewById(R.id.ll3).performClick();
        next(menu, ZZuSeachDiease.class);
    }

    @Test
    public void bodyDiagramFlipsSwitchesSexAndTapsAPartIntoItsSymptoms() {
        ZhiNengFZActivity body = start(ZhiNengFZActivity.class, new Intent());
        // The tab labels are set asynchronously, so the test waits for them before checking sex
        // and tabs.
        TestSupport.waitFor(() -> body.tabButton1.getText().toString().equals("症状"));
        assertEquals("身体部位", body.tabButton2.getText().toString());
        assertEquals("女", body.genderButton.getText().toString());

        // The flip turns the image over to the back, and back again.
        body.findViewById(R.id.btnFanzhuan).performClick();
        // Right after the click the back side is set and flipping is turned off. The drawable
        // changes only once the one-second idle lets the animation finish.
        assertTrue(!body.frontSide && !body.flipEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.man_body_down, shadowOf(body.flipImage.getDrawable()).getCreatedFromResId());
        body.findViewById(R.id.btnFanzhuan).performClick();
        assertTrue(body.frontSide && body.flipEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.man_body_up, shadowOf(body.flipImage.getDrawable()).getCreatedFromResId());

        body.genderButton.performClick();
        // The label reads with a trailing space after the toggle. The stored sexName still holds
        // the previous value, which is the sex the tap below sends.
        assertEquals("男 ", body.genderButton.getText().toString());
        assertEquals("女", RuntimeEnvironment.getApplication().getSharedPreferences("FenState", 0).getString("sexName", null));

        // The head of the female front view.
        tap(body.flipImage, 185 * body.scale, 35 * body.scale);
        Intent intent = shadowOf(body).getNextStartedActivity();
        assertEquals("头部", intent.getStringExtra("bodypostion"));
        assertEquals("女", intent.getStringExtra("sex"));
        SeachZNFZActivity symptoms = start(SeachZNFZActivity.class, intent);
        // Symptoms for the part load asynchronously. The adapter stays null until they arrive.
        TestSupport.waitFor(() -> symptoms.adapter != null);
        assertEquals("头部", ((TextView) symptoms.findViewById(R.id.tvTitle)).getText().toString());
        // 脱发 is a men's symptom and stays out.
        assertEquals(2, symptoms.adapter.getCount());
        assertEquals("头痛", text(symptoms.adapter.getView(0, null, symptoms.resultList), R.id.tvBodyName));
        assertEquals("头晕", text(symptoms.adapter.getView(1, null, symptoms.resultList), R.id.tvBodyName));

        clickItem(symptoms.resultList, 0);
        // The first symptom row starts the department screen with symptom id z01.
        assertEquals("z01", started(symptoms, ZZhuGetKSActivity.class).getStringExtra("sysmptomId"));
    }

    @Test
    public void searchBoxAndTabsFindSymptomsAndThePartListLeadsToDepartments() {
        ZhiNengFZActivity body = start(ZhiNengFZActivity.class, new Intent());
        // Waits for the second history entry, so the search box is used only after that data has
        // loaded.
        TestSupport.waitFor(() -> body.history[1] != null);
        body.searchEdit.performClick();
        assertEquals(View.VISIBLE, body.resultPanel.getVisibility());
        // Tab 1 (symptoms) is the default: titles holding the word, for men.
        body.searchEdit.setText("痛");
        TestSupport.waitFor(() -> body.resultList.getAdapter() != null);
        ListView list = body.resultList;
        // Searching for a word in symptom mode lists 7 titles containing it, with the head symptom
        // first.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("头痛", text(list.getAdapter().getView(0, null, list), R.id.zizhuname));
        // Emptying the box goes back to the body.
        body.searchEdit.setText("");
        // Emptying the box shows the diagram frame again and hides the result panel.
        assertEquals(View.VISIBLE, body.frame.getVisibility());
        assertEquals(View.GONE, body.resultPanel.getVisibility());
        // Tab 2 searches by body part.
        body.tabButton2.performClick();
        body.searchEdit.setText("胸部");
        TestSupport.waitFor(() -> body.resultList.getAdapter() != null);
        // The same ListView instance is reused across searches, so the earlier local still refers
        // to it.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("咳嗽", text(list.getAdapter().getView(1, null, list), R.id.zizhuname));
        clickItem(list, 1);
        assertEquals("z05", started(body, ZZhuGetKSActivity.class).getStringExtra("sysmptomId"));

        body.findViewById(R.id.tvList).performClick();
        PartBodyActivity parts = next(body, PartBodyActivity.class);
        TestSupport.waitFor(() -> parts.bodyList.getAdapter() != null);
        assertEquals("头部", text(parts.bodyList.getAdapter().getView(0, null, parts.bodyList), R.id.zizhuname));
        // Body part 3 fills the sub-list shown in the container, asynchronously, so the test waits
        // on the adapter.
        clickItem(parts.bodyList, 3);
        TestSupport.waitFor(() -> parts.adapter != null);
        assertEquals(View.VISIBLE, parts.container.getVisibility());
        assertEquals("腹痛", text(parts.adapter.getView(0, null, parts.subBodyList), R.id.tvBodyName));
        clickItem(parts.subBodyList, 1);
        assertEquals("z07", started(parts, ZZhuGetKSActivity.class).getStringExtra("sysmptomId"));
    }

    @Test
    public void aSymptomsDepartmentIsBookedThroughItsSchedule() throws Exception {
        // Logging in lets the department click open the schedule instead of asking for a login.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        ZZhuGetKSActivity ks = departmentsFor("z01");
        ExpandableListView list = ks.keshiList;
        assertEquals(2, ks.helper.getGroupCount());
        assertEquals("心血管内科", ks.helper.getGroup(0));
        assertEquals("神经内科", ks.helper.getGroup(1));

        openFirstGroup(ks);
        View row = ks.helper.getChildView(0, 0, false, null, list);
        assertEquals("心血管内科", text(row, R.id.title));
        assertEquals("剩余", text(row, R.id.textshenyu));
        // The remaining count on the row must equal the free numbers Bookings computes for
        // department d1.
        assertEquals(String.valueOf(free("d1")), text(row, R.id.textnumber));
        child(ks, "高血压专病门诊");

        // Flat position 1 is the first child of the expanded group 0; the header sits at 0. Child
        // i is therefore clicked at 1 + i.
        list.performItemClick(row, 1, 0);
        ZZuDepartment department = next(ks, ZZuDepartment.class);
        // The department screen keeps the department id in its category field.
        assertEquals("d1", department.category);
        TestSupport.waitFor(() -> department.scheduleArray != null);
        int day = firstOpenDay(department.scheduleArray);
        JSONObject chosenDay = department.scheduleArray.getJSONObject(day);
        clickItem((ListView) department.findViewById(R.id.lvDeptConcentList), day);
        // The slot radio buttons are created after the day's schedule loads.
        TestSupport.waitFor(() -> department.radioButtons.size() > 0);
        assertEquals(View.VISIBLE, department.findViewById(R.id.ltDeptPaiban).getVisibility());
        RadioButton slot = (RadioButton) department.radioButtons.get(0);
        // Each slot's tag holds its JSON, including the number the booking should record.
        JSONObject tag = (JSONObject) slot.getTag();
        slot.performClick();
        assertTrue(slot.isChecked());

        department.findViewById(R.id.btExpSubmit).performClick();
        JSONObject record = confirmAndFindRecord();
        assertEquals("zhangsan", record.getString("user"));
        assertEquals(chosenDay.getString("id"), record.getString("scheduleId"));
        assertEquals(tag.getInt("number"), record.getInt("number"));
        Bookings bookings = new Bookings(HospitalServer.get());
        // After booking, the schedule's free numbers no longer include the booked one.
        assertTrue(!bookings.freeNumbers(bookings.schedule(record.getString("scheduleId"))).contains(tag.getInt("number")));
    }

    @Test
    public void bookingWhileLoggedOutAsksForLoginAndOpensMyCard() {
        ZZhuGetKSActivity ks = departmentsFor("z01");
        openFirstGroup(ks);
        // While logged out the same click shows a login toast and starts MyCard instead of the
        // department.
        ks.keshiList.performItemClick(ks.helper.getChildView(0, 0, false, null, ks.keshiList), 1, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(ks, MyCard.class);
    }

    @Test
    public void aDepartmentWithNoNumbersLeftReadsNoneAndDoesNotOpen() {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        ZZhuGetKSActivity ks = departmentsFor("z07");
        assertEquals("消化内科", ks.helper.getGroup(0));
        openFirstGroup(ks);
        int full = child(ks, "消化内科专家门诊");
        View row = ks.helper.getChildView(0, full, false, null, ks.keshiList);
        assertEquals("无号", text(row, R.id.textshenyu));
        // A full department shows the no-numbers label and hides its count.
        assertEquals(View.GONE, row.findViewById(R.id.textnumber).getVisibility());
        ks.keshiList.performItemClick(row, 1 + full, 0);
        // Clicking a full department starts nothing.
        assertNull(shadowOf(ks).getNextStartedActivity());
    }

    @Test
    public void anExpertOfTheDepartmentIsBookedThroughTheirSchedule() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        ZZhuGetKSActivity ks = departmentsFor("z01");
        openFirstGroup(ks);
        int experts = child(ks, "心血管内科专家门诊");
        ks.keshiList.performItemClick(ks.helper.getChildView(0, experts, false, null, ks.keshiList), 1 + experts, 0);
        ZZuExperts screen = next(ks, ZZuExperts.class);
        TestSupport.waitFor(() -> screen.expertsArray != null);
        assertEquals("王建国", screen.expertsArray.getJSONObject(0).getString("name"));
        // expertDetailList and scheduleList are static fields of ZZuExperts, so they are reached
        // through the class.
        clickItem(ZZuExperts.expertDetailList, 0);
        assertEquals("王建国", ((TextView) screen.findViewById(R.id.tvExpName)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ltExpConcents).getVisibility());

        int day = firstOpenDay(screen.scheduleItems);
        clickItem(ZZuExperts.scheduleList, day);
        TestSupport.waitFor(() -> screen.expertItems.size() > 0);
        RadioButton slot = (RadioButton) screen.expertItems.get(0);
        slot.performClick();
        // The submit button is found by its label.
        withText(screen.getWindow().getDecorView(), "提交").performClick();
        JSONObject record = confirmAndFindRecord();
        // The record carries the expert's id as well as the schedule and number.
        assertEquals("e1", record.getString("doctorId"));
        assertEquals(screen.scheduleItems.getJSONObject(day).getString("id"), record.getString("scheduleId"));
        assertEquals(((JSONObject) slot.getTag()).getInt("number"), record.getInt("number"));
    }

    @Test
    public void tappingAnotherSlotReplacesTheFirstInTheConfirmMessage() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        ZZhuGetKSActivity ks = departmentsFor("z01");
        openFirstGroup(ks);
        ks.keshiList.performItemClick(ks.helper.getChildView(0, 0, false, null, ks.keshiList), 1, 0);
        ZZuDepartment department = next(ks, ZZuDepartment.class);
        TestSupport.waitFor(() -> department.scheduleArray != null);
        clickItem((ListView) department.findViewById(R.id.lvDeptConcentList), firstOpenDay(department.scheduleArray));
        // Waits for at least two slots, because the helper taps two of them.
        TestSupport.waitFor(() -> department.radioButtons.size() > 1);
        confirmNamesOnlyTheLastSlot(department.radioButtons, department.findViewById(R.id.btExpSubmit),
                "您在示例医院【解放路】预约了【心血管内科】,【普通】门诊，");

        // Goes back to the same department list, still on screen, to open the experts entry of the
        // same group.
        int experts = child(ks, "心血管内科专家门诊");
        ks.keshiList.performItemClick(ks.helper.getChildView(0, experts, false, null, ks.keshiList), 1 + experts, 0);
        ZZuExperts screen = next(ks, ZZuExperts.class);
        TestSupport.waitFor(() -> screen.expertsArray != null);
        clickItem(ZZuExperts.expertDetailList, 0);
        clickItem(ZZuExperts.scheduleList, firstOpenDay(screen.scheduleItems));
        TestSupport.waitFor(() -> screen.expertItems.size() > 1);
        confirmNamesOnlyTheLastSlot(screen.expertItems, withText(screen.getWindow().getDecorView(), "提交"),
                "您在示例医院【解放路】预约了【心血管内科】,【专家王建国】，【专家】门诊，");
    }
}
