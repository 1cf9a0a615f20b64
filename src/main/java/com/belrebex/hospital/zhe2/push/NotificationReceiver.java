/*
 * Turns a push broadcast into a system notification. The screen that a tap opens is chosen from
 * the type extra and then from the end of NOTIFICATION_URI. The notification is posted on the
 * "push" channel with the broadcast's title and message.
 */
package com.belrebex.hospital.zhe2.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.queuing.Queuing;
import com.belrebex.hospital.zhe2.sheet.Sheet;

/**
 * Shows a SHOW_NOTIFICATION broadcast as a notification with the icon QueueNotifier stored. Its tap
 * opens Queuing for the queue types, Sheet for a URI ending in sheets, HealthPedia for one ending in
 * arrange, with ISPN and the broadcast's extras.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String uri = intent.getStringExtra("NOTIFICATION_URI");
		String type = intent.getStringExtra("type");
		Class<?> screen = null;
		// The type is tested before the URI, so a queue type wins even when the URI ends in
		// sheets. If nothing matches, screen stays null and the notification is posted without a
		// tap action.
		if ("arrangementNotify".equals(type) || "arrangementDetailNotify".equals(type)) {
			screen = Queuing.class;
		} else if (uri != null && uri.endsWith("sheets")) {
			screen = Sheet.class;
		} else if (uri != null && uri.endsWith("arrange")) {
			screen = HealthPedia.class;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the channel on each broadcast is allowed; a channel that already exists keeps
		// its settings.
		manager.createNotificationChannel(new NotificationChannel("push", "消息", NotificationManager.IMPORTANCE_DEFAULT));
		// The time is cast to an int. This value is both the notification id and the PendingIntent
		// request code, so a later notification neither replaces an earlier one nor shares its
		// extras.
		int id = (int) System.currentTimeMillis();
		Notification.Builder builder = new Notification.Builder(context, "push")
				.setSmallIcon(context.getSharedPreferences(XmppManager.PREFERENCES, Context.MODE_PRIVATE)
						.getInt("NOTIFICATION_ICON", 0))
				.setContentTitle(intent.getStringExtra("NOTIFICATION_TITLE"))
				.setContentText(intent.getStringExtra("NOTIFICATION_MESSAGE"))
				.setAutoCancel(true);
		if (screen != null) {
			// All of the broadcast's extras, type and URI included, are passed on to the screen.
			// NEW_TASK is needed because a notification starts the activity from outside any task.
			Intent open = new Intent(context, screen).putExtras(intent).putExtra("ISPN", true)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(id, builder.build());
	}
}
