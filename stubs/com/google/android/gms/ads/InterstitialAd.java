// Stand-in for the ad SDK, which is not rebuilt here: the load completes on the main thread, and
// show() uses the loaded ad up without showing anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	AdListener adListener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	// Nothing is served here, so the unit id is not used.
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The request is ignored and every load succeeds, so onAdFailedToLoad never fires, unlike the
	 * SDK.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
