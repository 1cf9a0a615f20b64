package com.belrebex.hospital.zhe2.push;

import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The push client against prosody on this machine (stubs/prosody/start.sh): after login the push
 * service registers and logs in the user's XMPP account, and a chat message from another XMPP client
 * becomes the SHOW_NOTIFICATION broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String ACTION = "org.androidpn.client.SHOW_NOTIFICATION";
	private ServiceController<XmppConnection> service;
	private XMPPConnection sender;

	@After
	public void stop() {
		if (service != null) {
			service.destroy();
		}
		if (sender != null) {
			sender.disconnect();
		}
	}

	/** Logs in on my card, which shows the queue notifier; the service it starts is run here. */
	void loginStartsThePushService() {
		TestSupport.server();
		MyCard card = Robolectric.buildActivity(MyCard.class).setup().get();
		((TextView) card.findViewById(R.id.tfLoginUser)).setText("zhangsan");
		((TextView) card.findViewById(R.id.tfLoginPass)).setText("123456");
		card.findViewById(R.id.btnLogin).performClick();
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(XmppConnection.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(XmppConnection.class, started).create();
	}

	/** Another XMPP client, with an account of its own on the same server. */
	void connectSender() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222);
		config.setSASLAuthenticationEnabled(false);
		sender = new XMPPConnection(config);
		sender.connect();
		try {
			new AccountManager(sender).createAccount("pushsender", "sender-pass");
		} catch (XMPPException e) {
			// registered by an earlier run
		}
		sender.login("pushsender", "sender-pass", "test");
	}

	/** Sends the body to the user until the app's client, once logged in, broadcasts it. */
	Intent deliver(String body) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Message message = new Message("zhangsan@127.0.0.1", Message.Type.chat);
			message.setBody(body);
			sender.sendPacket(message);
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				if (ACTION.equals(i.getAction())) {
					return i;
				}
			}
		}
		throw new AssertionError("no notification broadcast");
	}

	@Test
	public void chatMessageBecomesTheNotificationBroadcast() throws Exception {
		loginStartsThePushService();
		connectSender();
		Intent shown = deliver("{\"userName\":\"张三\",\"content\":\"您前面还有2人\","
				+ "\"uri\":\"zhangsan/orderqueues\",\"type\":\"arrangementNotify\"}");
		assertEquals("张三,您有信息！", shown.getStringExtra("NOTIFICATION_TITLE"));
		assertEquals("您前面还有2人", shown.getStringExtra("NOTIFICATION_MESSAGE"));
		assertEquals("zhangsan/orderqueues", shown.getStringExtra("NOTIFICATION_URI"));
		assertEquals("arrangementNotify", shown.getStringExtra("type"));
		// The account was registered (or found registered) and kept for the next start.
		assertEquals("zhangsan", RuntimeEnvironment.getApplication()
				.getSharedPreferences(XmppManager.PREFERENCES, 0).getString("XMPP_USERNAME", null));
	}

	@Test
	public void bodyThatIsNotJsonKeepsTheFallbackExtras() throws Exception {
		loginStartsThePushService();
		connectSender();
		Intent shown = deliver("plain text");
		assertEquals("title", shown.getStringExtra("NOTIFICATION_TITLE"));
		assertEquals("test", shown.getStringExtra("NOTIFICATION_MESSAGE"));
		assertFalse(shown.hasExtra("NOTIFICATION_URI"));
		assertTrue(shown.hasExtra("NOTIFICATION_TITLE"));
	}
}
