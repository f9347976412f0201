/*
 * Drives the real activity through Device to check startup. It covers the loading screen's dots
 * and its hand-off to the main menu, the first-run analytics events and the run counter, and how
 * the activity ties the game view, banner, analytics session and sign-in results to its lifecycle.
 * It also checks which button and drop sounds reach the SoundPool. Each test builds its own
 * Device, so the activity and game start from scratch.
 */
package com.welsanix.blockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welsanix.blockconnect.menu.LoadingState;
import com.welsanix.blockconnect.menu.MainMenuState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadingScreenLeadsToTheMainMenu() {
		// framesWithoutLooper moves only game time and leaves the main looper idle, so no ad
		// callback can end the loading screen early.
		Device device = new Device();
		device.find("Loading");
		// 0.7 s is 35 frames of 20 ms, which is enough for the label to gain its first dot.
		device.framesWithoutLooper(0.7f);
		device.find("Loading .");
		// After 2.7 s in all the loading screen is still up; by 3.2 s it has given way to the main
		// menu.
		device.framesWithoutLooper(2f);
		assertTrue(device.state() instanceof LoadingState);
		device.framesWithoutLooper(0.5f);
		assertTrue(device.state() instanceof MainMenuState);
		assertEquals(View.VISIBLE, device.banner().getVisibility());
		// A run with no related package installed counts as both a first run and a new first run,
		// and one stored run is counted.
		assertTrue(Device.logged("first_run"));
		assertTrue(Device.logged("first_run_new"));
		assertEquals(1, device.app().getPreferencesManager().getTimesRun());
	}

	@Test
	public void aReadyInterstitialEndsTheLoadingScreen() {
		Device device = new Device();
		// Here the looper runs inside the frame, so the interstitial's load callback arrives at
		// once and a single frame leaves the loading screen.
		device.frame();
		assertTrue(device.state() instanceof MainMenuState);
	}

	@Test
	public void firstRunIsNotNewWhenAnotherOfOurGamesIsInstalled() {
		// Another package of the same publisher is installed before the game starts, so the first
		// run is logged but not as new; the events come during setup, so no frames are needed.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.welsanix.other";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		new Device();
		assertTrue(Device.logged("first_run"));
		assertFalse(Device.logged("first_run_new"));
	}

	@Test
	public void activityJoinsGameViewBannerAnalyticsAndSignIn() {
		Device device = new Device();
		// The banner's parent holds the game view first and the banner second, which is the layout
		// Device.banner() relies on.
		ViewGroup layout = (ViewGroup) device.banner().getParent();
		assertSame(device.graphics.getView(), layout.getChildAt(0));
		assertTrue(Device.logged("FlurryAgent", "onStartSession"));
		// The result is sent by reflection; the activity must hand it to the sign-in helper, which
		// logs the request code, result code and data.
		ReflectionHelpers.callInstanceMethod(device.activity, "onActivityResult", ClassParameter.from(int.class, 9001),
				ClassParameter.from(int.class, 1), ClassParameter.from(android.content.Intent.class, null));
		assertTrue(Device.logged("GameHelper", "onActivityResult requestCode=9001 resultCode=1 data=null"));
		// Stopping ends the analytics session but keeps the banner; only destroy releases it, so
		// the checks follow the order pause, stop, destroy.
		device.controller.pause().stop();
		assertTrue(Device.logged("FlurryAgent", "onEndSession"));
		assertFalse(Device.logged("Ads", "banner destroy"));
		device.controller.destroy();
		assertTrue(Device.logged("Ads", "banner destroy"));
	}

	@Test
	public void buttonsPlayTheirSoundUnlessMuted() {
		Device device = Device.toMainMenu();
		// The list keeps every sound played so far, so each check compares against a count taken
		// just before the tap.
		int played = device.playbacks().size();
		device.tap("Play");
		assertEquals(played + 1, device.playbacks().size());
		// A leftVolume of 1 means the button sound played at full volume while sound was on.
		assertEquals(1f, device.playbacks().get(played).leftVolume, 0);
		device.seconds(1.5f);
		device.tap("Easy");
		device.tap("1");
		// The tap at (338, 760) mutes the game; the reset button at (110, 760) must then add no
		// playback.
		device.tap(338, 760);
		played = device.playbacks().size();
		device.tap(110, 760);
		assertEquals(played, device.playbacks().size());
	}

	@Test
	public void aDropThatJoinsPlaysProperAndOneThatJoinsNothingPlaysWrong() {
		Device device = Device.toMainMenu();
		device.openLevel("Easy", "1");
		int played = device.playbacks().size();
		// Pressing the piece at column 6, row 1 (x 312, y 216) plays nothing. Dropping it at
		// column 0 joins nothing and plays the wrong sound. Dragging it on to its place at (3, 0)
		// plays the proper sound.
		device.touch(MotionEvent.ACTION_DOWN, Device.x(6), Device.y(1));
		device.frame();
		assertEquals(played, device.playbacks().size());
		device.touch(MotionEvent.ACTION_MOVE, Device.x(0), Device.y(1));
		device.touch(MotionEvent.ACTION_UP, Device.x(0), Device.y(1));
		device.frame();
		device.drag(Device.x(0), Device.y(1), Device.x(3), Device.y(0));
		List<ShadowSoundPool.Playback> playbacks = device.playbacks();
		assertEquals(played + 2, playbacks.size());
		assertEquals(soundId(device, "wrongSound"), playbacks.get(played).soundId);
		assertEquals(soundId(device, "properSound"), playbacks.get(played + 1).soundId);
	}

	private static int soundId(Device device, String sound) {
		// Reads the id that the named sound got from SoundPool.load; if every load returned the
		// same id, the two asserts could not tell the sounds apart.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(device.app().getSoundsPlayer(), sound), "soundId");
	}
}
