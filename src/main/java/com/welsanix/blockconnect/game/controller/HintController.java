/*
 * Manages a stored hint count capped at MAX_HINTS, which refills over time and is spent when a
 * hint is applied. Applying a hint lets HintApplier change the grid, then reuses the MOVING
 * animation and move event so the fragment controller and check controller handle the result. Each
 * attempt is logged to analytics with the hints left, the total used and the level name, even when
 * no hint was available.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.hintapplier.HintApplier;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.preferences.PreferencesManager;

public class HintController {
    private static final int MAX_HINTS = 5;

    private final GameState gameState;
    private final Game game;
    private final PreferencesManager preferencesManager;

    private final HintApplier hintApplier;

    public HintController(GameState gameState) {
        this.gameState = gameState;
        this.game = gameState.getGame();
        this.preferencesManager = gameState.getApplication().getPreferencesManager();

        this.hintApplier = new HintApplier(game);
    }

    public int getAvailableHints() {
        int h = preferencesManager.getAvailableHints();
        // A negative stored count, used before any count is saved, is treated as full.
        if (h < 0) h = MAX_HINTS;
        return h;
    }

    private void setAvailableHints(int hints) {
        preferencesManager.setAvailableHints(hints);
    }

    /**
     * Adds one hint per hour that getHoursFromHintRefillDate reports, up to the cap: 2 hints plus
     * 5 hours gives min(5, 7) = 5.
     */
    public void refillHints() {
        // Check hint number
        int h = getAvailableHints();
        if (h < MAX_HINTS) {
            // Refill hint
            int refillH = preferencesManager.getHoursFromHintRefillDate();
            h = Math.min(MAX_HINTS, h+refillH);
            setAvailableHints(h);
        }

        // The date is remembered even when hints are full, so time spent at the cap builds no
        // refill credit.
        preferencesManager.rememberHintRefillDate();
    }

    public void applyHint() {
        // Hints apply only during PLAYING, so they cannot start during an animation, pause or
        // finish.
        if(!game.isStatePlaying()) {
            return;
        }

        boolean canApplyHint = isHintsAvailable();
        if (canApplyHint) {
            hintApplier.applyHint();

            game.grid.update();
            game.events.justMovedFragment = true;

            // Entering MOVING with zeroed progress lets FragmentController animate the fragments
            // that the applier moved.
            game.setState(Game.State.MOVING);
            game.getStateProgress().zero();

            // Save hints
            setAvailableHints(getAvailableHints() - 1);
            preferencesManager.increaseTotalUsedHints();
        }

        int usedHints = preferencesManager.getTotalUsedHints();

        gameState.getApplication().getFlurry().logEvent("Hint",
                "left", String.valueOf(getAvailableHints()),
                "total_used", String.valueOf(usedHints),
                "level", gameState.getLevelPack().getName() + " / " + gameState.getLevel());
    }

    public boolean isHintsAvailable() {
        return getAvailableHints() > 0;
    }
}
