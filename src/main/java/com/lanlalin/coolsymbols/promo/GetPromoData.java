/*
 * Background thread that reads the promo flag through PromoUtils and posts one Message to the
 * handler. It must be started with start(); calling run() directly would read on the caller's
 * thread.
 */
package com.lanlalin.coolsymbols.promo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Checks the promo flag off the main thread and answers the handler with one message: arg1 0 for
 * the ad-free bonus, 1 to show ads.
 */
public class GetPromoData extends Thread {

	Context context;
	Handler handler;

	public GetPromoData(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		// For example, a stored promo of true gives arg1 0, and an unset or false flag gives 1.
		msg.arg1 = new PromoUtils(context).readPromo() ? 0 : 1;
		handler.sendMessage(msg);
	}
}
