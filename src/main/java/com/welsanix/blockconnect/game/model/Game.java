/*
 * Holds the current level's grid together with the play state, tutorial settings and the event
 * flags shared by logic and rendering. createGrid replaces the grid with an empty one of the given
 * size, with no fragments or points. The state is a plain field that the isState helpers test for
 * equality.
 */
package com.welsanix.blockconnect.game.model;

import com.welsanix.blockconnect.game.model.grid.Grid;
import com.welsanix.nebengine.math.Progress;

public class Game {

    public Grid grid;
    public int level;
    public boolean showTutorialFinger;
    public float tutorialFingerX;
    public float tutorialFingerY;
    public String tutorialMessage;
    /**
     * Null until setState is called, so every isState check returns false before then.
     */
    private State state;
    private boolean tutorial;

    public void createGrid(int width, int height) {
        grid = new Grid(width, height);
    }

    public enum State {
        PAUSED, PLAYING, MOVING, FINISHING, FINISHED
    }

    /**
     * A single Progress instance that is returned by reference, so every caller shares it.
     */
    private final Progress stateProgress = new Progress();

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isStatePaused() {
        return state == State.PAUSED;
    }

    public boolean isStatePlaying() {
        return state == State.PLAYING;
    }

    public boolean isStateFinishing() {
        return state == State.FINISHING;
    }

    public boolean isStateFinished() {
        return state == State.FINISHED;
    }

    public boolean isStateMoving() {
        return state == State.MOVING;
    }

    public Progress getStateProgress() {
        return stateProgress;
    }

    public GameEvents events = new GameEvents();

    public void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;
    }

    public boolean isTutorial() {
        return tutorial;
    }
}
