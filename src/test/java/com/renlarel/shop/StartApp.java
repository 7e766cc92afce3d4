/*
 * Launches the app through its launcher screen, lets it settle on whatever screen the splash leads
 * to, then prints that screen's class name followed by each visible, non-empty text found in its
 * window, one indented line per text.
 */
package com.renlarel.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (not a test): starts the stand-in backend, launches AppStart as the launcher,
 * lets the splash run and prints the screen it reaches with its visible texts. Run it with
 * mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppHarness {

	@Test
	public void start() {
		Activity screen = launch();
		StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
		texts(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	/**
	 * Depth-first walk over the view tree. A view that is INVISIBLE or GONE returns at once, which
	 * skips its whole subtree, since nothing under a hidden parent is on screen.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
