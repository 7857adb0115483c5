/*
 * Loads the saved symbol text through SymbolReader at startup, shows it in an editable box, and
 * attaches copy and share click handlers, each given this activity.
 */
package com.lanlalin.coolsymbols;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

public class CustomSymbols extends Activity {

	EditText symbolEditor;
	SymbolReader symbolReader;
	String symbols;
	private Button copyButton;
	private Button shareButton;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_symbols_activity);
		symbolReader = new SymbolReader(this);
		// If reading fails, the stack trace is printed and symbols stays null, which is then
		// logged and passed to the editor.
		try {
			symbols = symbolReader.readSymbols();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Symbols--->" + symbols);
		// Views are looked up only after setContentView, since findViewById searches the inflated
		// layout.
		symbolEditor = (EditText) findViewById(R.id.symbolEditor);
		symbolEditor.setText(symbols);
		copyButton = (Button) findViewById(R.id.copyButton);
		shareButton = (Button) findViewById(R.id.shareButton);

		copyButton.setOnClickListener(new SymbolCopyListener(this));
		shareButton.setOnClickListener(new SymbolShareListener(this));
	}
}
