/*
 * Shows the guide layout; tapping the start button only calls finish(), so control returns to
 * whichever screen opened the guide.
 */
package com.lanlalin.coolsymbols;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the guide; its button closes it.
 */
public class Guide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		findViewById(R.id.startAppButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
