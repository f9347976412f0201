/*
 * Gives a hint by locking a random half of all fragments, rounded up, and animating them to their
 * destination. Every other unlocked fragment is sent back to its origin. It shuffles a clone of
 * the grid's fragment list, so the grid's own order is left unchanged.
 */
package com.welsanix.blockconnect.game.hintapplier;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;

import java.util.ArrayList;
import java.util.Collections;

public class HintApplier {

    private final Game game;

    public HintApplier(Game game) {
        this.game = game;
    }

    public void applyHint() {
        //noinspection unchecked
        final ArrayList<Fragment> fragments = (ArrayList<Fragment>) game.grid.fragments.clone();
        Collections.shuffle(fragments);

        // Already locked fragments count toward the total but are skipped below. Five fragments
        // give ceil(2.5) = 3 new locks, or fewer if fewer than three are unlocked.
        int fragmentsToHint = (int) Math.ceil(fragments.size() / 2f);

        for (final Fragment fragment : fragments) {
            if (!fragment.locked) {
                // The counter is tested before it is decremented, so exactly fragmentsToHint
                // unlocked fragments are locked, in shuffled order.
                if (fragmentsToHint-- > 0) {
                    fragment.locked = true;
                    // A fragment already at its destination is locked without any animation.
                    if (!fragment.position.equals(fragment.destination)) {
                        fragment.moving = true;
                        fragment.movingFromPosition.set(fragment.position);
                        fragment.movingToPosition.set(fragment.destination);
                    }
                } else {
                    fragment.moving = true;
                    fragment.movingFromPosition.set(fragment.position);
                    fragment.movingToPosition.set(fragment.origin);
                    // As after a reset, a fragment sent back can be dragged again.
                    fragment.connectedProperly = false;
                }
            }
        }
    }
}
