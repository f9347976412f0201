/*
 * Plays the level screens end to end through Device. It covers choosing and locked levels,
 * scrolling to the first unsolved level, solving and moving on, joined pieces, hints and reset,
 * the drawn top bars, the out-of-hints panel, the quit dialog and the tutorial finger. Raw taps at
 * y 760 hit top-bar buttons: 40 goes back or quits, 110 resets and 420 asks for a hint. Grid cells
 * are reached through Device.x and Device.y, for example column 3, row 0 at (168, 168).
 */
package com.welsanix.blockconnect.level;

import static com.welsanix.blockconnect.Device.x;
import static com.welsanix.blockconnect.Device.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.welsanix.blockconnect.Device;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.Position;
import com.welsanix.blockconnect.levelselector.LevelPackSelectState;
import com.welsanix.blockconnect.levelselector.LevelSelectState;
import com.welsanix.blockconnect.menu.MainMenuState;
import com.welsanix.blockconnect.progress.ProgressManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	/**
	 * The first pack in list order; tests mark its progress and open it by the label "Easy".
	 */
	private static final LevelPack EASY = LevelPack.getLevelPacks()[0];

	@Test
	public void chooseALevel() {
		Device device = Device.toMainMenu();
		device.tap("Play");
		device.seconds(1.5f);
		assertTrue(device.state() instanceof LevelPackSelectState);
		// The pack list shows solved over total levels, so with nothing solved it reads 0 / 200.
		device.find("0 / 200");
		device.tap("Easy");
		// Level 2 stays locked until level 1 is solved, so this tap leaves the level list up.
		device.tap("2");
		assertTrue("level 2 is locked", device.state() instanceof LevelSelectState);
		device.back();
		device.seconds(0.6f);
		assertTrue(device.state() instanceof LevelPackSelectState);
		device.tap("Easy");
		// On the level list, (40, 760) is the top bar's back button.
		device.tap(40, 760);
		device.seconds(0.6f);
		assertTrue(device.state() instanceof LevelPackSelectState);
		device.tap("Easy");
		device.tap("1");
		assertTrue(device.state() instanceof GameState);
	}

	@Test
	public void levelListScrollsToTheFirstUnsolvedLevel() {
		Device device = Device.toMainMenu();
		for (int level = 1; level <= 100; level++) {
			// Marking levels 1 to 100 solved before opening the list makes 101 the first unsolved
			// one, so the list opens scrolled down to it.
			device.app().getProgressManager().markLevelAsSolved(EASY, level);
		}
		device.tap("Play");
		device.seconds(1.5f);
		device.find("100 / 200");
		device.tap("Easy");
		ScrollPane pane = ReflectionHelpers.getField(device.state(), "pane");
		assertTrue(pane.getScrollY() > 0);
		device.tap("101");
		assertEquals(101, ((GameState) device.state()).getLevel());
	}

	@Test
	public void solveALevelAndGoOnToTheNext() {
		Device device = Device.toMainMenu();
		GameState state = device.openLevel("Easy", "1");
		Fragment fragment = state.getGame().grid.fragments.get(0);
		// The drop at (178, 158) is 10 px right of and below the centre (168, 168) of column 3,
		// row 0, yet the piece still lands at (3, 0).
		device.drag(x(6), y(1), x(3) + 10, y(0) - 10);
		assertEquals(new Position(3, 0), fragment.position);
		// 2.5 s lets the finish play out before the level counts as finished, progress is stored
		// and level 2 unlocks.
		device.seconds(2.5f);
		assertTrue(state.getGame().isStateFinished());
		assertTrue(new ProgressManager().isLevelSolved(EASY, 1));
		assertFalse(new ProgressManager().isLevelLocked(EASY, 2));
		assertTrue(Device.logged("FlurryAgent", "logEvent finished {level=1_levelpack / 1}"));
		// Next reuses the same GameState, which is then on level 2 and playing again.
		device.tap("Next");
		assertEquals(2, state.getLevel());
		assertTrue(state.getGame().isStatePlaying());
	}

	@Test
	public void theLastLevelReturns() {
		Device device = Device.toMainMenu();
		// Levels 1 to 199 are marked so that 200 opens; after the last level the finish offers
		// Return instead of Next, which goes back to the level list.
		for (int level = 1; level < 200; level++) {
			device.app().getProgressManager().markLevelAsSolved(EASY, level);
		}
		device.openLevel("Easy", "200");
		device.solve();
		device.tap("Return");
		device.seconds(1);
		assertTrue(device.state() instanceof LevelSelectState);
	}

	@Test
	public void aJoinedPieceCanNoLongerBePickedUp() {
		Device device = Device.toMainMenu();
		GameState state = device.openLevel("Normal", "1");
		Fragment fragment = state.getGame().grid.fragments.get(0);
		Fragment other = state.getGame().grid.fragments.get(1);
		// Piece 0 moves from (6, 4) to its place at (3, 3) and joins, but the level does not
		// finish while the other piece is still free.
		device.drag(x(6), y(4), x(3), y(3));
		assertTrue(fragment.connectedProperly);
		assertFalse(state.getGame().isStateFinishing());
		// A joined piece ignores the drag and stays at (3, 3).
		device.drag(x(3), y(3), x(7), y(0));
		assertEquals(new Position(3, 3), fragment.position);
		// After this drop the other piece sits at index 1 of fragments, and it can still be moved
		// again.
		device.drag(x(0), y(1), x(5), y(0));
		assertSame("a dropped piece is raised on top", other, state.getGame().grid.fragments.get(1));
		device.drag(x(5), y(0), x(7), y(2));
		assertEquals(new Position(7, 2), other.position);
	}

	@Test
	public void hintPlacesHalfThePiecesAndResetReturnsTheFreeOnes() {
		Device device = Device.toMainMenu();
		GameState state = device.openLevel("Normal", "1");
		// After 1 s the hint has locked one of the two pieces at its destination, and the counter
		// reads "4x " with one hint used.
		device.tap(420, 760);
		device.seconds(1);
		List<Fragment> fragments = state.getGame().grid.fragments;
		Fragment locked = fragments.get(0).locked ? fragments.get(0) : fragments.get(1);
		Fragment free = fragments.get(0).locked ? fragments.get(1) : fragments.get(0);
		assertEquals(locked.destination, locked.position);
		device.find("4x ");
		Position origin = new Position(free.origin.x, free.origin.y);
		// Dragged one row down, the free piece leaves its origin; reset then returns it, while the
		// locked piece stays at its destination.
		device.drag(x(origin.x), y(origin.y), x(origin.x), y(origin.y - 1));
		assertFalse(origin.equals(free.position));
		device.tap(110, 760);
		device.seconds(1);
		assertEquals(origin, free.position);
		assertEquals(locked.destination, locked.position);
	}

	@Test
	public void aJoinedPieceThatAHintSendsBackCanBePickedUpAgain() {
		Device device = Device.toMainMenu();
		GameState state = device.openLevel("Normal", "1");
		Fragment joined;
		do {
			// The hint places one of the two pieces at random; this waits for it to place the other.
			state.resetLevel();
			// Hints are topped up to 5 on each pass so that repeated passes never run out.
			device.app().getPreferencesManager().setAvailableHints(5);
			joined = state.getGame().grid.fragments.get(0);
			device.drag(x(6), y(4), x(3), y(3));
			assertTrue(joined.connectedProperly);
			device.tap(420, 760);
			device.seconds(1);
		} while (joined.locked);
		Position origin = new Position(joined.origin.x, joined.origin.y);
		assertEquals(origin, joined.position);
		// Once the hint sends it back, the piece is free again, so a one-row drag moves it off its
		// origin.
		device.drag(x(origin.x), y(origin.y), x(origin.x), y(origin.y - 1));
		assertFalse(origin.equals(joined.position));
	}

	@Test
	public void theTopBarsAreDrawnAndASolvedLevelShowsItsBadge() {
		Device device = Device.toMainMenu();
		device.app().getProgressManager().markLevelAsSolved(EASY, 1);
		device.tap("Play");
		device.seconds(1.5f);
		device.tap("Easy");
		assertTrue(drawsFullWidthBar(ReflectionHelpers.getField(device.state(), "topPanel")));
		device.tap("1");
		Group panel = ReflectionHelpers.getField(device.state(), "topPanel");
		assertTrue(drawsFullWidthBar(panel));
		// The badge counts as shown only when it is on a stage and visible; level 1 was marked
		// solved first for this reason.
		Image badge = ReflectionHelpers.getField(panel, "finishedImage");
		assertTrue(badge.getStage() != null && badge.isVisible());
	}

	/**
	 * Draws the panel into a batch that records whether any single draw call spans x 0 to 480, the
	 * full screen width.
	 */
	private static boolean drawsFullWidthBar(Actor panel) {
		boolean[] bar = {false};
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				// Both ends start at the widest values so the first vertex sets them; for one
				// 20-float quad the loop reads x at offset, offset + 5, + 10 and + 15.
				float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
				// Each vertex is x, y, colour, u, v.
				for (int i = offset; i < offset + count; i += 5) {
					left = Math.min(left, vertices[i]);
					right = Math.max(right, vertices[i]);
				}
				bar[0] |= left == 0 && right == 480;
				super.draw(texture, vertices, offset, count);
			}
		};
		batch.begin();
		panel.draw(batch, 1);
		batch.end();
		batch.dispose();
		return bar[0];
	}

	@Test
	public void withoutHintsTheMoreHintsPanelPausesTheGame() {
		Device device = Device.toMainMenu();
		// Zero hints, with the refill date set now, so no hourly refill can add one before the
		// tap.
		device.app().getPreferencesManager().setAvailableHints(0);
		device.app().getPreferencesManager().rememberHintRefillDate();
		GameState state = device.openLevel("Easy", "1");
		// With no hints left, the hint button pauses the game and shows the panel; Ok resumes
		// play.
		device.tap(420, 760);
		assertTrue(state.getGame().isStatePaused());
		device.find("Need more hints?\n\nTake a break, return to this game in couple of hours.\n\nYou get one free hint every hour!");
		device.tap("Ok");
		assertTrue(state.getGame().isStatePlaying());
	}

	@Test
	public void hintsRefillOneAnHour() {
		Device device = Device.toMainMenu();
		device.app().getPreferencesManager().setAvailableHints(2);
		device.app().getPreferencesManager().rememberHintRefillDate();
		// 2 hints plus 150 minutes since the refill date give 2 + 2 whole hours = 4, shown as "4x
		// ".
		ShadowSystemClock.advanceBy(Duration.ofMinutes(150));
		device.openLevel("Easy", "1");
		device.find("4x ");
	}

	@Test
	public void quitAsksFirst() {
		Device device = Device.toMainMenu();
		device.openLevel("Easy", "1");
		// On the level screen (40, 760) opens the quit dialog. The negative button keeps the
		// level; back opens the dialog again, and its positive button returns to the level list.
		device.tap(40, 760);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You sure you want to quit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		device.seconds(1);
		assertTrue(device.state() instanceof GameState);
		device.back();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.seconds(1);
		assertTrue(device.state() instanceof LevelSelectState);
	}

	@Test
	public void theTutorialShowsItsMessageAndMovesTheFinger() {
		Device device = Device.toMainMenu();
		Game game = device.openLevel("Easy", "1").getGame();
		assertTrue(game.isTutorial());
		assertNotNull(game.grid.tutorialMessage);
		assertTrue(game.showTutorialFinger);
		// The finger starts at the piece's column 6, and within 75 frames (1.5 s) it must pass
		// below 4 on its way to column 3.
		float leftmost = 6;
		for (int frame = 0; frame < 75; frame++) {
			device.frame();
			leftmost = Math.min(leftmost, game.tutorialFingerX);
		}
		assertTrue("the finger moves from the piece at 6 toward its place at 3", leftmost < 4);
	}
}
