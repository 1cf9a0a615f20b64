/*
 * Drives the lab-report screens under Robolectric against the shared server from TestSupport. Each
 * test logs a user in, opens my reports from the home grid, lists the reports and opens one
 * report's items. From there it follows on to the explanation dialogs, the landscape table, the
 * query-by-order-number screen or the fee payment. Every screen is built from the intent the
 * previous screen started, so the order of clicks matters. Asynchronous loads are awaited with
 * waitFor on adapter counts or on text.
 */
package com.belrebex.hospital.zhe2.sheet;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.departmentlist.LandScapeActivity;
import com.belrebex.hospital.zhe2.departmentlist.LandScapeActivity2;
import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Lab reports: my reports, item explanations, the landscape table, the report query, the fee. */
@RunWith(RobolectricTestRunner.class)
public class SheetTest {

	@Before
	public void reset() {
		// Runs before every test. The return value is ignored, so only the call's effect on the
		// shared server matters here.
		server();
		// These user fields are static and outlive a single test in the same JVM. Nulling them
		// keeps one test's card holder from leaking into the next.
		CardUiHelper.userCode = null;
		CardUiHelper.userName = null;
		CardUiHelper.idCardNum = null;
	}

	/**
	 * Assumes the id names a TextView. A missing view fails with a NullPointerException rather
	 * than an assertion.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Asks the adapter for a new row with no recycled view. The row therefore shows the adapter's
	 * current data even when the list has never been laid out.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Clicks with a new row and an item id of 0, so any listener that reads the id always sees 0.
	 */
	static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, 0);
	}

	/**
	 * Returns -1 while no adapter is set. This lets a wait for count == 0 tell a loaded empty list
	 * apart from one that has not loaded yet.
	 */
	static int count(ListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? -1 : a.getCount();
	}

	/**
	 * Reads the message through the dialog's shadow. A dialog without a message makes toString
	 * throw.
	 */
	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Home tile 2 opens my reports of the logged-in user. */
	static Sheet openMyReports(String user) {
		// Logs in before MainActivity is created, so the home screen starts in the logged-in
		// state.
		TestSupport.loginAs(RuntimeEnvironment.getApplication(), user);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		// Builds the item at grid position 2 and clicks its inner line view directly, instead of
		// going through the grid's item click.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.main_gridview_item_line).performClick();
		// Taking the started intent removes it, so a later call sees only activities started after
		// this one.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Sheet.class.getName(), next.getComponent().getClassName());
		// Builds the Sheet from that intent, so it gets whatever extras the home screen put in.
		return Robolectric.buildActivity(Sheet.class, next).setup().get();
	}

	@Test
	public void myReportsListThenInspectionDetailIsColouredAndReviewed() throws Exception {
		// Marks report S1001 unread first, so the test can show that opening its detail sets
		// reviewed to true on the server.
		server().find("sheets", "id", "S1001").put("reviewed", false);
		Sheet sheet = openMyReports("zhangsan");
		ListView list = (ListView) sheet.findViewById(R.id.lvSheetInformation);
		// The reports load asynchronously. Waiting for exactly 3 also proves no other user's
		// reports are listed.
		waitFor(() -> count(list) == 3);
		// Newest first: S1002 (urine, reviewed), S1001 (blood), S1003 (exam).
		assertEquals("尿常规", text(row(list, 0), R.id.tvText2));
		assertEquals("已查看", text(row(list, 0), R.id.tvText4));
		View blood = row(list, 1);
		assertEquals("血常规", text(blood, R.id.tvText2));
		assertEquals("2026-11-20", text(blood, R.id.tvText3));
		assertEquals("未查看", text(blood, R.id.tvText4));
		// The unread label uses the colour resource named bule.
		assertEquals(sheet.getResources().getColor(R.color.bule), ((TextView) blood.findViewById(R.id.tvText4)).getCurrentTextColor());

		click(list, 1);
		// Reads the activity's detail list field directly, because its items load only after the
		// click.
		ListView items = sheet.detailListView;
		waitFor(() -> count(items) == 4);
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.ltSheetDetail).getVisibility());
		assertEquals(View.GONE, sheet.findViewById(R.id.ltSheetMain).getVisibility());
		assertEquals("张三", ((TextView) sheet.findViewById(R.id.tvSheetUser)).getText().toString());
		assertEquals("王医生", ((TextView) sheet.findViewById(R.id.tvSheetDoc)).getText().toString());
		// Status comes from the reference range: above red, below green, within black.
		int[] colours = {Color.RED, Color.BLACK, Color.GREEN, Color.BLACK};
		String[] names = {"白细胞计数", "红细胞计数", "血红蛋白", "血小板计数"};
		// The loop pairs each index with names[i] and colours[i], so both arrays follow the
		// report's item order.
		for (int i = 0; i < 4; i++) {
			View r = row(items, i);
			assertEquals(names[i], text(r, R.id.tvsheet3));
			assertEquals(colours[i], ((TextView) r.findViewById(R.id.tvsheet4)).getCurrentTextColor());
		}
		assertEquals("10^9/L", text(row(items, 0), R.id.tvsheet5));
		assertEquals("3.5-9.5", text(row(items, 0), R.id.tvsheet6));
		// Checked only after the items have loaded: opening the detail writes reviewed back to the
		// server.
		assertTrue(server().find("sheets", "id", "S1001").getBoolean("reviewed"));

		// Back returns to the list; the exam report shows its impression and description.
		SheetNavigator.goBack(sheet);
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.ltSheetMain).getVisibility());
		// Position 2 is the exam report. It fills the impression and description panel (Rt_Two)
		// and hides the button that leads to the table, unlike lab reports.
		click(list, 2);
		TextView impression = (TextView) sheet.findViewById(R.id.tvimpression);
		// Waits for any non-empty impression, because the text arrives after an asynchronous load.
		waitFor(() -> impression.getText().length() > 0);
		assertEquals("两肺未见明显异常。", impression.getText().toString());
		assertTrue(((TextView) sheet.findViewById(R.id.tvdescription)).getText().toString().startsWith("胸廓对称"));
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.Rt_Two).getVisibility());
		assertEquals(View.GONE, sheet.showDetailButton.getVisibility());
	}

	@Test
	public void sessionEndedElsewhereSendsTheUserToMyCard() {
		TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
		// A login on another device replaces the token.
		server().issueToken("zhangsan");
		// Builds the Sheet with no intent; only the stale session should drive what happens next.
		Sheet sheet = Robolectric.buildActivity(Sheet.class).setup().get();
		waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
		assertEquals(MyCard.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
		// The default of -1 tells a missing key apart from a written 0, so the assertion proves
		// that LoginState was reset.
		assertEquals(0, sheet.getSharedPreferences("State", 0).getInt("LoginState", -1));
	}

	@Test
	public void itemExplanationOrWebSearchWhenThereIsNone() throws Exception {
		Sheet sheet = openMyReports("zhangsan");
		ListView list = (ListView) sheet.findViewById(R.id.lvSheetInformation);
		waitFor(() -> count(list) == 3);
		click(list, 1);
		waitFor(() -> count(sheet.detailListView) == 4);
		click(sheet.detailListView, 2);
		// Passing null waits for any dialog. Passing an earlier dialog, as below, waits for one
		// that differs from it.
		AlertDialog explain = TestSupport.waitForDialog(null);
		assertTrue(message(explain).startsWith("血红蛋白是红细胞内运输氧的蛋白"));
		explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Urine protein has no explanation: 638 offers a web search of the item's name.
		SheetNavigator.goBack(sheet);
		click(list, 0);
		waitFor(() -> count(sheet.detailListView) == 3);
		click(sheet.detailListView, 0);
		// Passes the explanation dialog so the wait ignores the dialog that is already showing.
		AlertDialog none = TestSupport.waitForDialog(explain);
		assertEquals("没有找到条目的解释，是否要求百度一下？", message(none));
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the button click posted to the main looper before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent search = shadowOf(sheet).getNextStartedActivity();
		// A web-search intent carrying the item name as its query is what the search offer starts.
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("尿蛋白", search.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void moreOpensLandscapeTableWhoseRowsAreExplained() throws Exception {
		Sheet sheet = openMyReports("zhangsan");
		ListView list = (ListView) sheet.findViewById(R.id.lvSheetInformation);
		waitFor(() -> count(list) == 3);
		click(list, 0);
		waitFor(() -> count(sheet.detailListView) == 3);
		// On a lab report this button starts LandScapeActivity with the report's items.
		sheet.showDetailButton.performClick();
		Intent next = shadowOf(sheet).getNextStartedActivity();
		assertEquals(LandScapeActivity.class.getName(), next.getComponent().getClassName());
		LandScapeActivity table = Robolectric.buildActivity(LandScapeActivity.class, next).setup().get();
		ListView rows = (ListView) table.findViewById(R.id.show_detial);
		// Checked right after setup with no wait, so the table's rows must already be there once
		// the activity is created.
		assertEquals(3, count(rows));
		assertEquals("尿糖", text(row(rows, 1), R.id.tvsheet3));
		assertEquals(Color.RED, ((TextView) row(rows, 1).findViewById(R.id.tvsheet4)).getCurrentTextColor());
		click(rows, 1);
		AlertDialog explain = TestSupport.waitForDialog(null);
		assertTrue(message(explain).startsWith("正常尿液中几乎不含糖"));
		// Row 2 has no explanation, so the search-offer dialog replaces the explanation dialog.
		click(rows, 2);
		AlertDialog none = TestSupport.waitForDialog(explain);
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("尿比重", shadowOf(table).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
	}

	/** My reports' query button opens the query screen. */
	static QuerySheet openQuery(String idCardNum) {
		Sheet sheet = openMyReports("zhangsan");
		CardUiHelper.idCardNum = idCardNum;
		View button = sheet.findViewById(R.id.button_query_sheet);
		assertTrue(TestSupport.onScreen(button));
		button.performClick();
		Intent next = shadowOf(sheet).getNextStartedActivity();
		assertEquals(QuerySheet.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(QuerySheet.class, next).setup().get();
	}

	/**
	 * Types the order number and submits it. Returns null when QuerySheet starts nothing, which is
	 * how refused input shows up.
	 */
	static Sheet2 query(QuerySheet query, String orderNo) {
		((TextView) query.findViewById(R.id.sheet_query_content_edit_doctor)).setText(orderNo);
		query.findViewById(R.id.sheet_query_content_btn).performClick();
		Intent next = shadowOf(query).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(Sheet2.class, next).setup().get();
	}

	@Test
	public void reportQueryByIdAndOrderNumberShowsTheReportAndItsTable() throws Exception {
		QuerySheet query = openQuery("110101198505050021");
		assertEquals("110101198505050021", ((TextView) query.findViewById(R.id.sheet_query_content_edit_id)).getText().toString());
		Sheet2 found = query(query, "20261203");
		ListView list = (ListView) found.findViewById(R.id.lvSheetInformation);
		// Exactly one report matches this ID and order number.
		waitFor(() -> count(list) == 1);
		assertEquals("肝功能", text(row(list, 0), R.id.tvText2));
		click(list, 0);
		waitFor(() -> count(found.detailListView) == 2);
		assertEquals("李四", ((TextView) found.findViewById(R.id.tvSheetUser)).getText().toString());
		assertEquals(Color.RED, ((TextView) row(found.detailListView, 0).findViewById(R.id.tvsheet4)).getCurrentTextColor());

		found.showDetailButton.performClick();
		Intent next = shadowOf(found).getNextStartedActivity();
		// Sheet2's button leads to LandScapeActivity2 rather than LandScapeActivity.
		LandScapeActivity2 table = Robolectric.buildActivity(LandScapeActivity2.class, next).setup().get();
		ListView rows = (ListView) table.findViewById(R.id.show_detial);
		assertEquals(2, count(rows));
		click(rows, 0);
		assertTrue(message(TestSupport.waitForDialog(null)).startsWith("谷丙转氨酶主要存在于肝细胞中"));
	}

	@Test
	public void theQueryScreenOpenedAgainShowsTheOrderNumberUsedLast() {
		// A successful query is run first, so the order number is stored before the query screen
		// is opened again.
		Sheet2 found = query(openQuery("110101198505050021"), "20261203");
		waitFor(() -> count((ListView) found.findViewById(R.id.lvSheetInformation)) == 1);
		// openQuery logs in again and builds a fresh Sheet and QuerySheet, so the prefilled value
		// can only come from stored state.
		TextView orderNo = (TextView) openQuery("110101198505050021").findViewById(R.id.sheet_query_content_edit_doctor);
		assertTrue(TestSupport.onScreen(orderNo));
		assertEquals("20261203", orderNo.getText().toString());
	}

	@Test
	public void wrongOrderNumberFindsNothingAndMalformedOnesAreRefused() {
		// Logged out, the report screen's button opens the query.
		CardUiHelper.idCardNum = "110101198505050021";
		// No login happens here, because reset cleared the user fields and this test does not log
		// in.
		SheetUnlogin unlogin = Robolectric.buildActivity(SheetUnlogin.class).setup().get();
		((ViewGroup) unlogin.findViewById(R.id.sheet_layout_btn)).getChildAt(0).performClick();
		Intent next = shadowOf(unlogin).getNextStartedActivity();
		assertEquals(QuerySheet.class.getName(), next.getComponent().getClassName());
		QuerySheet query = Robolectric.buildActivity(QuerySheet.class, next).setup().get();
		Sheet2 found = query(query, "20261204");
		ListView list = (ListView) found.findViewById(R.id.lvSheetInformation);
		// An unknown number still opens Sheet2, but with an empty adapter: the count is 0, not -1.
		waitFor(() -> count(list) == 0);

		// An eight-digit number was accepted above. Seven digits, or a letter in the number, start
		// nothing and show the same toast.
		assertNull(query(query, "2026120"));
		assertEquals("请填输入正确的病案号码！", ShadowToast.getTextOfLatestToast());
		assertNull(query(query, "2026120a"));
		assertEquals("请填输入正确的病案号码！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidFeeIsPaidFromTheBalanceThenTheListLoads() throws Exception {
		// Builds a user name from nanoTime modulo 100000, for example "sheetpay" followed by up to
		// five digits. This keeps the name apart from users already on the shared server.
		String name = "sheetpay" + System.nanoTime() % 100000;
		// A balance of 1 against a fee of 2 makes the app ask for payment with an
		// insufficient-balance prompt.
		JSONObject user = new JSONObject().put("name", name).put("balance", 1);
		server().list("users").put(user);
		server().list("sheetFees").put(new JSONObject().put("user", name).put("amount", 2));

		Sheet sheet = openMyReports(name);
		AlertDialog prompt = TestSupport.waitForDialog(null);
		assertTrue(message(prompt), message(prompt).startsWith("余额不足"));
		// Changes the same JSONObject that sits in the server's users list, so the payment made
		// after the click sees a balance of 10 and leaves 10 − 2 = 8.
		user.put("balance", 10);
		// "确定" is the negative button of this dialog.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AlertDialog paid = TestSupport.waitForDialog(prompt);
		assertEquals("支付成功！", message(paid));
		assertEquals(8, user.getDouble("balance"), 0.001);
		// A paid fee is removed from the server.
		assertNull(server().find("sheetFees", "user", name));
		paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ListView list = (ListView) sheet.findViewById(R.id.lvSheetInformation);
		// Once payment succeeds the report list loads (empty for this new user), and the screen
		// stays open.
		waitFor(() -> count(list) == 0);
		assertFalse(sheet.isFinishing());
	}
}
