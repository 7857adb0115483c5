/*
 * Sends the editor text as text/plain through a chooser titled with the activity's title, so the
 * user picks the target app on every share.
 */
package com.lanlalin.coolsymbols;

import android.content.Intent;
import android.view.View;

/**
 * Shares the editor's text of CustomSymbols as plain text through a chooser.
 */
public class SymbolShareListener implements View.OnClickListener {

	CustomSymbols customSymbols;

	public SymbolShareListener(CustomSymbols customSymbols) {
		this.customSymbols = customSymbols;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The text is read at click time, so it reflects the current edits.
		intent.putExtra(Intent.EXTRA_TEXT, customSymbols.symbolEditor.getText().toString());
		customSymbols.startActivity(Intent.createChooser(intent, customSymbols.getTitle()));
	}
}
