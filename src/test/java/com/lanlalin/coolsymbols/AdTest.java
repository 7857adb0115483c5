/*
 * Robolectric tests of Ad that issue all six add calls into one layout and then drain the main
 * looper. Without promo they expect five views showing "Ad" and a used-up interstitial. With
 * promo, or under the pro package name, they expect two empty views and no interstitial. A last
 * test checks that pause, resume and destroy act on the newest banner.
 */
package com.lanlalin.coolsymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty layout.
	 */
	Application app = RuntimeEnvironment.getApplication();
	LinearLayout layout = new LinearLayout(app);

	private void addEveryKind(Ad ad) {
		ad.addBanner();
		ad.addLargeBanner();
		ad.addMediumBanner();
		ad.addNativAd();
		ad.addBigNativAd();
		ad.addInterstitialAd();
		// Drains the main looper so any posted loads and callbacks run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Assumes the child is a TextView; the expected texts are "Ad", "Ad (paused)" or empty.
	 */
	private String shown(int child) {
		return ((TextView) layout.getChildAt(child)).getText().toString();
	}

	@Test
	public void withoutPromoEveryKindIsAddedAndLoaded() {
		Ad ad = new Ad(layout, app);
		addEveryKind(ad);
		// Six add calls give five children, so one of the calls adds no view to the layout.
		assertEquals(5, layout.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals("Ad", shown(i));
		}
		// Children keep call order: index 2 comes from addMediumBanner and index 4 from
		// addBigNativAd.
		assertEquals(AdView.class, layout.getChildAt(2).getClass());
		assertEquals(NativeExpressAdView.class, layout.getChildAt(4).getClass());
		// Shown as soon as it loaded, which uses it up.
		assertFalse(ad.interstitial.isLoaded());
	}

	@Test
	public void withPromoOnlyTheNativeViewsAreAddedAndNothingLoads() {
		// The flag is written before Ad is constructed.
		app.getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
				.putBoolean("promo", true).commit();
		Ad ad = new Ad(layout, app);
		addEveryKind(ad);
		assertEquals(2, layout.getChildCount());
		assertEquals("", shown(0));
		assertEquals("", shown(1));
		assertNull(ad.interstitial);
	}

	@Test
	public void theProPackageRequestsNothing() {
		// Only getPackageName is overridden, so everything else comes from the real app; the
		// expectations match the promo case.
		Context pro = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.lanlalin.coolsymbolspro";
			}
		};
		Ad ad = new Ad(layout, pro);
		addEveryKind(ad);
		assertEquals(2, layout.getChildCount());
		assertEquals("", shown(0));
		assertNull(ad.interstitial);
	}

	@Test
	public void pauseResumeAndDestroyReachTheLastBanner() {
		Ad ad = new Ad(layout, app);
		ad.addBanner();
		ad.addBanner();
		ad.pause();
		assertEquals("Ad", shown(0));
		assertEquals("Ad (paused)", shown(1));
		ad.resume();
		assertEquals("Ad", shown(1));
		ad.destory();
		assertEquals("", shown(1));
	}
}
