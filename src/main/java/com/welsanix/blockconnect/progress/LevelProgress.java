/*
 * Holds whether one level is solved; it stays false until setSolved(true) is called.
 */
package com.welsanix.blockconnect.progress;

public class LevelProgress {

    private boolean solved;

    public LevelProgress() { }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }
}
