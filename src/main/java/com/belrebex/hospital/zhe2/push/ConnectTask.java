/*
 * Runs on a worker to open an XMPP connection to the manager's host and port when none is open
 * yet, storing the new connection in the manager before connecting. finishTask is called whether
 * connect succeeds, throws XMPPException, or is skipped because a connection is already open.
 */
package com.belrebex.hospital.zhe2.push;

import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * A runnable task to connect the server.
 */
class ConnectTask implements Runnable {

	final XmppManager xmppManager;

	ConnectTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void run() {
		Log.d(XmppManager.TAG, "ConnectTask.run()...");

		if (!xmppManager.isConnected()) {
			// Create the configuration for this new connection
			ConnectionConfiguration connConfig = new ConnectionConfiguration(
					xmppManager.host, xmppManager.port);
			connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
			connConfig.setSASLAuthenticationEnabled(false);			
			connConfig
					.setCompressionEnabled(false);
			connConfig.setReconnectionAllowed(true);

			XMPPConnection connection = new XMPPConnection(connConfig);
			// The connection is stored before connect() so the manager holds it even when
			// connecting fails.
			xmppManager.setConnection(connection);

			try {
				// Connect to the server
				connection.connect();
				Log.d(XmppManager.TAG, "XMPP connected successfully");

			} catch (XMPPException xee) {
				Log.e(XmppManager.TAG, "XMPP connection failed " + xee.getMessage());
				xee.printStackTrace();
			}

			xmppManager.finishTask();

		} else {
			Log.d(XmppManager.TAG, "XMPP connected already");
			xmppManager.finishTask();
		}
	}
}
