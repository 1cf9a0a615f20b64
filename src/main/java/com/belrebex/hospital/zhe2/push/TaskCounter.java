/*
 * Adjusts the taskCount of the counter returned by connection.getTaskCounter, locking that object
 * for each change.
 */
package com.belrebex.hospital.zhe2.push;

import android.util.Log;

public class TaskCounter {
	/* package */XmppConnection connection;
	public int taskCount;

	public void increment() {
		synchronized (connection.getTaskCounter()) {
			connection.getTaskCounter().taskCount += 1;
			Log.d("q", "Incremented task count to " + taskCount);
		}
	}

	public void decrement() {
		synchronized (connection.getTaskCounter()) {
			connection.getTaskCounter().taskCount -= 1;
			Log.d("q", "Decremented task count to " + taskCount);
		}
	}
}
