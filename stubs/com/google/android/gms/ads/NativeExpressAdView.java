// Stand-in for the ad SDK, which is not rebuilt here: a native ad view.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

	public NativeExpressAdView(Context context) {
		super(context);
	}
}
