package edu.norrilor.face;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the device's part of a start, run by the README's start command under the stub server.
 * Launches MainActivity for course 1, its refresh service bound, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void start() {
		print(Host.start().getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown also checks every ancestor, so text under a hidden parent is skipped.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		// The loop condition tests for ViewGroup on each pass, so leaf views end the recursion
		// here.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
