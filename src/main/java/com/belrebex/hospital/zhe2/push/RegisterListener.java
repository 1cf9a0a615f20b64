/*
 * Handles the reply the server sends to a registration IQ. A RESULT reply, or an ERROR reply with
 * code 409 or condition "conflict", counts as success. In that case the name and password are set
 * on XmppManager and written to its preferences, which is what isRegistered later checks. Any
 * other reply is only logged.
 */
package com.belrebex.hospital.zhe2.push;

import android.content.SharedPreferences;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * Waits for the server's answer to the registration: on success, or when the account exists
 * already (409), keeps the user name and password for the login; then the next task runs.
 */
class RegisterListener implements PacketListener {
	final RegisterTask task;
	private final String name;
	private final String password;

	RegisterListener(RegisterTask task, String name, String password) {
		this.task = task;
		this.name = name;
		this.password = password;
	}

	@Override
	public void processPacket(Packet packet) {
		// Packets that aren't IQs are ignored, and the listener stays registered for the real
		// reply.
		if (!(packet instanceof IQ)) {
			return;
		}
		IQ response = (IQ) packet;
		XmppManager xmppManager = task.xmppManager;
		boolean exists = response.getType() == IQ.Type.ERROR
				&& (response.getError().getCode() == 409
						|| "conflict".equals(response.getError().getCondition()));
		if (response.getType() == IQ.Type.RESULT || exists) {
			xmppManager.setUsername(name);
			xmppManager.setPassword(password);
			SharedPreferences.Editor editor = xmppManager.preferences.edit();
			editor.putString("XMPP_USERNAME", name);
			editor.putString("XMPP_PASSWORD", password);
			// commit writes the values before returning, so the account is stored before the next
			// task starts.
			editor.commit();
		} else {
			Log.e("q", "Registering the XMPP account failed: " + response.getError());
		}
		// Whatever the reply was, the listener removes itself and calls finishTask. This is how
		// RegisterTask signals that it is done, and without it the queue would stay blocked.
		xmppManager.connection.removePacketListener(this);
		xmppManager.finishTask();
	}
}
