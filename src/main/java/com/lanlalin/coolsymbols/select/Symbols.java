/*
 * Fills a grid from the "general" string array and copies a tapped cell's symbol to the clipboard.
 * The item layout depends on the "buttonSize" setting and the text colour on ListStyle. Both are
 * read once in onCreate, so a change shows only when the activity is created again. The adapter
 * and the click listener index the same array, so a cell's position maps directly to the string
 * that is copied.
 */
package com.lanlalin.coolsymbols.select;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlalin.coolsymbols.ListStyle;
import com.lanlalin.coolsymbols.R;

/**
 * The symbols grid. A tap copies the symbol to the clipboard. The cells take the list colour and
 * the button size from the settings.
 */
public class Symbols extends Activity {

	GridView gridView;
	String[] symbols;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symbols);

		symbols = getResources().getStringArray(R.array.general);
		// parseColor accepts the names black, blue, green and red. Any other stored name throws
		// IllegalArgumentException and onCreate fails.
		final int textColor = Color.parseColor(new ListStyle().getListStyle(this));
		// Only the exact value "big" picks the large layout; "normal", an unset key or anything
		// else picks the normal one.
		boolean big = getSharedPreferences("profile", Context.MODE_PRIVATE)
				.getString("buttonSize", "normal").equals("big");
		int itemLayout = big ? R.layout.symbol_item_big : R.layout.symbol_item_normal;
		// This id must belong to the chosen item layout, because ArrayAdapter looks it up in every
		// inflated item.
		final int itemText = big ? R.id.symbol_item_big : R.id.symbol_item_normal;

		gridView = (GridView) findViewById(R.id.symbols_gridView);
		gridView.setAdapter(new ArrayAdapter<String>(this, itemLayout, itemText, symbols) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView may hand back a recycled convertView, so the colour is set on
				// every call rather than once at inflation.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(itemText)).setTextColor(textColor);
				return view;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes symbols directly because the adapter was built from this same
				// array and is never filtered.
				String symbol = symbols[position];
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("symbol", symbol));
				Toast.makeText(Symbols.this, symbol + " copied", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
