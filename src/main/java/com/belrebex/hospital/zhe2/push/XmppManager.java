/*
 * Holds the state of the push connection and the queue of its tasks. connect queues a connect
 * task, a register task and a login task in that order, and disconnect queues a disconnect task.
 * addTask submits a task at once only when nothing is running or waiting; otherwise it adds the
 * task to taskList. A task in the queue starts only after the previous task calls finishTask, so
 * each task must call finishTask exactly once. The service's TaskCounter goes up by one for each
 * task added and down by one when that task finishes or can't be submitted. The account is read
 * from the preferences and written back to them.
 */
package com.belrebex.hospital.zhe2.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Future;

/**
 * Keeps the push service's XMPP connection: queues the connect, register, login and disconnect
 * tasks and runs them one after another on the service's executor. The server's host and port
 * are read from res/raw/push.properties (xmppHost, xmppPort).
 */
public class XmppManager {
	static final String PREFERENCES = "push_preferences";

	static final String TAG = LogTag.tagFor(XmppManager.class);

	private final XmppConnection service;
	/**
	 * Holds XMPP_USERNAME and XMPP_PASSWORD. Whether these keys exist decides isRegistered.
	 */
	final SharedPreferences preferences;
	final String host;
	final int port;
	String username;
	String password;
	XMPPConnection connection;

	private final ConnectionListener connectionListener;
	private final NotificationPacketListener notificationPacketListener;
	private final Handler handler;
	private final List<Runnable> taskList = new ArrayList<Runnable>();
	/**
	 * True from the moment a task is submitted until it calls finishTask. It is only read and
	 * written while holding the taskList lock.
	 */
	private boolean running = false;
	private ReconnectThread reconnection;

	public XmppManager(XmppConnection service) {
		this.service = service;
		preferences = service.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		Properties settings = new Properties();
		try {
			InputStream in = service.getResources().openRawResource(R.raw.push);
			settings.load(in);
			in.close();
		} catch (IOException e) {
			// If reading fails, host stays null and port falls back to 5222.
			Log.e(TAG, "push settings not readable: " + e.getMessage());
		}
		host = settings.getProperty("xmppHost");
		// A value that isn't a number makes parseInt throw, and the constructor fails.
		port = Integer.parseInt(settings.getProperty("xmppPort", "5222"));
		// If no account is stored, both fields start empty. isRegistered checks whether the keys
		// exist, not what they hold.
		username = preferences.getString("XMPP_USERNAME", "");
		password = preferences.getString("XMPP_PASSWORD", "");
		connectionListener = new ConnectionListener(this);
		notificationPacketListener = new NotificationPacketListener(this);
		// Created with no Looper argument, so it is bound to the Looper of the thread that
		// constructs the manager.
		handler = new Handler();
	}

	public Context getContext() {
		return service;
	}

	public void connect() {
		// Starting from an idle queue, the connect task is submitted right away, the register and
		// login tasks wait in taskList, and the counter rises to 3.
		addTask(new ConnectTask(this));
		addTask(new RegisterTask(this));
		addTask(new LoginTask(this));
	}

	public void disconnect() {
		synchronized (this) {
			if (reconnection != null) {
				// The interrupt is sent while holding the lock, so startReconnectionThread can't
				// replace the thread at the same moment.
				reconnection.interrupt();
			}
		}
		// The disconnect is queued behind any tasks that are still waiting, so it runs after them.
		addTask(new DisconnectTask(this));
	}

	public synchronized void startReconnectionThread() {
		// Only one reconnection thread is alive at a time. A thread that has ended is replaced.
		if (reconnection == null || !reconnection.isAlive()) {
			reconnection = new ReconnectThread(this);
			reconnection.setName("Xmpp Reconnection Thread");
			reconnection.start();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}

	public ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	public NotificationPacketListener getNotificationPacketListener() {
		return notificationPacketListener;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Presence getPresence() {
		// A new available presence is built on each call.
		return new Presence(Presence.Type.available);
	}

	boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	boolean isLoggedIn() {
		return isConnected() && connection.isAuthenticated();
	}

	boolean isRegistered() {
		return preferences.contains("XMPP_USERNAME") && preferences.contains("XMPP_PASSWORD");
	}

	/** The server refused the stored account: it is forgotten, so the next connect registers. */
	void handleAuthError() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("XMPP_USERNAME");
		editor.remove("XMPP_PASSWORD");
		editor.commit();
		finishTask();
	}

	void handleLoginError() {
		// The failed login task still has to finish, or the queue would stay blocked.
		startReconnectionThread();
		finishTask();
	}

	/** Called when a task is done: starts the next queued one. */
	public void finishTask() {
		synchronized (taskList) {
			running = false;
			if (!taskList.isEmpty()) {
				Runnable runnable = taskList.remove(0);
				running = true;
				// A null result means the next task wasn't accepted. The counter is then lowered
				// for that task as well, and the tasks still in taskList stay there.
				if (service.getTaskSubmitter().submit(runnable) == null) {
					running = false;
					service.getTaskCounter().decrement();
				}
			}
		}
		// This decrement is for the task that just finished. In the connect example, the counter
		// goes from 3 to 2 here while the register task starts.
		service.getTaskCounter().decrement();
	}

	private void addTask(Runnable runnable) {
		// The counter is raised before the lock is taken, so the task is counted even while it
		// waits in taskList.
		service.getTaskCounter().increment();
		synchronized (taskList) {
			// A task that is queued behind others is counted here and submitted later by
			// finishTask.
			if (taskList.isEmpty() && !running) {
				running = true;
				Future future = service.getTaskSubmitter().submit(runnable);
				if (future == null) {
					running = false;
					service.getTaskCounter().decrement();
				}
			} else {
				taskList.add(runnable);
			}
		}
	}
}
