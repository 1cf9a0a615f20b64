/*
 * An Android service that hosts the push connection. It owns a single-thread executor, along with
 * a TaskCounter and TaskSubmitter that point back to it, and creates an XmppManager when the
 * service is created. onCreate registers NotificationReceiver for the show-notification action and
 * submits a ConnectionRunnable. onDestroy undoes these steps: it unregisters the receiver, queues
 * a disconnect and shuts down the executor.
 */
package com.belrebex.hospital.zhe2.push;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push service: keeps the connection to the push server (through XmppManager) while it runs,
 * its tasks run one at a time on its own executor. Its NotificationReceiver shows the messages.
 */
public class XmppConnection extends Service {
	/**
	 * A single thread, so submitted tasks run one after another in the order they were submitted.
	 */
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	private final TaskCounter taskCounter = new TaskCounter();
	private final TaskSubmitter taskSubmitter = new TaskSubmitter();
	private final NotificationReceiver notificationReceiver = new NotificationReceiver();
	private XmppManager xmppManager;

	public XmppConnection() {
		// The helpers are created together with this object, so the back-links are set here,
		// before onCreate can use them.
		taskCounter.connection = this;
		taskSubmitter.connection = this;
	}

	public static Intent getIntent() {
		// An explicit component, given by package and class name, so only this service can match
		// the intent.
		return new Intent().setClassName("com.belrebex.hospital.zhe2.pockethospital",
				XmppConnection.class.getName());
	}

	@Override
	public void onCreate() {
		xmppManager = new XmppManager(this);
		// RECEIVER_NOT_EXPORTED means the receiver only gets broadcasts sent from within this app.
		registerReceiver(notificationReceiver, new IntentFilter("org.androidpn.client.SHOW_NOTIFICATION"), RECEIVER_NOT_EXPORTED);
		taskSubmitter.submit(new ConnectionRunnable(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding isn't supported, so the service runs only while it is started.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		xmppManager.disconnect();
		// shutdown lets tasks that were already submitted finish, including a DisconnectTask
		// queued just above if it was submitted, but refuses any new tasks.
		executorService.shutdown();
	}

	public void startConnection() {
		xmppManager.connect();
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public TaskCounter getTaskCounter() {
		return taskCounter;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}
}
