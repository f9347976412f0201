/*
 * Reports the puzzle as solved when every point has been marked as properly connected by
 * ConnectionChecker. A grid with no points counts as solved.
 */
package com.welsanix.blockconnect.game.logic;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Point;

public class SolvedChecker {

    public final Game game;

    public SolvedChecker(Game game) {
       this.game = game;
    }

    public boolean isSolved() {
        final int s = game.grid.points.size();
        for (int i = 0; i < s; i++) {
            Point point = game.grid.points.get(i);
            if (!point.connectedProperly) {
                return false;
            }
        }
        return true;
    }
}
