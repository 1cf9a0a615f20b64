/*
 * Robolectric tests for the encyclopedia menu and its self-test tools. Each tool is an intro
 * screen, then a form, then a result screen. The next() helper checks the class of the started
 * intent and builds that activity from it, and click() presses buttons found by their label. The
 * form checks are table-driven. Each refused input must show its exact toast and start nothing,
 * and each accepted input must reach a result whose text holds the expected band or figure. The
 * date picker is set explicitly, so the due-date result does not depend on today's date.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.diesaseanddrug.DiagnosisToolBox;
import com.belrebex.hospital.zhe2.laboratory.Laboratory;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The encyclopedia menu and the health tools: BMI, due date, smoking and the hepatitis B test. */
@RunWith(RobolectricTestRunner.class)
public class HealthToolsTest {
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view showing the given text (buttons bound by name from the layouts). */
    private static void click(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Takes the first view whose text contains the label. The get(0) throws if no view
        // matches, which fails the test.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTile7OpensTheMenuAndTheMenuEachPart() {
        // Starts the test server before the home screen loads.
        TestSupport.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = (GridView) home.findViewById(R.id.main_gridview);
        tiles.getAdapter().getView(7, null, tiles).findViewById(R.id.main_gridview_item_line).performClick();
        MedicalEncy menu = next(home, MedicalEncy.class);
        ListView list = (ListView) menu.findViewById(R.id.listviewBaike);
        // The menu has five entries. Entries 0 and 1 both open DiagnosisToolBox, told apart only
        // by the fromwhere extra, and the rest carry no such extra.
        assertEquals(5, list.getAdapter().getCount());
        Class<?>[] targets = {DiagnosisToolBox.class, DiagnosisToolBox.class, HealthTool.class, Laboratory.class,
                YiMiaoTiXingActivity.class};
        for (int i = 0; i < targets.length; i++) {
            list.performItemClick(null, i, i);
            // Each click starts one activity, and reading it here clears it before the next click.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 0 ? "jibingku" : i == 1 ? "yaowuku" : null, intent.getStringExtra("fromwhere"));
        }
    }

    @Test
    public void bmiIsBandedAndTheInputRangesAreChecked() {
        HealthTool tools = Robolectric.buildActivity(HealthTool.class).setup().get();
        GridView grid = (GridView) tools.findViewById(R.id.healtoolGridView);
        // The grid has four tools, and position 3 opens the BMI test.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        BMISelfTest intro = next(tools, BMISelfTest.class);
        intro.findViewById(R.id.btnBmiTest).performClick();
        BMISelfTest1 form = next(intro, BMISelfTest1.class);
        EditText height = (EditText) form.findViewById(R.id.heightEdit1);
        EditText weight = (EditText) form.findViewById(R.id.wightEdit2);
        View calculate = form.findViewById(R.id.btnBmiTest1);

        // These cases mark the accepted range. Heights of 99 and 235 and weights of 29 and 101 are
        // refused, while the bands below accept 100 and 234 for height and 30 and 100 for weight.
        String[][] refused = {{"", "70", "温馨提示：您还没有输入身高"}, {"99", "70", "您是不是输入错误了？"},
                {"235", "70", "哇，你比姚明还高，您是不是输入错误了？"}, {"175", "", "温馨提示：您还没有输入体重"},
                {"175", "29", "您是不是输入错误了？"}, {"175", "101", "别逗人了，您真有那么重吗，要减肥了"}};
        for (String[] c : refused) {
            height.setText(c[0]);
            weight.setText(c[1]);
            calculate.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
        // BMI is kg divided by m squared. With a height of 1.75 m that is 16.3, 22.9, 26.1 and
        // 31.0. At the range edges, 30/1.0² gives 30.0 and 100/2.34² gives 18.3.
        String[][] bands = {{"175", "50", "偏轻"}, {"175", "70", "正常"}, {"175", "80", "稍高于正常"},
                {"175", "95", "肥胖"}, {"100", "30", "肥胖"}, {"234", "100", "偏轻"}};
        for (String[] c : bands) {
            height.setText(c[0]);
            weight.setText(c[1]);
            calculate.performClick();
            // Each calculation starts a new result screen while the form stays open for the next
            // case.
            BMISelfTest2 result = next(form, BMISelfTest2.class);
            // The message names the inputs, so a failing case shows which pair broke.
            assertTrue(c[0] + "/" + c[1], text(result, R.id.tvBmiResult).contains(c[2]));
        }
    }

    @Test
    public void aLoneDotForHeightOrWeightIsRefusedWithAHint() {
        BMISelfTest intro = Robolectric.buildActivity(BMISelfTest.class).setup().get();
        intro.findViewById(R.id.btnBmiTest).performClick();
        BMISelfTest1 form = next(intro, BMISelfTest1.class);
        // A field holding only a dot is refused with the general hint, rather than being parsed as
        // a number.
        String[][] refused = {{".", "70"}, {"175", "."}};
        for (String[] c : refused) {
            ((EditText) form.findViewById(R.id.heightEdit1)).setText(c[0]);
            ((EditText) form.findViewById(R.id.wightEdit2)).setText(c[1]);
            form.findViewById(R.id.btnBmiTest1).performClick();
            assertEquals("您是不是输入错误了？", ShadowToast.getTextOfLatestToast());
            // The form stays open and waits for corrected input.
            assertFalse(form.isFinishing());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void dueDateIs280DaysAfterThePickedDay() {
        EDCTest intro = Robolectric.buildActivity(EDCTest.class).setup().get();
        // These buttons are found by label, because the test has no id for them.
        click(intro.getWindow().getDecorView(), "开始测试");
        EDCTest1 form = next(intro, EDCTest1.class);
        ((DatePicker) form.findViewById(R.id.edcDatepicker)).updateDate(2024, 0, 1);
        click(form.getWindow().getDecorView(), "计算");
        EDCTestResult result = next(form, EDCTestResult.class);
        // 2024 is a leap year, so 1 January is day 1 and 280 days later is day 281, which is 7
        // October.
        assertEquals("您的预产期是：2024-10-07", text(result, R.id.TvtestResult));
    }

    @Test
    public void smokingCostsDaysOfLifeWithinTheLimits() {
        SmokeSelfTest intro = Robolectric.buildActivity(SmokeSelfTest.class).setup().get();
        intro.findViewById(R.id.btnSmokeTest).performClick();
        SmokeSelfTest1 form = next(intro, SmokeSelfTest1.class);
        EditText years = (EditText) form.findViewById(R.id.smokeEdit1);
        EditText daily = (EditText) form.findViewById(R.id.smokeEdit2);
        View root = form.getWindow().getDecorView();

        // Above 90 years, or above 60 cigarettes a day, the tool refuses to calculate, as does a
        // blank field.
        String[][] refused = {{"", "20", "您还没有输入抽烟时间!"}, {"91", "20", "哎，我们的工具已无法测出吸烟对您的危害了!"},
                {"10", "", "您还没有输入每天数量！"}, {"10", "61", "亲爱的朋友，每天吸这么多烟多身体不好哦，您要戒烟了"}};
        for (String[] c : refused) {
            years.setText(c[0]);
            daily.setText(c[1]);
            click(root, "计算");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
        years.setText("10");
        daily.setText("20");
        ((RadioButton) form.findViewById(R.id.rbtn1)).setChecked(true);
        click(root, "计算");
        // 10 × 365 × 20 × 11 is 803,000 minutes, and 803,000 / 1,440 minutes a day is 557.64,
        // shown as 557.6.
        SmokeSelfTest2Result result = next(form, SmokeSelfTest2Result.class);
        // 10 years × 365 days × 20 a day × 11 minutes = 557.6 days.
        assertTrue(text(result, R.id.TvSmokeTestResult).contains("减少557.6"));
    }

    @Test
    public void hepatitisFiveItemsGiveOneOfFourteenResults() {
        HepatitisSelfTest intro = Robolectric.buildActivity(HepatitisSelfTest.class).setup().get();
        intro.findViewById(R.id.btnTest).performClick();
        HepatitisWuxiangTest form = next(intro, HepatitisWuxiangTest.class);
        // HBsAg+, anti-HBs-, HBeAg+, anti-HBe-, anti-HBc+: result 2.
        for (int id : new int[] {R.id.rb2, R.id.rb3, R.id.rb6, R.id.rb7, R.id.rb10}) {
            ((RadioButton) form.findViewById(id)).setChecked(true);
        }
        form.findViewById(R.id.btnwuxiangTest).performClick();
        SelfTestResult result = next(form, SelfTestResult.class);
        // The result screen holds a text view for each outcome, and only the matched one is
        // visible.
        assertEquals(View.GONE, result.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv2).getVisibility());
        assertTrue(text(result, R.id.tv2).startsWith("大三阳"));

        // An answer left out gives the last result.
        ((RadioButton) form.findViewById(R.id.rb10)).setChecked(false);
        form.findViewById(R.id.btnwuxiangTest).performClick();
        // The second press starts a new result screen, and next() reads that newer intent.
        result = next(form, SelfTestResult.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv14).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv2).getVisibility());
    }
}
