/*
 * Robolectric checks of two plain screens: FacebookSymbolReadme's content text and Guide's closing
 * button.
 */
package com.lanlalin.coolsymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void facebookReadmeShowsItsText() {
		FacebookSymbolReadme readme = Robolectric.buildActivity(FacebookSymbolReadme.class).setup()
				.get();
		// android.R.id.content holds the activity's content view; its first child is expected to
		// be a TextView with the readme string.
		ViewGroup content = (ViewGroup) readme.findViewById(android.R.id.content);
		assertEquals(readme.getString(R.string.facebook_symbols_readme_text),
				((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void guideButtonClosesIt() {
		Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
		guide.findViewById(R.id.startAppButton).performClick();
		// true once the click has called finish().
		assertTrue(guide.isFinishing());
	}
}
