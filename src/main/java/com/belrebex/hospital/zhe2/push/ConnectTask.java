package com.belrebex.hospital.zhe2.push;

import b.a.a.ah;
import b.a.a.ai;
import b.a.a.g_2;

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
			g_2 connConfig = new g_2(
					xmppManager.host, xmppManager.serviceName);
			connConfig.a(b.a.a.h.required);
			connConfig.c(false);			
			connConfig
					.b(false);
			connConfig.d(true);

			ah connection = new ah(connConfig);
			// The connection is stored before connecting, so it stays set on the manager even when
			// the connect attempt throws.
			xmppManager.setConnection(connection);

			try {
				// Connect to the server
				connection.v();
				XmppManager.log.a( "XMPP connected successfully");

			} catch (ai xee) {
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
