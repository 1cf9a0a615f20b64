/*
 * Tests the Info screen reached from My card: sending feedback, the checks before sending, the
 * update check against the server's app version, and crash reporting. setUp takes the shared test
 * server and sets appVersion's version to 1.0 before each test. With that value, the first update
 * check finds nothing newer and the crash report carries [version:1.0]. Login state lives in the
 * State shared preferences: one test clears it directly and logs in midway, one logs in with
 * TestSupport.loginAs, and the rest leave it as it is.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.general.MyCard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * Kept so tests can change server data and read the feedback and crashLogs lists it records.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The reset matters because the update test raises the version to 1.1 on the shared
        // server.
        server.data.getJSONObject("appVersion").put("version", "1.0");
    }

    /** Info as My card's "意见反馈" button opens it. */
    private Info openFromMyCard() {
        MyCard card = Robolectric.buildActivity(MyCard.class).setup().get();
        View button = card.findViewById(R.id.btnFeedback);
        button.performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(Info.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Info.class, next).setup().get();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentAndKeptForTheUser() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        Info info = openFromMyCard();
        info.findViewById(R.id.info_feedback).performClick();
        assertEquals(View.VISIBLE, info.updateLayout.getVisibility());
        ((EditText) info.findViewById(R.id.editText_userinfo)).setText("挂号页面加载太慢了");
        ((EditText) info.findViewById(R.id.editText_userAddr)).setText("13800000001");
        // The wait ends only once the success dialog is up; by then the last element of the
        // feedback list is the entry just sent.
        info.doneButton.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "反馈成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        JSONArray kept = server.list("feedback");
        JSONObject last = kept.getJSONObject(kept.length() - 1);
        assertEquals("zhangsan", last.getString("user"));
        assertEquals("挂号页面加载太慢了", last.getString("content"));
        // Back from the form shows the info page again.
        info.backButton.performClick();
        assertEquals(View.VISIBLE, info.infoLayout.getVisibility());
    }

    @Test
    public void feedbackNeedsLoginAndFiveCharacters() {
        // Writing LoginState 0 straight into the preferences logs the user out without going
        // through any screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("State", 0).edit().putInt("LoginState", 0).commit();
        Info info = openFromMyCard();
        info.findViewById(R.id.info_feedback).performClick();
        assertEquals("如果您有宝贵的意见，请登录再反馈", latestToast());
        assertEquals(View.GONE, info.updateLayout.getVisibility());

        // Logging in on the open activity lets the same screen accept the feedback button on the
        // second click.
        TestSupport.loginAs(info, "zhangsan");
        info.findViewById(R.id.info_feedback).performClick();
        // Clicking done on an empty form gives the empty-form toast before any length check.
        info.doneButton.performClick();
        assertEquals("还未填写反馈信息，请先填写反馈信息。", latestToast());
        ((EditText) info.findViewById(R.id.editText_userinfo)).setText("太慢");
        // Two characters fall short of the five-character minimum.
        info.doneButton.performClick();
        assertEquals("请输入至少5个字符!", latestToast());
    }

    @Test
    public void updateCheckOffersANewerVersionAndSaysWhenCurrent() throws Exception {
        Info info = openFromMyCard();
        info.findViewById(R.id.info_update).performClick();
        TestSupport.waitFor(() -> "当前已是最新版本".equals(latestToast()));

        // Raising the server's version above the 1.0 set in setUp makes the second check offer an
        // update.
        server.data.getJSONObject("appVersion").put("version", "1.1");
        info.findViewById(R.id.info_update).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "有新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened address must be exactly the server's androidUrl.
        assertEquals(server.data.getJSONObject("appVersion").getString("androidUrl"), view.getDataString());
    }

    @Test
    public void anUncaughtExceptionIsReportedWithTheVersion() {
        // The main activity is built first so the application's instance exists before the handler
        // is called.
        Robolectric.buildActivity(MainActivity.class).setup();
        int before = server.list("crashLogs").length();
        assertNotNull(CrashApplication.getInstance());
        // The default handler is called directly rather than by throwing, so the test thread keeps
        // running and can wait for the new crashLogs entry.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash for the report"));
        TestSupport.waitFor(() -> server.list("crashLogs").length() > before);
        // optString(before) reads the entry appended after the count taken earlier; the report
        // must hold both the exception message and the version tag.
        String report = server.list("crashLogs").optString(before);
        assertTrue(report, report.contains("crash for the report"));
        assertTrue(report, report.contains("[version:1.0]"));
    }
}
