package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in on this machine and points App.APIURL at it before the App of a
 * test is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	static String base;

	@BeforeClass
	public static void pointAtBackend() throws IOException {
		base = Backend.start();
		// id=33 is the configuration the tests expect. LaunchTest swaps this id.
		App.APIURL = base + "/api/get_application.php?salt=123&sign=YOUR_SIGN&id=33";
	}

	/** Runs the paused main looper, 100 ms at a time, until the condition holds (10 s at most). */
	static void idleUntil(final BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 100 ms looper time make the 10 s limit. The 10 ms sleep gives the
		// backend's thread real time to answer.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Clicks a dialog's button and runs the message that the click posts. */
	static void click(final android.app.AlertDialog dialog, final int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until this test's App has its configuration and its interstitial is loaded. */
	static App configured() throws InterruptedException {
		// isLoaded turns false again after show, so call this before anything shows the
		// interstitial.
		idleUntil(() -> App.instance.interstitialAd != null && App.instance.interstitialAd.isLoaded());
		return App.instance;
	}
}
