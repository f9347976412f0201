/*
 * Builds small grids by hand, with no device, and runs the same check path the game uses:
 * grid.update, then ConnectionChecker.check, then SolvedChecker.isSolved. The cases cover matching
 * colours, the required number of pieces along a chain, overlapping pieces and mixed colours.
 */
package com.welsanix.blockconnect.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;
import com.welsanix.blockconnect.game.model.grid.Point;
import com.welsanix.blockconnect.game.model.grid.Position;

import org.junit.Test;

public class ConnectionCheckerTest {
	/**
	 * Shared within a test; points() calls createGrid, so a test can set up a second case on a new
	 * grid.
	 */
	private final Game game = new Game();

	/** A straight piece of the given length lying along a row from (x, y). */
	private Fragment piece(int x, int y, int length) {
		Fragment fragment = new Fragment();
		fragment.position = new Position(x, y);
		for (int i = 0; i < length; i++) {
			// The third argument is true only for the two end cells, and each cell links to its
			// left and right neighbours. A length of 4 placed at (0, 0) spans columns 0 to 3 with
			// its ends at 0 and 3.
			FragmentCell cell = new FragmentCell(fragment, new Position(i, 0), i == 0 || i == length - 1);
			cell.left = i > 0;
			cell.right = i < length - 1;
		}
		game.grid.fragments.add(fragment);
		return fragment;
	}

	/** A new 6x2 grid with two points on its bottom row: (0, 0) and (farX, 0). */
	private void points(int color, int farX, int farColor, int fragmentsRequired) {
		game.createGrid(6, 2);
		game.grid.points.add(new Point(0, 0, color, fragmentsRequired));
		game.grid.points.add(new Point(farX, 0, farColor, fragmentsRequired));
	}

	private boolean solved() {
		game.grid.update();
		new ConnectionChecker(game).check();
		return new SolvedChecker(game).isSolved();
	}

	@Test
	public void aPieceJoinsTwoPointsOfOneColour() {
		// Points at columns 0 and 3 share colour 1 and need one piece; a length-4 piece from
		// column 0 reaches both.
		points(1, 3, 1, 1);
		Fragment fragment = piece(0, 0, 4);
		assertTrue(solved());
		assertEquals(1, fragment.connectedColor);
		// A piece that is still being dragged is left out of the check.
		fragment.dragged = true;
		assertFalse("a dragged piece joins nothing", solved());
	}

	@Test
	public void aChainCountsOnlyWithTheRequiredNumberOfPieces() {
		// Length-3 pieces at columns 0 and 2 meet at column 2 and together cover 0 to 4, with two
		// pieces required.
		points(2, 4, 2, 2);
		piece(0, 0, 3);
		piece(2, 0, 3);
		assertTrue("two pieces meet end to end", solved());
		points(2, 4, 2, 1);
		piece(0, 0, 3);
		piece(2, 0, 3);
		assertFalse("one piece is required, two join", solved());
	}

	@Test
	public void piecesMustNotOverlapOrJoinOtherColours() {
		points(0, 3, 0, 1);
		piece(0, 0, 4);
		piece(1, 0, 2);
		assertFalse("a piece lying across another", solved());
		points(0, 3, 1, 1);
		piece(0, 0, 4);
		assertFalse("points of two colours", solved());
		assertFalse(game.grid.points.get(0).connectedProperly);
	}
}
