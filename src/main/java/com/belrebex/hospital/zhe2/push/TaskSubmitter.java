/*
 * Submits runnables to the connection's executor only while it is neither shut down nor
 * terminated. It returns the Future, or null when the task is null or the executor is closed.
 */
package com.belrebex.hospital.zhe2.push;

import java.util.concurrent.Future;

public class TaskSubmitter {
	
	/* package */XmppConnection connection;

	public Future submit(Runnable task) {
		Future result = null;
		if (!connection.getExecutorService().isTerminated()
				&& !connection.getExecutorService().isShutdown() && task != null)
			result = connection.getExecutorService().submit(task);
		return result;
	}
	
}
