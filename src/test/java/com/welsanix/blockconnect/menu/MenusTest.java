/*
 * Tests the menu screens through Device by checking the state on top and the intent last started.
 * It covers the contact screen, the publisher's store listing, and the cross-promotion screen and
 * when it is offered. It also covers the rate prompt that appears after enough solved levels, how
 * each answer is stored, and leaving the game by Exit or back.
 */
package com.welsanix.blockconnect.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.welsanix.blockconnect.Device;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.installer.InstallerState;
import com.welsanix.blockconnect.level.LevelPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Test
	public void contactScreen() {
		Device device = Device.toMainMenu();
		device.tap("Contact");
		// Each contact button starts an intent that device.started() reads back; Email sends
		// ACTION_SENDTO with the game's name as subject.
		assertTrue(device.state() instanceof ContactMenuState);
		device.tap("Twitter");
		assertEquals("https://twitter.com/YOUR_TWITTER_ACCOUNT", device.started().getDataString());
		device.tap("Email");
		Intent email = device.started();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("Block Connect", email.getStringExtra(Intent.EXTRA_SUBJECT));
		device.tap("Rate game");
		assertEquals("market://details?id=com.welsanix.blockconnect", device.started().getDataString());
		device.tap("Return");
		assertTrue(device.state() instanceof MainMenuState);
		device.tap("Contact");
		// Back on the contact screen also returns to the main menu after its 0.6 s slide.
		device.back();
		device.seconds(0.6f);
		assertTrue(device.state() instanceof MainMenuState);
	}

	@Test
	public void moreGamesOpensThePublishersListing() {
		Device device = Device.toMainMenu();
		device.tap("More Games");
		assertEquals("market://search?q=pub:YOUR_PUBLISHER_NAME", device.started().getDataString());
		assertTrue(Device.logged("menu_more_games"));
	}

	@Test
	public void crossPromotionOpensTheStoreAndClosesOnResume() {
		Device device = Device.toMainMenu();
		// Opening the promotion marks it as asked and hides the banner; after the store intent,
		// pausing and resuming the activity closes the screen on the next frame and shows the
		// banner again.
		device.tap("Play Linky Dots");
		assertTrue(device.state() instanceof InstallerState);
		assertTrue(device.app().getPreferencesManager().isInstallerLinkyDotsAsked());
		assertEquals(View.GONE, device.banner().getVisibility());
		device.tap("Play !");
		assertEquals("market://details?id=com.welsanix.linkydots", device.started().getDataString());
		device.controller.pause().resume();
		device.frame();
		assertTrue(device.state() instanceof MainMenuState);
		assertEquals(View.VISIBLE, device.banner().getVisibility());
	}

	@Test
	public void crossPromotionLaterAndBackForgetTheAsk() {
		Device device = Device.toMainMenu();
		device.tap("Play Linky Dots");
		// Later and back both clear the asked flag, so the promotion is offered again next time.
		device.tap("Later");
		assertTrue(device.state() instanceof MainMenuState);
		assertFalse(device.app().getPreferencesManager().isInstallerLinkyDotsAsked());
		device.tap("Play Linky Dots");
		device.back();
		assertTrue(device.state() instanceof MainMenuState);
		assertFalse(device.app().getPreferencesManager().isInstallerLinkyDotsAsked());
		assertEquals(View.VISIBLE, device.banner().getVisibility());
	}

	@Test
	public void anInstalledPromotedGameIsNotOffered() {
		PackageInfo linkyDots = new PackageInfo();
		linkyDots.packageName = "com.welsanix.linkydots";
		// With the promoted game installed, startup marks it as asked and the menu has no button
		// for it; find throws AssertionError when no visible label matches.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(linkyDots);
		Device device = Device.toMainMenu();
		assertTrue(device.app().getPreferencesManager().isInstallerLinkyDotsAsked());
		device.find("More Games");
		assertThrows(AssertionError.class, () -> device.find("Play Linky Dots"));
	}

	/** Twenty levels solved before, one solved now: the next level start asks for a rating. */
	private static Device askedToRate() {
		Device device = Device.toMainMenu();
		for (int level = 1; level <= 20; level++) {
			// The twenty are marked in the second pack while level 1 of the first pack is solved,
			// so levels solved in another pack count toward the prompt.
			device.app().getProgressManager().markLevelAsSolved(LevelPack.getLevelPacks()[1], level);
		}
		device.openLevel("Easy", "1");
		device.solve();
		device.tap("Next");
		assertTrue(device.state() instanceof AskForRateMenuState);
		return device;
	}

	@Test
	public void ratePromptYesOpensTheStorePage() {
		Device device = askedToRate();
		device.tap("Yes");
		// Yes opens the store page, logs the answer, returns to the level and keeps the flag set,
		// so a later Next goes straight on.
		assertEquals("market://details?id=com.welsanix.blockconnect", device.started().getDataString());
		assertTrue(Device.logged("FlurryAgent", "logEvent rate_asked {answer=yes}"));
		assertTrue(device.state() instanceof GameState);
		assertTrue(device.app().getPreferencesManager().isRateAsked());
		device.tap("Next");
		assertTrue("asked once", device.state() instanceof GameState);
	}

	@Test
	public void ratePromptLaterAndBackForgetTheAskedDateNoKeepsIt() {
		Device device = askedToRate();
		device.tap("Later");
		assertTrue(Device.logged("FlurryAgent", "logEvent rate_asked {answer=later}"));
		assertFalse(device.app().getPreferencesManager().isRateAsked());
		// Each askedToRate builds a new Device within the same test; the prompt still appears
		// because Later left the flag clear.
		device = askedToRate();
		device.back();
		assertTrue(device.state() instanceof GameState);
		assertFalse(device.app().getPreferencesManager().isRateAsked());
		device = askedToRate();
		device.tap("No");
		assertTrue(Device.logged("FlurryAgent", "logEvent rate_asked {answer=no}"));
		// No keeps the flag set, as Yes does.
		assertTrue(device.app().getPreferencesManager().isRateAsked());
	}

	@Test
	public void exitAndBackLeaveTheGame() {
		Device device = Device.toMainMenu();
		device.tap("Exit");
		// The finish is checked only after the main looper has run what was posted to it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(device.activity.isFinishing());
		device = Device.toMainMenu();
		device.back();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(device.activity.isFinishing());
	}
}
