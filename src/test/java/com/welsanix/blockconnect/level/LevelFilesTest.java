/*
 * Loads every level of every pack from the app's assets. It checks that each level starts unsolved
 * and becomes solved once every piece is moved to its destination, using the game's own load,
 * convert, update and check steps.
 */
package com.welsanix.blockconnect.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.welsanix.blockconnect.game.logic.ConnectionChecker;
import com.welsanix.blockconnect.game.logic.SolvedChecker;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {

	@Test
	public void everyLevelStartsUnsolvedAndIsSolvedAtItsDestinations() {
		Application application = RuntimeEnvironment.getApplication();
		// Gdx.files is set by hand because no activity is started here, and the loader reads level
		// files through it.
		Gdx.files = new DefaultAndroidFiles(application.getAssets(), application, false);
		LevelLoader loader = new LevelLoader();

		assertEquals(3, LevelPack.getLevelPacks().length);
		for (LevelPack pack : LevelPack.getLevelPacks()) {
			for (int number = 1; number <= pack.getLevels(); number++) {
				String name = pack.getName() + " level " + number;
				Level level = loader.load(pack, number);
				// 10 columns of 48 px fill the 480 px width that Device uses for the screen.
				assertEquals(name, 10, level.width);
				Game game = new Game();
				game.createGrid(level.width, level.height);
				new LevelDataToGridConverter().convert(level.data, game.grid);
				game.grid.update();
				assertFalse(name + " is solved at its start", isSolved(game));

				for (Fragment fragment : game.grid.fragments) {
					fragment.position.set(fragment.destination);
				}
				// update runs again so the grid reflects the moved pieces before the second check.
				game.grid.update();
				assertTrue(name + " is not solved at its destinations", isSolved(game));
			}
		}
	}

	private boolean isSolved(Game game) {
		new ConnectionChecker(game).check();
		return new SolvedChecker(game).isSolved();
	}
}
