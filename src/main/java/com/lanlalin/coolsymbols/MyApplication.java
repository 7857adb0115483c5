/*
 * Holds one static FloatButton reference that lives as long as the process, independent of any
 * activity; until something assigns it, it is null.
 */
package com.lanlalin.coolsymbols;

import android.app.Application;

/**
 * Holds the FloatButton that the settings screen creates.
 */
public class MyApplication extends Application {

	public static FloatButton floatButton;
}
