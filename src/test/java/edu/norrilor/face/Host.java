/*
 * Test helpers: until pumps the main looper while background threads work, homepage opens a
 * Homepage for one resource and waits for its load, and start binds HttpService and launches
 * MainActivity.
 */
package edu.norrilor.face;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The tests' part of the device: runs the main looper while background work goes on
final class Host {

	static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of a real 20 ms sleep plus 100 ms of looper time, about 6 s before the
		// assert fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	static Homepage homepage(int resourceId) throws InterruptedException {
		Homepage homepage = Robolectric.buildActivity(Homepage.class, new Intent().putExtra("resourceId", resourceId))
				.setup().get();
		until(() -> homepage.loadingView.getVisibility() == View.GONE);
		return homepage;
	}

	// Starts the app as the device does, for course 1
	static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		// Registers a Robolectric-built HttpService's binder under its component, so
		// MainActivity's bind connects to it.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, HttpService.class), Robolectric.setupService(HttpService.class).onBind(null));
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("resourceId", 1)).setup().get();
	}
}
