// Stand-in for the ad SDK, which is not rebuilt here: a banner that shows its state as text.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

	public AdView(Context context) {
		super(context);
	}

	public void pause() {
		setText("Ad (paused)");
	}

	public void resume() {
		setText("Ad");
	}

	/**
	 * Only clears the text, unlike the SDK, which releases the ad.
	 */
	public void destroy() {
		setText("");
	}
}
