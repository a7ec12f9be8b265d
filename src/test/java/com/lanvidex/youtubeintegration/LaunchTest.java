/*
 * With no network, SplashActivity asks for internet. Its positive button opens the system
 * settings, and both of its buttons finish the task. When the configuration cannot be fetched
 * (404) or lacks keys, it shows "Connection Error", finishes, and starts nothing, so main_menu is
 * never reached.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the app launched as Android launches it, up to what main_menu shows.
 */
public class LaunchTest extends BackendTest {

	@Test
	public void launcherShowsSplashThenMainMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch)
				.setup().get());
		// The splash starts main_menu only after work on the looper, so the looper runs until a
		// start is queued. peek leaves that start in place for getNextStartedActivity.
		idleUntil(() -> splash.peekNextStartedActivity() != null);
		Intent next = splash.getNextStartedActivity();
		assertEquals(main_menu.class.getName(), next.getComponent().getClassName());

		main_menu menu = Robolectric.buildActivity(main_menu.class, next).setup().get();
		StringBuilder shown = new StringBuilder("main_menu shows:");
		for (Button button : new Button[] {menu.one_player, menu.two_player, menu.three_player,
				menu.exit_game}) {
			shown.append(" [").append(button.getText()).append(']');
		}
		System.out.println(shown);
		assertEquals("main_menu shows: [Videos 1] [Videos 2] [Videos 3] [Exit]", shown.toString());
	}

	@Test
	public void offlineAsksForInternetAndBothButtonsEndTheTask() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			// A new splash is built for each button, since a click finishes it.
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
			click(dialog, which);
			assertTrue(splash.isFinishing());
			Intent settings = shadowOf(splash).getNextStartedActivity();
			// Only the positive button starts the settings screen. After the negative button no
			// activity is started, so the expected action is null.
			assertEquals(which == AlertDialog.BUTTON_POSITIVE ? Settings.ACTION_SETTINGS : null,
					settings == null ? null : settings.getAction());
		}
	}

	@Test
	public void configNotFetchedOrIncompleteTellsTheUserAndEndsTheTask() throws Exception {
		String apiUrl = App.APIURL;
		try {
			// id 0 is unknown (404); id 34 answers a configuration without most keys.
			for (String id : new String[] {"0", "34"}) {
				// Only the id changes; salt and sign stay as BackendTest set them.
				App.APIURL = apiUrl.replace("id=33", "id=" + id);
				// The previous dialog is kept, so the wait can tell the new error dialog from one
				// left by an earlier pass or test.
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
				idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("Connection Error", shadowOf(dialog).getTitle());
				click(dialog, AlertDialog.BUTTON_POSITIVE);
				assertTrue(splash.isFinishing());
				// A configuration that cannot be used must not lead on to main_menu.
				assertEquals(null, shadowOf(splash).getNextStartedActivity());
			}
		} finally {
			// APIURL is static, so it is put back even when an assertion fails.
			App.APIURL = apiUrl;
		}
	}
}
