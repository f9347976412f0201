/*
 * Checks the ad rules through Device by counting the "Ads" log lines the game writes. The banner
 * reloads about each minute, and a stored block preference hides both the banner and
 * interstitials. An interstitial shown on entering the pack list hides the banner and withholds
 * input until it closes or five seconds pass. A new interstitial needs three minutes since the
 * last one, and a run that ended during one skips the next request. Tests use framesWithoutLooper
 * wherever the ad's close callback must not run.
 */
package com.welsanix.blockconnect.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.welsanix.blockconnect.Device;
import com.welsanix.blockconnect.levelselector.LevelPackSelectState;
import com.welsanix.blockconnect.menu.MainMenuState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Counts interstitial load requests, since each one writes this log line.
	 */
	private static int interstitialRequests() {
		return Device.logs("Ads", "interstitial loadAd");
	}

	/** Taps Play on the main menu and plays the frames until the level pack list shows. */
	private static void enterPackList(Device device) {
		Vector2 play = device.find("Play");
		device.tap(play.x, play.y);
		// Without the looper the close callback cannot run, so the test sees the screen while the
		// ad is still up; 0.6 s is 30 frames, enough to reach the pack list.
		device.framesWithoutLooper(0.6f);
		assertTrue(device.state() instanceof LevelPackSelectState);
	}

	@Test
	public void theBannerLoadsANewAdEveryMinute() {
		Device device = Device.toMainMenu();
		assertEquals(View.VISIBLE, device.banner().getVisibility());
		assertEquals(1, Device.logs("Ads", "banner loadAd"));
		// One request still stands after 55 s, and a second has been made by 61 s, so the reload
		// falls between those two times.
		device.seconds(55);
		assertEquals(1, Device.logs("Ads", "banner loadAd"));
		device.seconds(6);
		assertEquals(2, Device.logs("Ads", "banner loadAd"));
	}

	@Test
	public void blockedAdsAreNeverShown() {
		// Stored before the Device is built so the game reads it at start, as it would from an
		// earlier run.
		Device.storePreference("ablock", true);
		Device device = Device.toMainMenu();
		enterPackList(device);
		assertEquals(View.GONE, device.banner().getVisibility());
		assertEquals(0, Device.logs("Ads", "banner loadAd"));
		assertEquals(0, interstitialRequests());
	}

	@Test
	public void anInterstitialFreezesTheGameUntilItCloses() {
		Device device = Device.toMainMenu();
		assertEquals(1, interstitialRequests());
		enterPackList(device);
		assertEquals(View.GONE, device.banner().getVisibility());
		// No input processor means taps reach nothing while the interstitial covers the game; 1.1
		// s with the looper running delivers the close and restores input and banner.
		assertNull("the game gets no input", Gdx.input.getInputProcessor());
		device.seconds(1.1f);
		assertNotNull("the game gets input again", Gdx.input.getInputProcessor());
		assertEquals(View.VISIBLE, device.banner().getVisibility());
	}

	@Test
	public void anInterstitialThatNeverClosesLetsGoAfterFiveSeconds() {
		Device device = Device.toMainMenu();
		enterPackList(device);
		// Nothing closes the ad here: input is still withheld at 4.5 s, but by 5.1 s the game has
		// let go and shows the banner, and back works as usual.
		device.framesWithoutLooper(4.5f);
		assertNull(Gdx.input.getInputProcessor());
		device.framesWithoutLooper(0.6f);
		assertEquals(View.VISIBLE, device.banner().getVisibility());
		device.back();
		device.seconds(1);
		assertTrue(device.state() instanceof MainMenuState);
	}

	@Test
	public void noNewInterstitialWithinThreeMinutesOfTheLastOne() {
		Device device = Device.toMainMenu();
		device.openLevel("Easy", "1");
		device.solve();
		assertEquals(1, interstitialRequests());
		// Moving the clock 181 s puts the next finish outside the three-minute window; without
		// this the second solve would make no request.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(181));
		device.tap("Next");
		device.solve();
		assertEquals(2, interstitialRequests());
	}

	@Test
	public void aRunThatEndedDuringAnInterstitialShowsNone() {
		// Models an earlier run that ended mid-interstitial: the flag is logged, blocks the first
		// request, and is cleared, and the banner still shows on the pack list.
		Device.storePreference("interstitial_displayed", true);
		Device device = Device.toMainMenu();
		assertTrue(Device.logged("int_dst_activity"));
		assertEquals(0, interstitialRequests());
		enterPackList(device);
		assertEquals(View.VISIBLE, device.banner().getVisibility());
		assertFalse(device.app().getPreferencesManager().getInterstitialDisplayed());
	}
}
