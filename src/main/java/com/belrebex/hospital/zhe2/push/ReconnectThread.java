/*
 * Background thread that retries XmppManager.connect with a growing delay until it is interrupted.
 * An interrupt during sleep is posted to the manager's handler as a ReconnectInterruptTask, which
 * reports it as a reconnection failure.
 */
package com.belrebex.hospital.zhe2.push;

import android.util.Log;

public class ReconnectThread extends Thread {
	private static final String TAG = LogTag
			.tagFor(ReconnectThread.class);

	private int attempts;

	final XmppManager connection;

	ReconnectThread(XmppManager connection) {
		this.connection = connection;
		this.attempts = 0;
	}

	/**
	 * Attempts 0–7 wait 10 s, 8–13 wait 60 s, 14–20 wait 300 s, and above 20 wait 600 s; e.g. with
	 * attempts at 9 the wait is 60 s.
	 */
	private int delaySeconds() {
		if (attempts > 20) {
			return 10 * 60;
		} else if (attempts > 13) {
			return 5 * 60;
		} else if (attempts > 7) {
			return 60;
		}
		return 10;
	}

	public void run() {
		
		try {
			while (!this.isInterrupted()) {
				Log.d(TAG, "Trying to reconnect in " + delaySeconds()
						+ " seconds");
				sleep(delaySeconds() * 1000L);
				connection.connect();
				// Counted after every connect call whatever its outcome; only an interrupt ends
				// the loop.
				attempts++;
			}
			
		} catch (InterruptedException e) {
			connection.getHandler().post(new ReconnectInterruptTask(this,
					e));
			return;
		}
	}
}
