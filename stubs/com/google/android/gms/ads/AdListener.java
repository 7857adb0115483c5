// Stand-in for the ad SDK, which is not rebuilt here: told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdLoaded exists here; the SDK's listener also has onAdFailedToLoad and onAdClosed.
	 */
	public void onAdLoaded() {
	}
}
