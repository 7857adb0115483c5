/*
 * Reads the "promo" boolean from the private "profile" preferences; readPromo returns false when
 * the key was never written. GetPromoData calls it from its own thread.
 */
package com.lanlalin.coolsymbols.promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the promo flag: when it is set the user has the ad-free bonus. The promo server that would
 * set it is not part of this app, so only a direct write of "promo" turns it on.
 */
public class PromoUtils {

	Context context;

	public PromoUtils(Context context) {
		this.context = context;
	}

	public boolean readPromo() {
		SharedPreferences share = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		return share.getBoolean("promo", false);
	}
}
