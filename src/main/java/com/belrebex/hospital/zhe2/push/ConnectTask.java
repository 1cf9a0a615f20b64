package com.belrebex.hospital.zhe2.push;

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
		XmppManager.log.a("ConnectTask.run()...");

		// When already connected, no new connection is built and the existing one is kept;
		// finishTask() still runs.
		if (!xmppManager.isConnected()) {
			// Create the configuration for this new connection
			ConnectionConfiguration connConfig = new ConnectionConfiguration(
					xmppManager.host, xmppManager.serviceName);
			connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
			connConfig.setSASLAuthenticationEnabled(false);			
			connConfig
					.setCompressionEnabled(false);
			connConfig.setReconnectionAllowed(true);

			XMPPConnection connection = new XMPPConnection(connConfig);
			// The connection is stored before connecting, so it stays set on the manager even when
			// the connect attempt throws.
			xmppManager.setConnection(connection);

			try {
				// Connect to the server
				connection.connect();
				XmppManager.log.a( "XMPP connected successfully");

			} catch (XMPPException xee) {
				XmppManager.log.d("XMPP connection failed " + xee.getMessage());
				xee.printStackTrace();
			}

			xmppManager.finishTask();

		} else {
			XmppManager.log.a("XMPP connected already");
			xmppManager.finishTask();
		}
	}
}
