/*
 * Checks both libraries that DiagnosisToolBox shows, chosen by the fromwhere extra (jibingku for
 * diseases, yaowuku for drugs). The tests cover the order of each list and its letter headers, the
 * quick alphabetic bar, name search through the Search screen, and the detail screens. Drug
 * details open only after a server reply, so those tests wait for the started activity or for a
 * toast. Helpers build each screen from the intent the previous one started, and each screen runs
 * its own lifecycle.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.dao.SicknessInfo;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The disease and drug libraries of the encyclopedia: the local database's lists, search, details. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseAndDrugTest {
    /**
     * The server is started first so that the screen's requests get answers. The list fills
     * asynchronously, so the helper waits for an adapter and then runs 100 ms of looper time so
     * that delayed posts are handled too.
     */
    private static DiagnosisToolBox open(String fromwhere) {
        TestSupport.server();
        Intent intent = new Intent().putExtra("fromwhere", fromwhere);
        DiagnosisToolBox box = Robolectric.buildActivity(DiagnosisToolBox.class, intent).setup().get();
        ListView list = (ListView) box.findViewById(R.id.list_disease);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return box;
    }

    /**
     * Builds a detached row and returns "" for a hidden text. A row that carries no header letter
     * therefore compares equal to "".
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        TextView text = (TextView) row.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * The search button starts Search, which is built from that intent; setting the text is what
     * runs its filter.
     */
    private static Search search(View button, DiagnosisToolBox box, String text) {
        button.performClick();
        Intent next = shadowOf(box).getNextStartedActivity();
        Search search = Robolectric.buildActivity(Search.class, next).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_in)).setText(text);
        return search;
    }

    @Test
    public void diseasesInPinyinOrderWithTheLetterBarAndTheirDetails() {
        DiagnosisToolBox box = open("jibingku");
        assertEquals("疾病库", ((TextView) box.findViewById(R.id.jibingku_yaowuku_title)).getText().toString());
        ListView list = (ListView) box.findViewById(R.id.list_disease);
        // Ten diseases are listed. Rows 0 and 1 each open a new letter (B, G), and row 2 shares G,
        // so its header letter is hidden.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("鼻炎", row(list, 0, R.id.name));
        assertEquals("B", row(list, 0, R.id.alpha));
        assertEquals("G", row(list, 1, R.id.alpha));
        assertEquals("", row(list, 2, R.id.alpha));
        assertEquals("糖尿病", row(list, 6, R.id.name));

        // Touching T on the bar shows T and moves the list to 糖尿病.
        QuickAlphabeticBar bar = (QuickAlphabeticBar) box.findViewById(R.id.fast_scroller);
        TextView popup = (TextView) box.findViewById(R.id.fast_position);
        // 20.5/27 of the bar's height is the middle of the 21st of 27 equal bands, which the test
        // expects to be T.
        float y = bar.getHeight() * 20.5f / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T", popup.getText().toString());
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The list jumps to row 6, the first T row, 糖尿病.
        assertEquals(6, list.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the finger hides the letter with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, popup.getVisibility());

        // No view is passed; position 4 is 阑尾炎, as the title assertion confirms.
        list.performItemClick(null, 4, 4);
        Intent next = shadowOf(box).getNextStartedActivity();
        SicknessInfo info = Robolectric.buildActivity(SicknessInfo.class, next).setup().get();
        assertEquals("阑尾炎", ((TextView) info.findViewById(R.id.sickness_title_text)).getText().toString());
        // "|" is a new line; the empty prevention hides its row.
        assertEquals("转移性右下腹痛\n发热、恶心", ((TextView) info.findViewById(R.id.zhenzhuang_text)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.r05).getVisibility());
        // Tapping row r02 expands its text_02.
        info.findViewById(R.id.r02).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.text_02).getVisibility());
    }

    @Test
    public void diseaseSearchFiltersByNameAndFindsNothingForAnUnknownName() {
        DiagnosisToolBox box = open("jibingku");
        Search search = search(box.findViewById(R.id.search_edit), box, "炎");
        // Opening the search leaves the library screen open underneath.
        assertFalse(box.isFinishing());
        ListView results = (ListView) search.findViewById(R.id.search_list);
        // "炎" matches three names, and position 2 is 胃炎.
        assertEquals(3, results.getAdapter().getCount());
        results.performItemClick(null, 2, 2);
        assertEquals("胃炎", shadowOf(search).getNextStartedActivity().getStringExtra("name"));

        ((EditText) search.findViewById(R.id.search_edit_in)).setText("肺结核");
        // Filtering happens on each edit, so an unknown name empties the results at once.
        assertEquals(0, results.getAdapter().getCount());
        search.findViewById(R.id.chacha).performClick();
        // Clearing the box removes the adapter altogether, rather than leaving an empty one.
        assertNull(results.getAdapter());
    }

    @Test
    public void drugsComeFromTheDatabaseAndTheirDetailsFromTheServer() {
        DiagnosisToolBox box = open("yaowuku");
        assertEquals("药物库", ((TextView) box.findViewById(R.id.jibingku_yaowuku_title)).getText().toString());
        ListView list = (ListView) box.findViewById(R.id.list_disease);
        // Eight drugs are listed, and row 0 opens letter A.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("A", row(list, 0, R.id.alpha));
        assertEquals("对乙酰氨基酚片", row(list, 3, R.id.name));

        list.performItemClick(null, 3, 3);
        // Details need the server's reply, so the test waits with peek, which leaves the intent in
        // place for the get that follows.
        TestSupport.waitFor(() -> shadowOf(box).peekNextStartedActivity() != null);
        Intent next = shadowOf(box).getNextStartedActivity();
        InfoOfDrugs info = Robolectric.buildActivity(InfoOfDrugs.class, next).setup().get();
        assertEquals("对乙酰氨基酚片", ((TextView) info.findViewById(R.id.sickness_title_text)).getText().toString());
        assertEquals("用于发热和轻至中度疼痛。", ((TextView) info.findViewById(R.id.mingcheng_text)).getText().toString());
        assertEquals("服药期间不得饮酒。", ((TextView) info.findViewById(R.id.zhuyi_text)).getText().toString());
        // Row r03 is hidden in this drug's details.
        assertEquals(View.GONE, info.findViewById(R.id.r03).getVisibility());

        // 头孢克肟 is in the local library but the server has no details for it.
        list.performItemClick(null, 5, 5);
        // For a drug the server does not know, the only result is this toast.
        TestSupport.waitFor(() -> "药物信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must also close on this failure path.
        assertFalse(box.progressDialog.isShowing());
    }

    @Test
    public void drugSearchOpensTheDrugFoundFromTheServer() {
        DiagnosisToolBox box = open("yaowuku");
        Search search = search(box.findViewById(R.id.search_edit), box, "胶囊");
        ListView results = (ListView) search.findViewById(R.id.search_list);
        assertEquals(3, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // A search result also fetches its details from the server before the drug screen starts.
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("阿莫西林胶囊", shadowOf(search).getNextStartedActivity().getStringExtra("chinesename"));
    }
}
