/*
 * Closes the manager's connection if it is open, then calls finishTask in either case.
 */
package com.belrebex.hospital.zhe2.push;

import android.util.Log;

/**
 * A runnable task to disconnect from the server.
 */
class DisconnectTask implements Runnable {
	final XmppManager xmppManager;

	DisconnectTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void run() {
		if (xmppManager.isConnected()) {
			Log.i(XmppManager.TAG, "terminatePersistentConnection()... run()");
			// The listener is removed first so it does not react to this deliberate close.
			xmppManager.getConnection().removeConnectionListener(xmppManager.getConnectionListener());
			xmppManager.getConnection().disconnect();
		}
		xmppManager.finishTask();
	}
}
