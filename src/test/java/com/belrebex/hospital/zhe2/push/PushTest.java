package com.belrebex.hospital.zhe2.push;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.pockethospital.AppRunner;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.queuing.Queuing;
import com.belrebex.hospital.zhe2.sheet.Sheet;

import java.util.UUID;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The push client against prosody on this machine (stubs/prosody/start.sh): after login the push
 * service registers and logs in the user's XMPP account, and a chat message from another XMPP client
 * shows as a notification whose tap opens the screen the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** A new user each run, so the push client registers a new XMPP account. */
	private final String name = "push" + UUID.randomUUID().toString().substring(0, 8);
	/**
	 * A JSON snapshot of the queues, taken before the test changes them, so stop() can put them
	 * back.
	 */
	private String queues;
	private ServiceController<XmppConnection> service;
	private XMPPConnection sender;

	@Before
	public void newUser() throws Exception {
		queues = server().data.getJSONObject("queues").toString();
		// The login in loginStartsThePushService uses password "123456".
		server().list("users").put(new JSONObject().put("name", name).put("password", "123456"));
	}

	@After
	public void stop() throws Exception {
		if (service != null) {
			service.destroy();
		}
		if (sender != null) {
			// The sender's account is deleted before disconnecting, since deleting it needs the
			// live connection; otherwise every run would leave an account on the server.
			new AccountManager(sender).deleteAccount();
			sender.disconnect();
		}
		// Looking at a queue advances it: the queues go back as they were.
		server().data.put("queues", new JSONObject(queues));
	}

	/**
	 * From the app's start, the home screen's my-card tile asks for the login, which shows the queue
	 * notifier; the service it starts is run here.
	 */
	void loginStartsThePushService() {
		Activity home = AppRunner.launch();
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		// Tile 4 is the my-card tile; a freshly inflated tile view is clicked.
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.main_gridview_item_line).performClick();
		MyCard card = Robolectric.buildActivity(MyCard.class, shadowOf(home).getNextStartedActivity()).setup().get();
		((TextView) card.findViewById(R.id.tfLoginUser)).setText(name);
		((TextView) card.findViewById(R.id.tfLoginPass)).setText("123456");
		card.findViewById(R.id.btnLogin).performClick();
		// The login starts the service asynchronously; peek keeps the intent for
		// getNextStartedService.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(XmppConnection.class.getName(), started.getComponent().getClassName());
		// Only create() runs on the service here.
		service = Robolectric.buildService(XmppConnection.class, started).create();
	}

	/** Another XMPP client, with a new account of its own on the same server. */
	void connectSender() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222);
		// With SASL disabled, Smack logs in with the older non-SASL authentication.
		config.setSASLAuthenticationEnabled(false);
		sender = new XMPPConnection(config);
		sender.connect();
		// A random account name keeps runs from colliding on the server.
		String account = "sender" + UUID.randomUUID().toString().substring(0, 8);
		new AccountManager(sender).createAccount(account, "sender-pass");
		sender.login(account, "sender-pass", "test");
	}

	/** Sends the body to the user until the app's client, once logged in, shows it as the message. */
	Notification deliver(String body, String message) throws Exception {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Resends every 500 ms for up to 20 seconds, because the app's client logs in on its own
		// schedule. Each round idles the main looper so that posted notifications appear.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// The address is the user's name at the server's domain, 127.0.0.1.
			Message chat = new Message(name + "@127.0.0.1", Message.Type.chat);
			chat.setBody(body);
			sender.sendPacket(chat);
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				// String.valueOf turns a missing content text into "null", so that case never
				// matches instead of throwing.
				if (message.equals(String.valueOf(shadowOf(n).getContentText()))) {
					return n;
				}
			}
		}
		throw new AssertionError("no notification " + message);
	}

	/** A message from 张三 with the URI and type; its notification must show that title and text. */
	Notification notification(String content, String uri, String type) throws Exception {
		// The JSON is built by concatenation, so content and uri must not contain quotes or
		// backslashes. The uri gets the user name as a prefix.
		Notification shown = deliver("{\"userName\":\"张三\",\"content\":\"" + content + "\",\"uri\":\"" + name + uri
				+ "\",\"type\":\"" + type + "\"}", content);
		assertEquals("张三,您有信息！", shadowOf(shown).getContentTitle());
		assertEquals(R.drawable.logo, shown.getSmallIcon().getResId());
		return shown;
	}

	/** Taps the notification: the screen it opens comes from the notification, with the message's extras. */
	<T extends Activity> T tap(Notification shown, Class<T> screen, String content, String uri) throws Exception {
		// Fires the notification's PendingIntent; idling delivers the resulting activity start.
		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("ISPN", false));
		assertEquals("张三,您有信息！", open.getStringExtra("NOTIFICATION_TITLE"));
		assertEquals(content, open.getStringExtra("NOTIFICATION_MESSAGE"));
		assertEquals(name + uri, open.getStringExtra("NOTIFICATION_URI"));
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	/** Waits until the view shows the text on screen. */
	static void showsOnScreen(View parent, int id, String text) {
		// Screens load their data asynchronously, so this polls until the view exists, is on
		// screen and shows the text.
		waitFor(() -> {
			View v = parent.findViewById(id);
			return v != null && TestSupport.onScreen(v)
					&& text.equals(((TextView) v).getText().toString());
		});
	}

	@Test
	public void messagesShowNotificationsWhoseTapsOpenTheScreensTheyName() throws Exception {
		// The user waits in the cardiology queue, has a report and a registration record.
		server().data.getJSONObject("queues").getJSONArray("boards").getJSONObject(0).getJSONArray("patients")
				.put(new JSONObject().put("number", 9).put("name", "李*").put("user", name));
		server().list("sheets").put(new JSONObject().put("id", name).put("user", name).put("typeName", "肝功能")
				.put("reportType", "inspection").put("date", "2026-12-01").put("generateTime", "2026-12-01 09:00"));
		// A record in department d2, shown as 消化内科 on the records list.
		server().list("records").put(new JSONObject().put("id", name).put("user", name).put("departmentId", "d2")
				.put("date", "2026-12-01").put("number", 4).put("scope", 0).put("status", 3));
		loginStartsThePushService();
		connectSender();

		Notification queued = notification("您前面还有2人", "/orderqueues/d1", "arrangementDetailNotify");
		Queuing queue = tap(queued, Queuing.class, "您前面还有2人", "/orderqueues/d1");
		showsOnScreen(queue.getWindow().getDecorView(), R.id.departext, "心血管内科");
		assertEquals("9", ((TextView) queue.findViewById(R.id.mynumber)).getText().toString());

		Notification report = notification("您的报告已出", "/sheets", "sheet");
		Sheet sheet = tap(report, Sheet.class, "您的报告已出", "/sheets");
		showsOnScreen(sheet.findViewById(R.id.lvSheetInformation), R.id.tvText2, "肝功能");

		Notification record = notification("您的挂号已确认", "/arrange", "arrange");
		HealthPedia pedia = tap(record, HealthPedia.class, "您的挂号已确认", "/arrange");
		showsOnScreen(pedia.findViewById(R.id.seach_list), R.id.tvRecordDepartment, "消化内科");

		// The new account was registered and kept for the next start.
		assertEquals(name, app.getSharedPreferences(XmppManager.PREFERENCES, 0).getString("XMPP_USERNAME", null));
	}

	@Test
	public void bodyThatIsNotJsonShowsTheFallbackWithNothingToOpen() throws Exception {
		loginStartsThePushService();
		connectSender();
		// A body that is not JSON still produces a notification, with title "title" and text
		// "test", but no tap action.
		Notification shown = deliver("plain text", "test");
		assertEquals("title", shadowOf(shown).getContentTitle());
		assertNull(shown.contentIntent);
	}
}
