package com.belrebex.hospital.zhe2.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Starts the push service (XmppConnection) for the current user, keeping the icon its
 * notifications show.
 */
public class QueueNotifier {
	final Context context;

	public QueueNotifier(Context context) {
		this.context = context;
	}

	public void setIcon(int icon) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				XmppManager.PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putInt("NOTIFICATION_ICON", icon);
		// commit writes before returning, so a read of NOTIFICATION_ICON made afterwards sees the
		// new icon.
		editor.commit();
	}

	public void show() {
		// ServiceStarter runs on a new thread, so the caller does not wait for it.
		new Thread(new ServiceStarter(this)).start();
	}
}
