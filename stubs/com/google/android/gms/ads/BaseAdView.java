// Stand-in for the ad SDK, which is not rebuilt here: a view of the ad's size that shows a plain
// "Ad" placeholder once a request is loaded, and nothing before.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class BaseAdView extends TextView {

	BaseAdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setWidth(Math.round(adSize.width * density));
		setHeight(Math.round(adSize.height * density));
	}

	// Nothing is served here, so the unit id is not used.
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Shows the placeholder at once and calls no listener, unlike the SDK's asynchronous load.
	 */
	public void loadAd(AdRequest adRequest) {
		setText("Ad");
	}
}
