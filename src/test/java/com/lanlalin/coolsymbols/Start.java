/*
 * Launches MainActivity under Robolectric and dumps its screen to standard output instead of
 * asserting. Each visible leaf view gets one line with its class, id, text and checked state,
 * followed by the first activity the launch started.
 */
package com.lanlalin.coolsymbols;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.lanlalin.coolsymbols.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, on Robolectric, and prints its screen:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The promo answer comes from another thread: give it time to reach the main looper.
		for (int i = 0; i < 10; i++) {
			// Ten rounds of 50 ms give the thread about half a second, and the main looper is
			// drained after each one.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.getWindow().getDecorView());
		// Only the first started activity is printed; any others stay queued.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("Started activity: "
				+ (started == null ? "none" : started.getComponent().getClassName()));
	}

	private static void print(View view) {
		// GONE and INVISIBLE both skip the whole subtree, so children of a hidden group are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
			// Groups print no line of their own; only leaves do.
			return;
		}
		String id = view.getId() == View.NO_ID ? "-"
				: view.getResources().getResourceEntryName(view.getId());
		String line = view.getClass().getSimpleName() + " " + id;
		if (view instanceof TextView) {
			// A line then reads, for example, TextView version "Version:6.8.6 build201710172112".
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof Checkable) {
			line += ((Checkable) view).isChecked() ? " [checked]" : " [not checked]";
		}
		System.out.println(line);
	}
}
