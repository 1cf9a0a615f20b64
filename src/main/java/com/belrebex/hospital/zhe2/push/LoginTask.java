/*
 * Saves the manager's username and password to its preferences, then logs in over the manager's
 * connection if it is not logged in yet. After a successful login it sends the presence, if any,
 * adds the notification listener for chat messages and the connection listener, and calls
 * finishTask. A failed login goes to handleAuthError or handleLoginError instead, so finishTask is
 * not called on that path.
 */
package com.belrebex.hospital.zhe2.push;

import android.content.SharedPreferences;
import android.util.Log;

import org.jivesoftware.smack.XMPPException;

class LoginTask implements Runnable {

	final XmppManager xmppManager;

	LoginTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void run() {

		Log.i("q", "LoginTask.run()...");

		xmppManager.setUsername(xmppManager.username);
		xmppManager.setPassword(xmppManager.password);

		Log.d("q", "RegisterTask username=" + xmppManager.username);
		Log.d("q", "RegisterTask password=***");
		// The credentials are stored under XMPP_USERNAME and XMPP_PASSWORD on every run, before
		// the login check, with a synchronous commit.
		SharedPreferences.Editor editor = xmppManager.preferences.edit();
		editor.putString("XMPP_USERNAME", xmppManager.username);
		editor.putString("XMPP_PASSWORD", xmppManager.password);
		editor.commit();

		if (!xmppManager.isLoggedIn()) {
			Log.d("q", "LoginTask username=" + xmppManager.username);
			Log.d("q", "LoginTask password=***");
			try {
				// The resource name is fixed as Smack.
				xmppManager.getConnection().login(
						xmppManager.getUsername(), xmppManager.getPassword(),
						"Smack");
				Log.d("q", "Loggedn in successfully");

				// send the presence
				if (xmppManager.getPresence() != null) {
					xmppManager.getConnection().sendPacket(xmppManager.getPresence());
				}

				// ChatManager的一些支持，接收XMPP发过来的消息
				org.jivesoftware.smack.filter.MessageTypeFilter filter = new org.jivesoftware.smack.filter.MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat);
				// The notification listener is added for chat-type packets, and the connection listener
				// watches for drops, only after a successful login.
				org.jivesoftware.smack.PacketListener listener = xmppManager.getNotificationPacketListener();
				xmppManager.connection.addPacketListener(listener, filter);
				xmppManager.getConnection().addConnectionListener(xmppManager.getConnectionListener());

				xmppManager.finishTask();

			} catch (XMPPException xee) {
				 Log.e("q","LoginTask.run()... xmpp error");
				Log.e("q", "Failed to login to xmpp server. Caused by: "
						+ xee.getMessage());

				// An XMPPException whose message contains 401 is treated as bad credentials; any
				// other XMPPException, including one with a null message, goes to
				// handleLoginError.
				String INVALID_CREDENTIALS_ERROR_CODE = "401";
				String errorMessage = xee.getMessage();
				if (errorMessage != null
						&& errorMessage
								.contains(INVALID_CREDENTIALS_ERROR_CODE)) {
					xmppManager.handleAuthError();
				} else {
					xmppManager.handleLoginError();
				}
			} catch (Exception e) {
				Log.e("q","LoginTask.run()... other error");
				Log.e("q", "Failed to login to xmpp server. Caused by: "
						+ e.getMessage());
				xmppManager.handleLoginError();
			}
		} else {
			Log.i("q","Logged in already");
			xmppManager.finishTask();
		}
	}
}
