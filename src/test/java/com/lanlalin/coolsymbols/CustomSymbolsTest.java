/*
 * Robolectric tests of CustomSymbols. They cover the editor's initial content from
 * customSymbols.txt, and the copy and share buttons carrying the edited text. Each open() builds a
 * fresh activity through setup(), which runs create, start and resume.
 */
package com.lanlalin.coolsymbols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CustomSymbolsTest {

	Application app = RuntimeEnvironment.getApplication();

	private CustomSymbols open() {
		return Robolectric.buildActivity(CustomSymbols.class).setup().get();
	}

	@Test
	public void editorShowsTheSavedSymbolsOrNothing() throws IOException {
		// With no file written yet, the editor is expected to be empty.
		assertEquals("", open().symbolEditor.getText().toString());

		// Same folder and file name that SymbolReader uses.
		FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null),
				"customSymbols.txt"));
		// Multibyte symbols and a trailing newline check that the text comes back unchanged
		// through UTF-8.
		out.write("★ ♥\n(ง •̀_•́)ง\n".getBytes("UTF-8"));
		out.close();
		// A new activity is opened because the first one was created before the file existed.
		assertEquals("★ ♥\n(ง •̀_•́)ง\n", open().symbolEditor.getText().toString());
	}

	@Test
	public void copyAndShareCarryTheEditedText() {
		CustomSymbols customSymbols = open();
		// Replacing the text shows that the listeners read the editor at click time, not the
		// loaded file.
		customSymbols.symbolEditor.setText("☆ ✿");

		customSymbols.findViewById(R.id.copyButton).performClick();
		ClipboardManager clipboard = (ClipboardManager) app
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("☆ ✿", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());

		customSymbols.findViewById(R.id.shareButton).performClick();
		// Robolectric records started activities instead of launching them. The chooser is read
		// back, and the real share intent is nested in its EXTRA_INTENT.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("☆ ✿", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
