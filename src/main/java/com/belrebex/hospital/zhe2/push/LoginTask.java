package com.belrebex.hospital.zhe2.push;

import android.content.SharedPreferences;
import android.util.Log;

import b.a.a.ai;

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
		// Credentials are written to preferences on every run, before the login check, even when
		// already logged in.
		SharedPreferences.Editor editor = xmppManager.preferences.edit();
		editor.putString("XMPP_USERNAME", xmppManager.username);
		editor.putString("XMPP_PASSWORD", xmppManager.password);
		editor.commit();

		if (!xmppManager.isLoggedIn()) {
			Log.d("q", "LoginTask username=" + xmppManager.username);
			Log.d("q", "LoginTask password=***");
			try {
				xmppManager.getConnection().a(
						xmppManager.getUsername(), xmppManager.getPassword(),
						"Smack");
				Log.d("q", "Loggedn in successfully");

				// send the presence
				if (xmppManager.getPresence() != null) {
					xmppManager.getConnection().a(xmppManager.getPresence());
				}

				// ChatManager的一些支持，接收XMPP发过来的消息
				b.a.a.b.b_2 filter = new b.a.a.b.b_2(b.a.a.c.j.chat);
				// The connection listener is added for chat-type packets only after a successful
				// login.
				b.a.a.n listener = xmppManager.getConnectionListener();
				xmppManager.chatManager.a(listener, filter);

				xmppManager.finishTask();

			} catch (ai xee) {
				 Log.e("q","LoginTask.run()... xmpp error");
				Log.e("q", "Failed to login to xmpp server. Caused by: "
						+ xee.getMessage());

				// An error message containing "401" goes to handleAuthError(); any other message,
				// or a null one, goes to handleLoginError().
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
