/*
 * Checks main_menu once the configuration is loaded. With AppID "1", as configured, both banner
 * slots are filled and no dialog appears. With any other AppID, a dialog that cannot be cancelled
 * offers the update, opens the store page for this package and finishes the menu. Each of the
 * three buttons opens its list and finishes the menu. Exit and the back key both ask "Quit?"
 * first.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends BackendTest {

	@Before
	public void configure() throws Exception {
		configured();
	}

	@After
	public void restoreAppID() {
		// AppID is static, so the "2" set by otherVersionAsksForUpdateAndOpensTheStore must not
		// reach later tests.
		App.AppID = "1";
	}

	private static main_menu open() {
		return Robolectric.buildActivity(main_menu.class).setup().get();
	}

	private static int banners(final main_menu menu, final int id) {
		// One child means a banner view was added to that slot; zero means none was.
		return ((LinearLayout) menu.findViewById(id)).getChildCount();
	}

	@Test
	public void sameVersionLoadsBothBanners() {
		main_menu menu = open();
		assertEquals(1, banners(menu, R.id.main_adTopBanner));
		assertEquals(1, banners(menu, R.id.main_adTopBanner1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherVersionAsksForUpdateAndOpensTheStore() {
		App.AppID = "2";
		main_menu menu = open();
		// When the version does not match, no banner is added to the top slot.
		assertEquals(0, banners(menu, R.id.main_adTopBanner));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update !!", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.lanvidex.youtubeintegration",
				shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void buttonsOpenTheThreeLists() {
		Class<?>[] lists = {ChannelActivity.class, ChannelActivityOne.class, ChannelActivityTwo.class};
		for (int i = 0; i < lists.length; i++) {
			// A fresh menu is opened for each button, because a click finishes the menu that
			// received it.
			main_menu menu = open();
			new Button[] {menu.one_player, menu.two_player, menu.three_player}[i].performClick();
			assertEquals(lists[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void exitAndBackKeyAskToQuit() {
		main_menu menu = open();
		menu.exit_game.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// The negative button only closes the dialog, and the menu stays open.
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		// True means main_menu handles the back key itself and asks first instead of closing at
		// once.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}
}
