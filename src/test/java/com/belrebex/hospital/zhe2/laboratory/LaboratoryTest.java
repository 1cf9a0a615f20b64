/*
 * Robolectric tests for the laboratory test catalogue. The list is fetched from the shared test
 * server and grouped by first letter, and a row opens LaboratoryInfoMessage with that test's
 * explanation. The search hands off to the Search activity. One test edits the server's live data
 * and restores it in a finally block, so later tests see the full list. Another test holds the
 * server's monitor so that the list reply arrives only after the screen is destroyed.
 */
package com.belrebex.hospital.zhe2.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.diesaseanddrug.Search;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Laboratory tests: the A–Z list from the server, a test's explanation, and the search. */
@RunWith(RobolectricTestRunner.class)
public class LaboratoryTest {
    private static Laboratory open() {
        // Touching the server first makes sure it is running before the activity asks for the
        // list.
        TestSupport.server();
        Laboratory laboratory = Robolectric.buildActivity(Laboratory.class).setup().get();
        ListView list = (ListView) laboratory.findViewById(R.id.list_disease);
        // The list fills asynchronously, so the test waits for an adapter that has rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return laboratory;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void testsByLetterAndATestsExplanation() {
        Laboratory laboratory = open();
        ListView list = (ListView) laboratory.findViewById(R.id.list_disease);
        // The server data gives seven rows. Rows that begin a new letter show that letter: '#' for
        // a name starting with a digit, then A and J. Row 3 shows no letter.
        assertEquals(7, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("#", text(first, R.id.alpha));
        assertEquals("24小时尿蛋白定量", text(first, R.id.name));
        assertEquals("A", text(list.getAdapter().getView(1, null, list), R.id.alpha));
        assertEquals("J", text(list.getAdapter().getView(2, null, list), R.id.alpha));
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.alpha).getVisibility());

        // A null view is enough, because the screen acts only on the position.
        list.performItemClick(null, 4, 4);
        // The explanation is fetched before the next activity starts, so the test waits for the
        // intent.
        TestSupport.waitFor(() -> shadowOf(laboratory).peekNextStartedActivity() != null);
        Intent next = shadowOf(laboratory).getNextStartedActivity();
        LaboratoryInfoMessage info = Robolectric.buildActivity(LaboratoryInfoMessage.class, next).setup().get();
        assertEquals("空腹血糖", text(info.getWindow().getDecorView(), R.id.sickness_title_text));
        assertEquals("3.9-6.1 mmol/L", text(info.getWindow().getDecorView(), R.id.zhengchangzhi_text));
        // No notice: its section is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.r5).getVisibility());
        info.findViewById(R.id.r3).performClick();
        // Clicking the r3 section expands its text.
        assertEquals(View.VISIBLE, info.findViewById(R.id.latext_03).getVisibility());
    }

    @Test
    public void aTestGoneFromTheServerIsReported() throws Exception {
        Laboratory laboratory = open();
        // This is the server's live array, so removing an entry changes what the server answers.
        JSONArray tests = TestSupport.server().list("labTests");
        JSONObject removed = (JSONObject) tests.remove(0);
        try {
            // 血常规, the last row, no longer exists on the server.
            ((ListView) laboratory.findViewById(R.id.list_disease)).performItemClick(null, 6, 6);
            TestSupport.waitFor(() -> "化验单不存在".equals(ShadowToast.getTextOfLatestToast()));
            // When the server reports the test as missing, no explanation screen is started.
            assertNull(shadowOf(laboratory).getNextStartedActivity());
        } finally {
            // Put back at the end rather than at index 0, which is enough for the lookups other
            // tests make.
            tests.put(removed);
        }
    }

    @Test
    public void searchMatchesNamesInCapitalsAndMayFindNothing() {
        Laboratory laboratory = open();
        // Tapping the search field opens the Search activity instead of typing in place, and the
        // laboratory screen stays open.
        laboratory.findViewById(R.id.search_edit).performClick();
        assertFalse(laboratory.isFinishing());
        Search search = Robolectric.buildActivity(Search.class, shadowOf(laboratory).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_edit_in);
        ListView results = (ListView) search.findViewById(R.id.search_list);

        input.setText("alt");
        // Filtering happens as the text changes, so the count is checked without waiting. The
        // lowercase "alt" matches a name written in capitals.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        // The chosen result opens its explanation, which is carried in the "introduct" extra.
        assertEquals("反映肝细胞损伤的敏感指标。", shadowOf(search).getNextStartedActivity().getStringExtra("introduct"));

        input.setText("心电图");
        // No test has that name, so the adapter is empty rather than missing.
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheListArrivesIsHarmless() throws Exception {
        ActivityController<Laboratory> screen;
        // The server holds the list back until the user has gone back and the screen is destroyed.
        synchronized (TestSupport.server()) {
            screen = Robolectric.buildActivity(Laboratory.class).setup();
            screen.get().findViewById(R.id.back_toolbox).performClick();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        // The reply is produced on another thread, so the test polls real time, for at most 10
        // seconds, until message 0 is queued on the handler.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.get().handler.hasMessages(0)) {
            assertTrue("no list reply", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Delivering the late message to the destroyed screen must not throw, and must leave no
        // message behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().handler.hasMessages(0));
    }
}
