package com.belrebex.hospital.zhe2.push;

import android.util.Log;

public class ConnectionListener implements b.a.a.j {
	private static final String TAG = LogTag
			.tagFor(ConnectionListener.class);

	private final XmppManager connection;

	public ConnectionListener(XmppManager connection) {
		this.connection = connection;
	}

	@Override
	public void a() {
		Log.d(TAG, "connectionClosed()...");
	}

	@Override
	public void a(Exception e) {
		Log.d(TAG, "connectionClosedOnError()...");
		// Calls k() only when a connection exists and f() is true. The reconnection thread starts
		// either way.
		if (connection.getConnection() != null && connection.getConnection().f()) {
			connection.getConnection().k();
		}
		connection.startReconnectionThread();
	}

	@Override
	public void b() {
		Log.d(TAG, "reconnectionSuccessful()...");

	}

	@Override
	public void b(Exception e) {
		Log.d(TAG, "reconnectionFailed()...");

	}
}
