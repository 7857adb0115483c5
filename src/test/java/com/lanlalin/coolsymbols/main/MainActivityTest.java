/*
 * Robolectric tests of MainActivity launches: the title and version, the one-time shortcut
 * broadcast, the banner or ad-free toast that depends on the promo answer, tab switching, and the
 * guide and tips order on start-up. Each test starts with an empty "profile", which the
 * first-launch checks rely on. The promo answer comes from a background thread, so the tests that
 * depend on it poll the main looper.
 */
package com.lanlalin.coolsymbols.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanlalin.coolsymbols.Guide;
import com.lanlalin.coolsymbols.R;
import com.lanlalin.coolsymbols.Tips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences profile = app.getSharedPreferences("profile", Context.MODE_PRIVATE);

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// GetPromoData answers from its own thread.
	private void awaitPromoAnswer(MainActivity activity) throws InterruptedException {
		LinearLayout admob = (LinearLayout) activity.findViewById(R.id.admob);
		// Polls up to 250 times at 20 ms, about 5 seconds. It stops as soon as either outcome
		// shows: a child in admob or a toast.
		for (int i = 0; i < 250 && admob.getChildCount() == 0
				&& ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean showsText(View view, String text) {
		// Depth-first search that returns true at the first TextView whose text matches exactly.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void opensWithCustomTitleSettingsTabAndVersion() {
		MainActivity activity = launch();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		assertTrue(showsText(activity.getWindow().getDecorView(), "Cool Symbols"));
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.main_fragment) instanceof SettingsFragment);
		// The exact version string shown in the layout.
		assertEquals("Version:6.8.6 build201710172112",
				((TextView) activity.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void firstLaunchSendsTheShortcutBroadcastOnce() {
		launch();
		// Launched twice, yet exactly one INSTALL_SHORTCUT broadcast is expected across both
		// launches.
		launch();
		int sent = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				sent++;
				assertEquals("Cool Symbols", intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
				// The shortcut must point at MainActivity under the name "Cool Symbols".
				Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
			}
		}
		assertEquals(1, sent);
	}

	@Test
	public void withoutPromoABannerIsShown() throws InterruptedException {
		MainActivity activity = launch();
		awaitPromoAnswer(activity);
		LinearLayout admob = (LinearLayout) activity.findViewById(R.id.admob);
		// Without promo exactly one view, the banner, is expected in admob.
		assertEquals(1, admob.getChildCount());
		assertEquals("Ad", ((AdView) admob.getChildAt(0)).getText().toString());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void withPromoTheAdFreeToastShowsInsteadOfAds() throws InterruptedException {
		// Written before launch so GetPromoData reads true and answers with arg1 0.
		profile.edit().putBoolean("promo", true).commit();
		MainActivity activity = launch();
		awaitPromoAnswer(activity);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You got ad banner free version"));
		// With promo, admob stays empty.
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.admob)).getChildCount());
	}

	@Test
	public void bottomTabsSwitchFragments() {
		MainActivity activity = launch();
		activity.findViewById(R.id.download_package_fragment_button).performClick();
		// Fragment transactions commit asynchronously, so the looper is drained before checking
		// the shown fragment.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.main_fragment) instanceof DownloadPackageFragment);
		assertTrue(showsText(activity.findViewById(R.id.main_fragment), "Download"));
		activity.findViewById(R.id.settings_fragment_butotn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.main_fragment) instanceof SettingsFragment);
	}

	private List<String> startedActivities() {
		List<String> started = new ArrayList<String>();
		Intent intent;
		// Drains the queue of started activities, so each call returns only the starts since the
		// previous one. Explicit intents give their class name and implicit ones their action.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			started.add(intent.getComponent() == null ? intent.getAction()
					: intent.getComponent().getClassName());
		}
		return started;
	}

	@Test
	public void firstStartOpensGuideThenTipsOpenUntilDismissed() {
		// The first launch is driven through pause and stop: Guide is expected exactly once and
		// Tips not at all.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		List<String> first = startedActivities();
		assertEquals(1, Collections.frequency(first, Guide.class.getName()));
		assertFalse(first.contains(Tips.class.getName()));

		launch();
		// A second launch with isDisplayTips still unset is expected to open Tips.
		assertTrue(startedActivities().contains(Tips.class.getName()));

		Tips tips = Robolectric.buildActivity(Tips.class).setup().get();
		// Tapping OK stores the flag, so the third launch must not open Tips.
		tips.findViewById(R.id.tips_OK).performClick();
		assertTrue(tips.isFinishing());
		launch();
		assertFalse(startedActivities().contains(Tips.class.getName()));
	}
}
