/*
 * Robolectric tests of the triage screens, driven through helpers shared from TriageTest. The
 * disease tests expand a department, open a disease's detail panel and go back. They then run a
 * keyword search both with and without matches. The guide test walks from the entry screen to a
 * text guide and to the clinic-flow image, which is saved to external storage. The last test
 * checks that booking asks for a login first. Each step uses TestSupport.waitFor for data loaded
 * asynchronously, then reads fields the activities expose.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import static com.belrebex.hospital.zhe2.zhinfzheng.TriageTest.clickItem;
import static com.belrebex.hospital.zhe2.zhinfzheng.TriageTest.next;
import static com.belrebex.hospital.zhe2.zhinfzheng.TriageTest.start;
import static com.belrebex.hospital.zhe2.zhinfzheng.TriageTest.started;
import static com.belrebex.hospital.zhe2.zhinfzheng.TriageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.appointment.Appointment;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Triage: the disease library with its search, and the visit guides. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseAndGuideTest {
    /**
     * Casts to TextView, so an id for another view type throws ClassCastException, and an absent
     * id throws NullPointerException.
     */
    private static String field(ZZuSeachDiease screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void departmentsListTheirDiseasesAndADiseaseShowsItsDetail() {
        ZZuSeachDiease screen = start(ZZuSeachDiease.class, new Intent());
        // The adapter is assigned only after the departments load, so asserting before this would
        // see null.
        TestSupport.waitFor(() -> screen.diseaseAdapter != null);
        assertEquals(5, screen.diseaseAdapter.getGroupCount());
        assertEquals("心血管内科", screen.diseaseAdapter.getGroup(0));

        // Tapping group 0 expands it; its children load afterwards, which the wait on
        // allDepartments covers.
        screen.diseaseGroupList.performItemClick(screen.diseaseAdapter.getGroupView(0, false, null, null), 0, 0);
        TestSupport.waitFor(() -> screen.allDepartments != null);
        assertEquals(2, screen.diseaseAdapter.getChildrenCount(0));
        View row = screen.diseaseAdapter.getChildView(0, 1, false, null, null);
        assertEquals("冠心病", text(row, R.id.title));
        // With group 0 expanded, its header sits at flat position 0 and its two children at 1 and
        // 2. So position 2 is child 1, the 冠心病 row built above.
        screen.diseaseGroupList.performItemClick(row, 2, 0);
        TestSupport.waitFor(() -> screen.panel2.getVisibility() == View.VISIBLE);
        // The test pins the screen's state field to 104 while the detail panel shows.
        assertEquals(104, screen.state);
        assertEquals("冠心病", field(screen, R.id.tvContent1));
        assertEquals("胸部", field(screen, R.id.tvContent4));
        assertEquals("心血管内科", field(screen, R.id.tvContent9));
        assertEquals("无", field(screen, R.id.tvContent11));
        // goBack is expected to hide the detail and show panel1 again.
        screen.goBack();
        assertEquals(View.VISIBLE, screen.panel1.getVisibility());
    }

    @Test
    public void keywordSearchListsMatchesAndSaysSoWhenThereAreNone() {
        ZZuSeachDiease screen = start(ZZuSeachDiease.class, new Intent());
        TestSupport.waitFor(() -> screen.diseaseAdapter != null);
        // Setting the text alone, with no button press, is expected to start the search.
        screen.searchEdit.setText("炎");
        TestSupport.waitFor(() -> screen.diseaseList.getAdapter() != null);
        ListView list = screen.diseaseList;
        assertEquals(View.VISIBLE, list.getVisibility());
        // The keyword matches three diseases; row 1 is 急性阑尾炎.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("急性阑尾炎", text(list.getAdapter().getView(1, null, list), R.id.zizhuname));
        clickItem(list, 1);
        TestSupport.waitFor(() -> screen.panel2.getVisibility() == View.VISIBLE);
        assertEquals("急性阑尾炎", field(screen, R.id.tvContent1));
        assertEquals("无", field(screen, R.id.tvContent8));
        // Back to the list before the second search, so the no-match case starts from the same
        // panel.
        screen.goBack();

        screen.searchEdit.setText("不存在的病");
        // With no match, the screen shows this no-record toast and leaves departmentArray empty.
        TestSupport.waitFor(() -> "抱歉，暂无该条记录。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.departmentArray.length());
    }

    @Test
    public void guidesShowTheirTextAndTheClinicFlowImage() {
        // Storage must read as mounted for the guide image to be written under the photo folder,
        // checked further down.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZZuJiuZhZActivity entry = start(ZZuJiuZhZActivity.class, new Intent());
        entry.findViewById(R.id.rel2).performClick();
        HealthConsultation guides = next(entry, HealthConsultation.class);
        ListView subjects = (ListView) guides.findViewById(R.id.listviewZixun);
        assertEquals(2, subjects.getAdapter().getCount());
        // Both the back and home buttons must be visible on the guide list.
        for (int id : new int[] { R.id.imvzixunback, R.id.imvzixunHome }) {
            View v = guides.findViewById(id);
            assertTrue(TestSupport.onScreen(v));
        }
        clickItem(subjects, 0);
        JiuZhengXuzhiActivity guide = next(guides, JiuZhengXuzhiActivity.class);
        TestSupport.waitFor(() -> guide.adapter != null);
        assertEquals("示例医院门诊指南", ((android.widget.TextView) guide.findViewById(R.id.title)).getText().toString());
        assertEquals(2, guide.adapter.getCount());

        // Item 1 is a text guide: its body fills tvContent and its name shows in tvTitle.
        clickItem(guide.initView, 1);
        android.widget.TextView content = (android.widget.TextView) guide.findViewById(R.id.tvContent);
        TestSupport.waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("请携带身份证"));
        assertEquals("挂号须知", ((android.widget.TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
        guide.goBack();
        // After goBack, the guide's item list is shown again.
        assertEquals(View.VISIBLE, guide.contentLayout.getVisibility());

        // Item 0 is an image guide: the text view is hidden, and the image both shows and exists
        // as a file on external storage.
        clickItem(guide.initView, 0);
        TestSupport.waitFor(() -> guide.imageView.getVisibility() == View.VISIBLE && guide.imageView.getDrawable() != null);
        assertEquals(View.GONE, content.getVisibility());
        File file = new File(Environment.getExternalStorageDirectory() + "/photo/门诊流程.jpg");
        assertTrue(file.exists());
        assertNotNull(((BitmapDrawable) guide.imageView.getDrawable()).getBitmap());
        // The back button on the guide list finishes that activity.
        guides.findViewById(R.id.imvzixunback).performClick();
        assertTrue(guides.isFinishing());
    }

    @Test
    public void theBookingEntryNeedsALogin() {
        ZZuJiuZhZActivity entry = start(ZZuJiuZhZActivity.class, new Intent());
        // Logged out, the booking tile shows the login toast and opens MyCard. After loginAs, the
        // same tile opens Appointment.
        entry.findViewById(R.id.rel1).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(entry, MyCard.class);
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        entry.findViewById(R.id.rel1).performClick();
        started(entry, Appointment.class);
    }
}
