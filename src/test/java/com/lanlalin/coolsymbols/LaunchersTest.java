/*
 * Robolectric tests of the two launchers and of StartInBoot choosing between them. One launcher is
 * the ongoing notification; the other is the floating icon that FloatButtonService adds to the
 * window manager. The helpers read notification 1, broadcast BOOT_COMPLETED and drain the main
 * looper, list the shadow window manager's views, and send touches to the first of them. Overlay
 * permission is granted before every test; one test revokes it.
 */
package com.lanlalin.coolsymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanlalin.coolsymbols.select.Symbols;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The "profile" file that holds the launcher flags.
	 */
	SharedPreferences profile = app.getSharedPreferences("profile", Context.MODE_PRIVATE);

	private Notification shown() {
		// Id 1 matches MyNotification.NOTIFICATION_ID; the result is null when nothing is posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast receivers run on the main looper, so it is drained before checking what
		// onReceive started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<View> floatingViews() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(app
				.getSystemService(Context.WINDOW_SERVICE));
		return windowManager.getViews();
	}

	private WindowManager.LayoutParams icon() {
		// The icon is the first window view; its params carry its x and y in pixels.
		return (WindowManager.LayoutParams) floatingViews().get(0).getLayoutParams();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event times are equal, x and y are in the view's own coordinates, and metaState
		// is 0.
		floatingViews().get(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void bootStartsTheSavedLauncherOnlyWhenTheFlagIsSet() {
		boot();
		// With startInBoot unset, a boot starts neither launcher.
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shown());

		// Flag on and fromNotification unset, so the service is the launcher chosen.
		new StartInBoot(app).writeStartInBootState(true);
		boot();
		assertEquals(FloatButtonService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		profile.edit().putBoolean("fromNotification", true).commit();
		boot();
		// getNextStartedService consumed the earlier start, so the null below proves this boot
		// started no service.
		assertTrue(shown() != null);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void notificationTapOpensSymbols() {
		new MyNotification().showNotification(app);
		// getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
		Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
		assertEquals(Symbols.class.getName(), tap.getComponent().getClassName());
		assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		new MyNotification().clearNotification(app);
		assertNull(shown());
	}

	@Before
	public void overlayPermitted() {
		ShadowSettings.setCanDrawOverlays(true);
	}

	@Test
	public void withoutTheOverlayPermissionTheServiceDrawsNothingAndStops() {
		// Overrides the grant from overlayPermitted. The service is expected to add no view and
		// stop itself.
		ShadowSettings.setCanDrawOverlays(false);
		FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create()
				.get();
		assertTrue(floatingViews().isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void floatIconTapOpensSymbols() {
		Robolectric.buildService(FloatButtonService.class).create();
		// The expected start position with nothing saved is x 0, y 100.
		assertEquals(0, icon().x);
		assertEquals(100, icon().y);
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		// Down and up only 5 and 2 px apart count as a tap: Symbols opens and the icon stays at y
		// 100.
		touch(MotionEvent.ACTION_UP, 55, 52);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Symbols.class.getName(), open.getComponent().getClassName());
		assertEquals(100, icon().y);
	}

	@Test
	public void floatIconDragsFlingsAndKeepsItsPositionAcrossRestarts() {
		ServiceController<FloatButtonService> service = Robolectric
				.buildService(FloatButtonService.class).create();
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		// The move is 20 and 40 px from the down point, so the icon goes from (0, 100) to (20,
		// 140).
		touch(MotionEvent.ACTION_MOVE, 70, 90);
		assertEquals(20, icon().x);
		assertEquals(140, icon().y);
		// Up at the last move's point: 40 and 180 are 20 and 140 plus that last step of 20 and 40.
		touch(MotionEvent.ACTION_UP, 70, 90);
		// The last move's speed is applied at once, then the timer carries it on.
		assertEquals(40, icon().x);
		assertEquals(180, icon().y);
		// Two seconds of simulated time let the timer's posted steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Unbounced it would travel some 1700 px; the edges turn it back.
		int width = app.getResources().getDisplayMetrics().widthPixels;
		assertNotEquals(40, icon().x);
		// The check allows 20 px beyond either screen edge.
		assertTrue(icon().x >= -20 && icon().x <= width + 20);
		// A drag that ends in a fling must not open Symbols.
		assertNull(shadowOf(app).getNextStartedActivity());

		int x = icon().x;
		int y = icon().y;
		// Destroying the service removes the icon; a new service must place it at the same x and
		// y.
		service.destroy();
		assertTrue(floatingViews().isEmpty());
		Robolectric.buildService(FloatButtonService.class).create();
		assertEquals(x, icon().x);
		assertEquals(y, icon().y);
	}

	@Test
	public void floatButtonBindsTheServiceAndRemovesAndShowsItsIcon() {
		FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create()
				.get();
		// Robolectric hands this service's binder to any bindService call for FloatButtonService.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, FloatButtonService.class), service.onBind(null));
		FloatButton floatButton = new FloatButton(app);
		floatButton.create();
		// Drained so the start and the bind connection are processed before counting them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FloatButtonService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

		// Each call acts once, however often it comes.
		floatButton.remove();
		// After the first remove is processed, the second call must change nothing, and likewise
		// for show.
		shadowOf(Looper.getMainLooper()).idle();
		floatButton.remove();
		assertTrue(floatingViews().isEmpty());
		floatButton.show();
		floatButton.show();
		assertEquals(1, floatingViews().size());

		// Destroyed while hidden, the service still saves where the icon was.
		floatButton.remove();
		shadowOf(Looper.getMainLooper()).idle();
		service.onDestroy();
		// 100 is the default y seen earlier, saved to the separate "floatButton" file.
		assertEquals(100, app.getSharedPreferences("floatButton", Context.MODE_PRIVATE)
				.getInt("y", 0));
	}
}
