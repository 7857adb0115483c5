package com.lanlalin.coolsymbols.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Checkable;

import com.lanlalin.coolsymbols.Guide;
import com.lanlalin.coolsymbols.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences profile = app.getSharedPreferences("profile", Context.MODE_PRIVATE);
	MainActivity activity;

	private void laterStart() {
		profile.edit().putBoolean("firstStart", false).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
	}

	private boolean checked(int id) {
		return ((Checkable) activity.findViewById(id)).isChecked();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void laterStartsRestoreEveryControl() {
		profile.edit().putBoolean("fromNotification", true).putString("notificationStyle", "old")
				.putBoolean("noDisplayNotificationIcon", true).putString("listStyle", "red")
				.putString("buttonSize", "big").putBoolean("startInBoot", true)
				.putBoolean("DontDisplayfloatButtonOnHomeScreen", true).commit();
		laterStart();
		assertTrue(checked(R.id.service));
		assertTrue(checked(R.id.start_in_boot));
		assertTrue(checked(R.id.from_notification));
		assertTrue(checked(R.id.old_notification));
		assertTrue(checked(R.id.no_icon));
		assertTrue(checked(R.id.list_style_red));
		assertTrue(checked(R.id.big_button));
		assertTrue(checked(R.id.dontDisplayFloatButton));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ad).getVisibility());
	}

	@Test
	public void shareGuideRemoveAdAndFacebookOpenTheirScreens() {
		laterStart();
		Intent chooser = click(R.id.share_layout);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.shareSubject),
				share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.shareText),
				share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals(Guide.class.getName(), click(R.id.guide_layout).getComponent().getClassName());
		assertEquals("market://details?id=com.lanlalin.coolsymbolspro",
				click(R.id.remove_ad).getDataString());
		assertEquals("https://www.facebook.com/examplepage",
				click(R.id.facebook_button).getDataString());
	}
}
