/*
 * Shows the tips layout until OK is tapped. The flag is committed before finish(), so it is
 * already stored when the screen that opened the tips resumes.
 */
package com.lanlalin.coolsymbols;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the tips; OK stores isDisplayTips so MainActivity stops opening them.
 */
public class Tips extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips);
		findViewById(R.id.tips_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("profile",
						Context.MODE_PRIVATE).edit();
				// Later launches read true and skip the tips; nothing in this class sets it back
				// to false.
				editor.putBoolean("isDisplayTips", true);
				editor.commit();
				finish();
			}
		});
	}
}
