/*
 * Robolectric tests for the queue screen: the user's own queues and their detail, the fee prompt
 * paid from the balance, department call boards, subscriptions to call alerts, and screens opened
 * from a notification. The server's "queues" data moves forward on every read, so each test first
 * restores it from a seed copy. The user's balance is saved before each test and written back
 * after it. Static flags on Queuing and Globals are reset, because they outlive the activities.
 * Many expected numbers follow from how many reads a flow makes before it checks the screen.
 */
package com.belrebex.hospital.zhe2.queuing;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.common.Globals;
import com.belrebex.hospital.zhe2.healthconsultation.PullDownListView;
import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.healthpedia.HealthPediaTest;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.push.XmppConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My queues, the pay prompt, call boards, subscriptions and notifications. */
@RunWith(RobolectricTestRunner.class)
public class QueuingTest {
	/**
	 * Static, so it is captured once, from the data as first seen, before any test has advanced
	 * the queues.
	 */
	private static String seed;
	/**
	 * Saved per test so that payment tests can compare against it and restore() can put it back.
	 */
	private double balance;

	@Before
	public void reset() throws Exception {
		// The queues advance on every look: each test starts from the seed.
		if (seed == null) {
			// toString makes a full copy, and each new JSONObject(seed) gives every test its own
			// fresh data.
			seed = server().data.getJSONObject("queues").toString();
		}
		server().data.put("queues", new JSONObject(seed));
		balance = user().getDouble("balance");
		// These static values would carry over from the previous test's screens, so they are reset
		// to the first-load state.
		Globals.text = "";
		Queuing.expertMode = false;
		Queuing.firstLoad = true;
		// Login comes after the data reset, so the queues are read as zhangsan.
		TestSupport.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void restore() throws Exception {
		user().put("balance", balance);
	}

	static JSONObject user() {
		// The server's live user object, so balance changes made by the screen show up here and
		// restore() affects the server.
		return server().find("users", "name", "zhangsan");
	}

	static JSONArray queues(String key) throws Exception {
		return server().data.getJSONObject("queues").getJSONArray(key);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		// A fresh row view from the adapter, which need not match a child on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static void click(ListView list, int position) {
		// Passes the built row with id 0, which is enough for the screen's click listeners.
		list.performItemClick(row(list, position), position, 0);
	}

	static int count(ListView list) {
		ListAdapter a = list.getAdapter();
		// Returns -1 while no adapter is set, so waitFor conditions stay false until the data
		// loads instead of throwing.
		return a == null ? -1 : a.getCount();
	}

	/** Home tile 3 opens the queues. */
	static Queuing open() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		// A fresh view for tile 3 is built, and the click goes to its main_gridview_item_line
		// child.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.main_gridview_item_line).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Queuing.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Queuing.class, next).setup().get();
	}

	/** Categories, then the first category's first department (心血管内科): its normal board. */
	static Queuing openBoard() {
		// Each level of the department browser is loaded from the server, so the test waits for
		// every list before clicking into it.
		Queuing q = open();
		q.findViewById(R.id.btnQueuingKeshi).performClick();
		ListView categories = (ListView) q.findViewById(R.id.lvQueuingDeptMainList);
		waitFor(() -> count(categories) == 2);
		assertEquals("内科", text(row(categories, 0), R.id.title));
		click(categories, 0);
		ListView departments = (ListView) q.findViewById(R.id.lvQueuingDeptDetailList);
		waitFor(() -> count(departments) == 2);
		assertEquals("心血管内科", text(row(departments, 0), R.id.title));
		click(departments, 0);
		// The board is ready once listView2 has orders.
		waitFor(() -> count((ListView) q.findViewById(R.id.listView2)) > 0);
		return q;
	}

	@Test
	public void myQueuesListDetailAndRefresh() throws Exception {
		Queuing q = open();
		ListView list = (ListView) q.findViewById(R.id.ListView1);
		waitFor(() -> count(list) == 2);
		View first = row(list, 0);
		assertEquals("心血管内科", text(first, R.id.QlText2));
		assertEquals("第5位", text(first, R.id.QlText4));
		// The place text is colored by position: 5th is drawn in R.color.bule and 12th in
		// R.color.yellow.
		assertEquals(q.getResources().getColor(R.color.bule), ((TextView) first.findViewById(R.id.QlText4)).getCurrentTextColor());
		View second = row(list, 1);
		assertEquals("第12位", text(second, R.id.QlText4));
		assertEquals(q.getResources().getColor(R.color.yellow), ((TextView) second.findViewById(R.id.QlText4)).getCurrentTextColor());

		// The look made the clinic call number 3: two people are ahead, 22 minutes each.
		click(list, 0);
		// Opening a queue swaps the main layout for the detail layout instead of starting a new
		// activity.
		assertEquals(View.VISIBLE, q.findViewById(R.id.ltQueuingDetail).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.ltQueuingMain).getVisibility());
		assertEquals("5号", text(q, R.id.mynumber));
		assertEquals("第3号", text(q, R.id.leftnumber));
		assertEquals("2", text(q, R.id.leftpeople));
		assertEquals("44分钟", text(q, R.id.leftTime));
		assertEquals("08:00-11:00", text(q, R.id.scheduleTime));

		q.findViewById(R.id.btnQueuingDetailRefresh).performClick();
		// The refresh is one more read, so number 4 is called. That leaves 5 − 4 = 1 person ahead,
		// at 22 minutes.
		waitFor(() -> "第4号".equals(text(q, R.id.leftnumber)));
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(q, R.id.leftpeople));
		assertEquals("22分钟", text(q, R.id.leftTime));

		// Back shows my queues again.
		q.findViewById(R.id.btnQueuingBack).performClick();
		// Running the main looper lets the restored list lay out its two children.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.onScreen(list));
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void owedFeeIsPaidFromTheBalanceThenTheListLoads() throws Exception {
		// An owed fee of 2 for zhangsan makes the screen ask for payment before it loads the list.
		queues("fees").put(new JSONObject().put("user", "zhangsan").put("amount", 2));
		Queuing q = open();
		// Passing the previous dialog waits for a newer one. Null accepts the first dialog that
		// appears.
		AlertDialog prompt = TestSupport.waitForDialog(null);
		assertEquals("查询排队信息需支付2.0元，是否从余额中支付？", shadowOf(prompt).getMessage().toString());
		// In these dialogs, the negative button is the one that goes ahead with payment.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AlertDialog paid = TestSupport.waitForDialog(prompt);
		assertEquals("支付成功！", shadowOf(paid).getMessage().toString());
		assertEquals(balance - 2, user().getDouble("balance"), 0.001);
		// A successful payment removes the fee entry on the server.
		assertEquals(0, queues("fees").length());
		paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Only after the success dialog is closed does the list load.
		waitFor(() -> count((ListView) q.findViewById(R.id.ListView1)) == 2);
	}

	@Test
	public void shortBalanceFailsThePaymentAndCancelClosesTheScreen() throws Exception {
		// A fee of one more than the balance cannot be covered, so the prompt opens with the
		// short-balance wording.
		queues("fees").put(new JSONObject().put("user", "zhangsan").put("amount", balance + 1));
		Queuing q = open();
		AlertDialog prompt = TestSupport.waitForDialog(null);
		assertTrue(shadowOf(prompt).getMessage().toString().startsWith("余额不足"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AlertDialog failed = TestSupport.waitForDialog(prompt);
		assertEquals("支付失败！", shadowOf(failed).getMessage().toString());
		assertEquals(balance, user().getDouble("balance"), 0.001);

		// The fee is still owed, so a new screen asks again. Its positive button declines and
		// finishes the screen.
		Queuing again = open();
		AlertDialog second = TestSupport.waitForDialog(failed);
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(again::isFinishing);
	}

	@Test
	public void callBoardOfADepartmentNormalAndExpert() throws Exception {
		Queuing q = openBoard();
		assertEquals("心血管内科叫号信息", text(q, R.id.paidui_title));
		assertEquals(View.VISIBLE, q.findViewById(R.id.ltQueuingDeptDetailConent).getVisibility());
		ListView orders = (ListView) q.findViewById(R.id.listView2);
		// The list look and this one called numbers 3 and 4: 4 to 8 are on the board.
		assertEquals(5, count(orders));
		View first = row(orders, 0);
		assertEquals("1", text(first, R.id.tvText1));
		assertEquals("孙*", text(first, R.id.tvText2));
		assertEquals("上午第4号", text(first, R.id.tvText3));
		assertEquals("3楼1诊室", text(first, R.id.tvText4));
		// Only some orders carry the returnVisit mark: row 2 does and row 0 does not.
		assertEquals(View.GONE, first.findViewById(R.id.returnVisit).getVisibility());
		assertEquals(View.VISIBLE, row(orders, 2).findViewById(R.id.returnVisit).getVisibility());
		// Before the user subscribes, the board offers subscribe and hides unsubscribe.
		assertEquals(View.VISIBLE, q.findViewById(R.id.book_queue_info).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.cancel_queue_info).getVisibility());

		// This button switches the board to expert orders, which load asynchronously.
		q.findViewById(R.id.button1_queuing).performClick();
		waitFor(() -> count(orders) == 2);
		assertEquals("杨*军", text(row(orders, 0), R.id.tvText2));
		assertEquals("3楼专家诊室", text(row(orders, 0), R.id.tvText4));
	}

	@Test
	public void keywordSearchOpensTheBoardOfTheFoundDepartment() throws Exception {
		Queuing q = open();
		q.findViewById(R.id.btnQueuingKeshi).performClick();
		waitFor(() -> count((ListView) q.findViewById(R.id.lvQueuingDeptMainList)) == 2);
		((EditText) q.findViewById(R.id.searchEditText)).setText("消化");
		ListView results = (ListView) q.findViewById(R.id.searchLietView);
		waitFor(() -> count(results) == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("消化内科", text(row(results, 0), R.id.title));
		click(results, 0);
		waitFor(() -> "消化内科叫号信息".equals(text(q, R.id.paidui_title)));
		// Opening a found department hides the ltQueuing_new section and shows its board.
		assertEquals(View.GONE, q.findViewById(R.id.ltQueuing_new).getVisibility());
		// The list look and this one called numbers 4 and 5: 5 to 14 are on the board.
		assertEquals(10, count((ListView) q.findViewById(R.id.listView2)));
	}

	static BookQueueInfo subscribePage(Queuing q) {
		q.findViewById(R.id.book_queue_info).performClick();
		// The subscribe page is a separate activity and gets the department through the intent.
		Intent next = shadowOf(q).getNextStartedActivity();
		assertEquals(BookQueueInfo.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(BookQueueInfo.class, next).setup().get();
	}

	static void submit(BookQueueInfo page, String phone, String number) {
		((EditText) page.findViewById(R.id.phoneNumeber_editText)).setText(phone);
		((EditText) page.findViewById(R.id.BookNumeberr_editText)).setText(number);
		// The same page can be submitted more than once, which the refusal test relies on.
		page.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void subscribeShowsTheNotifierAndUnsubscribeFlipsBack() throws Exception {
		Queuing q = openBoard();
		BookQueueInfo page = subscribePage(q);
		assertEquals("心血管内科", text(page, R.id.name));
		((Spinner) page.findViewById(R.id.Bookspinner)).setSelection(1);
		submit(page, "13800000001", "7");
		waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored subscription has the board's department id d1, the phone and the wanted
		// number.
		JSONObject s = queues("subscriptions").getJSONObject(0);
		assertEquals("d1", s.getString("departmentId"));
		assertEquals("13800000001", s.getString("phone"));
		assertEquals(7, s.getInt("requiredNumber"));
		assertEquals("2", s.getString("interval"));
		// A successful subscription closes the page and swaps the board's buttons to unsubscribe.
		assertTrue(page.isFinishing());
		assertEquals(View.GONE, q.findViewById(R.id.book_queue_info).getVisibility());
		assertEquals(View.VISIBLE, q.findViewById(R.id.cancel_queue_info).getVisibility());
		// The queue notifier starts the push service.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		assertEquals(XmppConnection.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		q.findViewById(R.id.cancel_queue_info).performClick();
		waitFor(() -> "取消订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, queues("subscriptions").length());
		assertEquals(View.VISIBLE, q.findViewById(R.id.book_queue_info).getVisibility());

		// Nothing left to cancel: the server's refusal is shown.
		q.findViewById(R.id.cancel_queue_info).performClick();
		waitFor(() -> "您没有订阅该科室的叫号".equals(ShadowToast.getTextOfLatestToast()));

		// Back to my queues: a refresh still asks as the logged-in user.
		for (int i = 0; i < 3; i++) {
			q.findViewById(R.id.btnQueuingBack).performClick();
		}
		ListView mine = (ListView) q.findViewById(R.id.ListView1);
		// The refresh must load the list itself. It must not start another screen or change the
		// saved LoginState, so a phone given while subscribing does not replace the login.
		q.findViewById(R.id.queuingshuaxin).performClick();
		waitFor(() -> count(mine) == 2 && mine.getChildCount() == 2);
		assertTrue(TestSupport.onScreen(mine));
		assertNull(shadowOf(q).getNextStartedActivity());
		assertEquals(1, q.getSharedPreferences("State", 0).getInt("LoginState", -1));
	}

	@Test
	public void myRecordsStillLoadAfterSubscribingWithAnotherPhone() throws Exception {
		// The phone differs from the logged-in user's. The records screen must still load for
		// zhangsan.
		submit(subscribePage(openBoard()), "13900000002", "7");
		waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		// Home tile 1: my registration records, as the logged-in user.
		HealthPedia pedia = HealthPediaTest.openFromHome();
		// The records list is the inner listView of the PullDownListView.
		ListView records = ((PullDownListView) pedia.findViewById(R.id.seach_list)).listView;
		// No other screen is started instead, and the empty-list view stays hidden.
		assertNull(shadowOf(pedia).getNextStartedActivity());
		assertTrue(TestSupport.onScreen(records));
		assertEquals(View.GONE, pedia.findViewById(R.id.tvHealthMainList).getVisibility());
	}

	@Test
	public void badPhoneOrNumberOrAPassedNumberIsRefused() throws Exception {
		Queuing q = openBoard();
		BookQueueInfo page = subscribePage(q);
		// A 10-digit phone and number 501 are refused locally, so the toasts are checked without
		// waiting and nothing reaches the server.
		submit(page, "1380000000", "7");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		submit(page, "13800000001", "501");
		assertEquals("就诊号应该1-500之间", ShadowToast.getTextOfLatestToast());
		assertEquals(0, queues("subscriptions").length());
		// After a local refusal, the page stays open for correction.
		assertTrue(!page.isFinishing());

		// Number 1 was called already: the stand-in refuses it and the page closes.
		submit(page, "13800000001", "1");
		// The server's refusal still closes the page, and nothing is stored.
		waitFor(() -> "该号已过，无法订阅".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page.isFinishing());
		assertEquals(0, queues("subscriptions").length());
	}

	@Test
	public void notificationOpensTheListOrTheDetail() throws Exception {
		// A notification opens Queuing directly. Its type picks the list or the detail, and its
		// URI names the user's queues, optionally with a department id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Queuing.class)
				.putExtra("ISPN", true).putExtra("type", "arrangementNotify")
				.putExtra("NOTIFICATION_URI", "zhangsan/orderqueues");
		// The list type shows the user's two queues without going through home.
		Queuing list = Robolectric.buildActivity(Queuing.class, intent).setup().get();
		waitFor(() -> count((ListView) list.findViewById(R.id.ListView1)) == 2);

		// The same intent is reused with the detail type and a URI ending in department d2.
		intent.putExtra("type", "arrangementDetailNotify").putExtra("NOTIFICATION_URI", "zhangsan/orderqueues/d2");
		Queuing detail = Robolectric.buildActivity(Queuing.class, intent).setup().get();
		waitFor(() -> detail.findViewById(R.id.ltQueuingDetail).getVisibility() == View.VISIBLE);
		assertEquals("消化内科", text(detail, R.id.departext));
		// Position 12 with number 5 called leaves 12 − 5 = 7 people ahead.
		assertEquals("12", text(detail, R.id.mynumber));
		// The list look and this one called numbers 4 and 5: seven people are ahead.
		assertEquals("(第7位)", text(detail, R.id.leftnumber));
		assertNotNull(text(detail, R.id.leftTime));
		// The detail is shown in place, and no other activity is started.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
