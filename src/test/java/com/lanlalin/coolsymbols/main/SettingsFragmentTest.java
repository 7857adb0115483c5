/*
 * Robolectric tests that drive MainActivity's settings controls by clicking them and check what
 * each click leaves behind: flags in the "profile" SharedPreferences, intents and services
 * recorded by the shadow application, and notification id 1 in the shadowed NotificationManager.
 * Each test writes its preset flags before calling laterStart, which builds a fully set-up
 * activity. The helpers read Robolectric queues that give up one entry per call, so each assertion
 * consumes the entry that the click before it produced. ShadowSettings.setCanDrawOverlays sets the
 * overlay-permission answer the tests rely on: true lets FloatButtonService start, and false makes
 * the click open the permission screen.
 */
package com.lanlalin.coolsymbols.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Checkable;

import com.lanlalin.coolsymbols.FloatButtonService;
import com.lanlalin.coolsymbols.Guide;
import com.lanlalin.coolsymbols.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for every test and Robolectric a new application, so flags
	 * written in one test are not seen by the next.
	 */
	SharedPreferences profile = app.getSharedPreferences("profile", Context.MODE_PRIVATE);
	ActivityController<MainActivity> controller;
	MainActivity activity;

	private void laterStart() {
		// commit writes at once, so the activity built on the next line already reads firstStart
		// as false.
		profile.edit().putBoolean("firstStart", false).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Drops whatever setup itself started, so the next getNextStartedActivity returns what a
		// click fires.
		shadowOf(app).clearNextStartedActivities();
	}

	private boolean checked(int id) {
		// The view must implement Checkable, or the cast throws ClassCastException.
		return ((Checkable) activity.findViewById(id)).isChecked();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Pops one entry from the started-activity queue, and gives null when the click started no
		// activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void laterStartsRestoreEveryControl() {
		// One stored value for each control, so a single launch shows whether every control is
		// restored from profile.
		profile.edit().putBoolean("fromNotification", true).putString("notificationStyle", "old")
				.putBoolean("noDisplayNotificationIcon", true).putString("listStyle", "red")
				.putString("buttonSize", "big").putBoolean("startInBoot", true)
				.putBoolean("DontDisplayfloatButtonOnHomeScreen", true).commit();
		laterStart();
		// No key for the service switch is written above, yet it is expected to be on.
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
		// The share intent arrives wrapped in a chooser, inside its EXTRA_INTENT extra.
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

	private Notification shown() {
		// Gives null when no notification with id 1 is currently posted, which is how the tests
		// check that it was cleared.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
	}

	private String nextService(boolean started) {
		// true pops the next started-service intent and false the next stopped one; an empty queue
		// gives null.
		Intent intent = started ? shadowOf(app).getNextStartedService()
				: shadowOf(app).getNextStoppedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void serviceToggleStartsAndStopsTheFloatButton() {
		laterStart();
		// Clears services started during setup, so the next started entry comes from the click.
		shadowOf(app).clearStartedServices();
		click(R.id.service);
		assertEquals(FloatButtonService.class.getName(), nextService(true));
		click(R.id.service);
		assertEquals(FloatButtonService.class.getName(), nextService(false));

		// Off stays off when the user leaves the screen and comes back, or opens the app anew.
		ShadowSettings.setCanDrawOverlays(true);
		// Overlays are allowed just before this, so if no service starts after resume or a new
		// launch, that shows the off state was kept and not that permission was missing.
		controller.pause().resume();
		// A second activity on the same application reads the flags the first one stored.
		laterStart();
		assertNull(nextService(true));
	}

	@Test
	public void serviceToggleClearsAndShowsTheNotification() {
		// With fromNotification set, a launch posts notification 1 at once.
		profile.edit().putBoolean("fromNotification", true).commit();
		laterStart();
		assertNotNull(shown());
		click(R.id.service);
		assertNull(shown());
		click(R.id.service);
		assertNotNull(shown());

		// Third click turns it off again, and the off state must survive pause/resume and a new
		// launch.
		click(R.id.service);
		controller.pause().resume();
		assertNull(shown());
		assertFalse(checked(R.id.service));
		laterStart();
		assertNull(shown());
	}

	@Test
	public void startInBootToggleStoresItsFlag() {
		laterStart();
		click(R.id.start_in_boot);
		assertTrue(profile.getBoolean("startInBoot", false));
		click(R.id.start_in_boot);
		assertFalse(profile.getBoolean("startInBoot", true));
	}

	@Test
	public void launchModeSwitchesBetweenNotificationAndFloatButton() {
		laterStart();
		shadowOf(app).clearStartedServices();
		// Switching to notification mode stops the float button service, posts the notification
		// and shows the style choices.
		click(R.id.from_notification);
		assertNotNull(shown());
		assertEquals(FloatButtonService.class.getName(), nextService(false));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_style).getVisibility());

		// Without this the click would open the permission screen instead of starting the service,
		// as the next test shows.
		ShadowSettings.setCanDrawOverlays(true);
		click(R.id.from_float_button);
		assertEquals(FloatButtonService.class.getName(), nextService(true));
		assertNull(shown());
		assertFalse(profile.getBoolean("fromNotification", true));
		assertEquals(View.GONE, activity.findViewById(R.id.notification_style).getVisibility());
	}

	@Test
	public void floatButtonModeAsksForTheOverlayPermissionFirst() {
		profile.edit().putBoolean("fromNotification", true).commit();
		laterStart();
		shadowOf(app).clearStartedServices();
		ShadowSettings.setCanDrawOverlays(false);
		Intent ask = click(R.id.from_float_button);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
		assertEquals("package:com.lanlalin.coolsymbols", ask.getDataString());
		// The service stays unstarted, yet the notification posted at launch is already gone after
		// the click.
		assertNull(nextService(true));
		assertNull(shown());
	}

	@Test
	public void styleAndIconChangesRebuildTheNotification() {
		profile.edit().putBoolean("fromNotification", true).commit();
		laterStart();
		// Default style uses the notification_bar layout with the notifiction_icon small icon.
		assertEquals(R.layout.notification_bar, shown().contentView.getLayoutId());
		assertEquals(R.drawable.notifiction_icon, shown().getSmallIcon().getResId());

		click(R.id.old_notification);
		assertNotEquals(R.layout.notification_bar, shown().contentView.getLayoutId());
		assertEquals("Cool Symbols", shown().extras.getString(Notification.EXTRA_TITLE));
		click(R.id.no_icon);
		assertEquals(R.drawable.blank_icon, shown().getSmallIcon().getResId());
		// Hiding the icon keeps the notification ongoing.
		assertTrue((shown().flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}
}
