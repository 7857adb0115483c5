/*
 * Click handler that puts the current editor text of a CustomSymbols activity on the clipboard as
 * plain text labelled "symbols", then shows a short "Copied" toast.
 */
package com.lanlalin.coolsymbols;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the editor's text of CustomSymbols to the clipboard.
 */
public class SymbolCopyListener implements View.OnClickListener {

	CustomSymbols customSymbols;

	public SymbolCopyListener(CustomSymbols customSymbols) {
		this.customSymbols = customSymbols;
	}

	@Override
	public void onClick(View v) {
		// Read at click time, so edits made after the listener was attached are included; an empty
		// editor copies an empty string.
		String text = customSymbols.symbolEditor.getText().toString();
		ClipboardManager clipboard = (ClipboardManager) customSymbols
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("symbols", text));
		Toast.makeText(customSymbols, "Copied", Toast.LENGTH_SHORT).show();
	}
}
