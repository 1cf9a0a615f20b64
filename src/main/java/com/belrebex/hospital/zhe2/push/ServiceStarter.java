/*
 * Runnable that starts the service from XmppConnection.getIntent using the owning QueueNotifier's
 * context.
 */
package com.belrebex.hospital.zhe2.push;

import android.content.Intent;

class ServiceStarter implements Runnable {
	final QueueNotifier owner;

    ServiceStarter(QueueNotifier thread) {
        this.owner = thread;
    }

	public void run() {
		Intent intent = XmppConnection.getIntent();
		owner.context.startService(intent);
	}
}
