/*
 * Wraps XmppConnection.startConnection as a Runnable so it can be handed to an executor or
 * handler.
 */
package com.belrebex.hospital.zhe2.push;

class ConnectionRunnable implements Runnable {
	final XmppConnection connection;

    ConnectionRunnable(XmppConnection connection) {
        this.connection = connection;
    }

	public void run() {
		connection.startConnection();
	}
}
