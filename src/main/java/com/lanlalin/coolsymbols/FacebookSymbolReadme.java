package com.lanlalin.coolsymbols;

import android.app.Activity;
import android.os.Bundle;

/**
 * This screen only shows the facebook_symbols_readme layout and keeps no state or listeners.
 */
public class FacebookSymbolReadme extends Activity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_symbols_readme);
	}
}
