/*
 * Robolectric tests of the Symbols grid. One checks that the default grid shows R.array.general
 * and that a tap copies the symbol to the clipboard and toasts "<symbol> copied". The other picks
 * a colour and size through MainActivity's controls, then checks that a new Symbols screen uses
 * them, with the "profile" preferences as the shared state between the two activities.
 */
package com.lanlalin.coolsymbols.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlalin.coolsymbols.R;
import com.lanlalin.coolsymbols.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SymbolsTest {

	Application app = RuntimeEnvironment.getApplication();

	private GridView openSymbols() {
		// setup runs create, start and resume, so the grid has laid out its child views by the
		// time it is returned.
		Symbols symbols = Robolectric.buildActivity(Symbols.class).setup().get();
		return (GridView) symbols.findViewById(R.id.symbols_gridView);
	}

	private TextView cell(GridView grid, int position) {
		// getChildAt indexes laid-out children, not adapter positions; they match here only
		// because a new grid starts scrolled to the top.
		return (TextView) grid.getChildAt(position);
	}

	@Test
	public void tapCopiesTheTappedSymbol() {
		GridView grid = openSymbols();
		String[] general = app.getResources().getStringArray(R.array.general);
		assertEquals(general.length, grid.getCount());
		// By default cells are normal size and black.
		assertEquals(general[3], cell(grid, 3).getText().toString());
		assertEquals(R.id.symbol_item_normal, cell(grid, 3).getId());
		assertEquals(Color.BLACK, cell(grid, 3).getCurrentTextColor());

		shadowOf(grid).performItemClick(3);
		ClipboardManager clipboard = (ClipboardManager) app
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(general[3], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast text is the copied symbol followed by " copied".
		assertEquals(general[3] + " copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void colourAndSizeChosenInSettingsShowInTheCells() {
		// Same preset as laterStart in the settings tests, so MainActivity opens with its settings
		// controls ready to click.
		app.getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
				.putBoolean("firstStart", false).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.list_style_green).performClick();
		main.findViewById(R.id.big_button).performClick();

		GridView grid = openSymbols();
		// Cell ids tell the size apart: symbol_item_big here against symbol_item_normal by
		// default.
		assertEquals(R.id.symbol_item_big, cell(grid, 0).getId());
		assertEquals(Color.GREEN, cell(grid, 0).getCurrentTextColor());
	}
}
