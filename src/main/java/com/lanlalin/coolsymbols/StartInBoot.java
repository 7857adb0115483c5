/*
 * At boot, starts one launcher when "startInBoot" is true: the notification if "fromNotification"
 * is true, otherwise FloatButtonService. Both flags live in "profile". The read and write methods
 * use the context field, so they work only after the one-argument constructor or onReceive has set
 * it; the no-argument constructor leaves it null.
 */
package com.lanlalin.coolsymbols;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stores the start-in-boot flag, and at boot starts the saved launcher when the flag is set.
 */
public class StartInBoot extends BroadcastReceiver {

	Context context;

	// Made by the system for BOOT_COMPLETED.
	public StartInBoot() {
	}

	public StartInBoot(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored first because readStartInBootState reads the field, not this parameter.
		this.context = context;
		if (readStartInBootState()) {
			MyNotification myNotification = new MyNotification();
			// Exactly one of the two launchers starts: with the flag unset, the service is the
			// default.
			if (myNotification.readNotifictionState(context)) {
				myNotification.showNotification(context);
			} else {
				context.startService(new Intent(context, FloatButtonService.class));
			}
		}
	}

	public boolean readStartInBootState() {
		SharedPreferences share = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		return share.getBoolean("startInBoot", false);
	}

	public void writeStartInBootState(boolean b) {
		SharedPreferences.Editor editor = context.getSharedPreferences("profile",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("startInBoot", b);
		editor.commit();
	}
}
