/*
 * Posts and cancels one ongoing notification whose tap opens Symbols, and keeps its three settings
 * in the private "profile" preferences. showNotification reads the style and icon settings each
 * time it is called. A change to either setting therefore shows only after the notification is
 * posted again. Posting and cancelling share NOTIFICATION_ID, so a repost replaces the earlier
 * notification instead of adding a second one.
 */
package com.lanlalin.coolsymbols;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.lanlalin.coolsymbols.select.Symbols;

/**
 * The ongoing notification that opens Symbols, and its settings: whether the app launches from the
 * notification, its style ("new" or "old") and whether it hides the icon.
 */
public class MyNotification {

	static final int NOTIFICATION_ID = 1;

	public void showNotification(Context context) {
		Intent intent = new Intent(context, Symbols.class);
		// The PendingIntent fires from outside any activity, so NEW_TASK is needed to start
		// Symbols from it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
		// refresh it, rather than create new ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);
		// An ongoing notification can't be swiped away by the user; clearNotification is the way
		// this class removes it.
		builder.setOngoing(true);
		builder.setContentIntent(pendingIntent);
		// The blank icon keeps the status bar free of the app's icon.
		builder.setSmallIcon(readNoDisplayNotificationIcon(context) ? R.drawable.blank_icon
				: R.drawable.notifiction_icon);
		// Any stored style other than exactly "new" falls back to the plain title and text.
		if (readNotifictionStyle(context).equals("new")) {
			builder.setContent(new RemoteViews(context.getPackageName(), R.layout.notification_bar));
		} else {
			builder.setContentTitle(context.getString(R.string.app_name));
			builder.setContentText(context.getString(R.string.app_start));
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	public void clearNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
	}

	// 读取启动方式，true为从通知栏启动
	public boolean readNotifictionState(Context context) {
		// The false default is the case StartInBoot treats as "start FloatButtonService instead".
		return profile(context).getBoolean("fromNotification", false);
	}

	public void writeNotificationState(Context context, boolean b) {
		profile(context).edit().putBoolean("fromNotification", b).commit();
	}

	public String readNotifictionStyle(Context context) {
		// An unset style reads as "new", so a fresh install gets the custom RemoteViews layout.
		return profile(context).getString("notificationStyle", "new");
	}

	public void writeNotifictionStyle(Context context, String style) {
		profile(context).edit().putString("notificationStyle", style).commit();
	}

	public boolean readNoDisplayNotificationIcon(Context context) {
		return profile(context).getBoolean("noDisplayNotificationIcon", false);
	}

	public void writeNoDisplayNotificationIcon(Context context, boolean b) {
		profile(context).edit().putBoolean("noDisplayNotificationIcon", b).commit();
	}

	/**
	 * The "profile" file is shared with ListStyle, StartInBoot, Tips and PromoUtils, so key names
	 * must stay distinct across all of them.
	 */
	private SharedPreferences profile(Context context) {
		return context.getSharedPreferences("profile", Context.MODE_PRIVATE);
	}
}
