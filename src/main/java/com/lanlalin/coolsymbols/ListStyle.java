/*
 * Reads and writes the list colour name under "listStyle" in the private "profile" preferences,
 * and returns "black" when nothing has been stored yet.
 */
package com.lanlalin.coolsymbols;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The colour of the symbols list: black, blue, green or red.
 */
public class ListStyle {

	public String getListStyle(Context context) {
		SharedPreferences share = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		return share.getString("listStyle", "black");
	}

	public void settingListStyle(Context context, String style) {
		SharedPreferences.Editor editor = context.getSharedPreferences("profile",
				Context.MODE_PRIVATE).edit();
		editor.putString("listStyle", style);
		// commit() writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		editor.commit();
	}
}
