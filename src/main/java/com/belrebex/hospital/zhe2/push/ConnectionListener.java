/*
 * Smack connection listener for XmppManager that logs each callback. Only connectionClosedOnError
 * acts, by disconnecting and starting the manager's reconnection thread.
 */
package com.belrebex.hospital.zhe2.push;

import android.util.Log;

public class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {
	/**
	 * Yields "Androidpn_ConnectionListener".
	 */
	private static final String TAG = LogTag
			.tagFor(ConnectionListener.class);

	private final XmppManager connection;

	public ConnectionListener(XmppManager connection) {
		this.connection = connection;
	}

	@Override
	public void connectionClosed() {
		Log.d(TAG, "connectionClosed()...");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.d(TAG, "connectionClosedOnError()...");
		// Disconnects only when a connection exists and is still connected. The reconnection
		// thread starts either way.
		if (connection.getConnection() != null && connection.getConnection().isConnected()) {
			connection.getConnection().disconnect();
		}
		connection.startReconnectionThread();
	}

	@Override
	public void reconnectingIn(int seconds) {
		Log.d(TAG, "reconnectingIn()...");
	}

	@Override
	public void reconnectionSuccessful() {
		Log.d(TAG, "reconnectionSuccessful()...");

	}

	@Override
	public void reconnectionFailed(Exception e) {
		// ReconnectInterruptTask hands a reconnect thread's InterruptedException to a listener's
		// reconnectionFailed; this implementation only logs it.
		Log.d(TAG, "reconnectionFailed()...");

	}
}
