package com.belrebex.hospital.zhe2.push;

class ReconnectInterruptTask implements Runnable {
	final ReconnectThread thread;
	private final InterruptedException exception;

	ReconnectInterruptTask(ReconnectThread thread, InterruptedException exception) {
		this.thread = thread;
		this.exception = exception;
	}

	/**
	 * Runs on the handler's thread and gives the interrupt to the connection listener's
	 * reconnectionFailed(Exception).
	 */
	public void run() {
		thread.connection.getConnectionListener().reconnectionFailed(this.exception);
	}
}
