/*
 * One-frame event flags using a handshake. An event flag stays set until its processed flag has
 * been set, and then clear drops both.
 */
package com.welsanix.blockconnect.game.model;

public class GameEvents {

    public boolean justFinished;
    public boolean justMovedFragment;
    public boolean processedMovedFragment;
    public boolean processedSolved;

    /**
     * The processed flags are reset on every call, so consumers must set them again before each
     * clear.
     */
    public void clear() {
        if (processedSolved) {
            justFinished = false;
        }
        if (processedMovedFragment) {
            justMovedFragment = false;
        }

        processedMovedFragment = false;
        processedSolved = false;
    }
}
