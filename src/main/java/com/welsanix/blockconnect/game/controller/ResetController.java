/*
 * Sends every unlocked fragment back to its origin through the MOVING animation that
 * FragmentController plays, and clears their proper connection flag. It works only while playing,
 * and the move event makes the check run again once the animation ends.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;

public class ResetController {
    private final Game game;

    public ResetController(GameState gameState) {
        this.game = gameState.getGame();
    }

    public void reset() {
        if(!game.isStatePlaying()) {
            return;
        }

        game.setState(Game.State.MOVING);
        game.getStateProgress().zero();

        for(Fragment fragment: game.grid.fragments) {
            // Locked fragments keep their place.
            if (!fragment.locked)
            {
                // Animates from where the fragment is now, not from where it was last dropped.
                fragment.movingFromPosition.set(fragment.position);
                fragment.movingToPosition.set(fragment.origin);
                fragment.moving = true;
                // Cleared so the fragment can be picked up again after the reset.
                fragment.connectedProperly = false;
            }
        }

        game.grid.update();
        game.events.justMovedFragment = true;
    }
}
