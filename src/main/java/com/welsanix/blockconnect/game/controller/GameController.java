/*
 * Runs the game's fixed-step loop and owns the controllers for checks, fragments, hints, reset and
 * the tutorial. Each unpaused step moves and animates fragments, checks connections, plays the
 * drop sound, advances the tutorial and handles the finishing animation, then clears the step's
 * events. startGame resets the state and runs each sub-controller's start, and pause and unpause
 * save and restore the game state.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.renderer.GridLayout;
import com.welsanix.blockconnect.game.renderer.Renderer;
import com.welsanix.blockconnect.game.soundsplayer.SoundsPlayer;
import com.welsanix.nebengine.controller.FixedDeltaController;

public class GameController extends FixedDeltaController
{
	private final GameState       gameState;
	private final Game            game;
	private final CheckController checkController;
	private final FragmentController fragmentController;
	private final HintController hintController;
	private final ResetController resetController;
	private final TutorialController tutorialController;
	private final SoundsPlayer soundsPlayer;

    /**
     * Holds the state to return to after a pause; it is null when the game is not paused through
     * pauseGame.
     */
    private Game.State stateBeforePause;

	public GameController(GameState gameState, Game game, GridLayout gridLayout, Renderer renderer, SoundsPlayer soundsPlayer)
	{
		this.gameState = gameState;
		this.game         = game;
		this.checkController  = new CheckController(game);
		this.fragmentController = new FragmentController(game, gridLayout);
        this.hintController = new HintController(gameState);
        this.resetController = new ResetController(gameState);
        this.tutorialController = new TutorialController(game);
		this.soundsPlayer = soundsPlayer;
		setBugFixed(true);
	}

	@Override
	protected void step                  (float delta)
	{
		if(!game.isStatePaused())
		{
			// The order matters: fragment moves set justMovedFragment, the check consumes it and
			// updates connectedColor, and the drop sound reads that colour.
			fragmentController.step();
			checkController.step();
			playDropSound();
            // The tutorial also reads justMovedFragment, so it runs before the events are cleared.
            tutorialController.step();
			updateGameState();
			// Clearing here means each event lasts exactly one step.
			game.events.clear();
		}
	}

	/**
	 * After the check, a dropped fragment that joined a point's chain asks for the proper sound
	 * and one that joined nothing for the wrong sound.
	 */
	private void playDropSound()
	{
		Fragment droppedFragment = fragmentController.takeDroppedFragment();
		if(droppedFragment != null)
		{
			if(droppedFragment.connectedColor != -1)
				soundsPlayer.addProper();
			else
				soundsPlayer.addWrong();
		}
	}

	private void updateGameState()
	{
		if(game.isStateFinishing())
		{
			// About 1/90 per step, so the finishing animation lasts roughly 90 steps before
			// FINISHED and the level-up sound.
			game.getStateProgress().inc(0.011111111f);
			if(game.getStateProgress().isFull())
			{
				game.setState(Game.State.FINISHED);
				game.events.justFinished = true;
				soundsPlayer.addLevelup();
				game.getStateProgress().zero();
			}
		}
	}

	public void startGame()
	{
		game.setState(Game.State.PLAYING);
		fragmentController.start();
		// The start check runs after fragment colours are reset, so fragments that are already
		// connected get their colour at once.
		checkController.start();
        tutorialController.start();
	}

	public void pauseGame()
	{
        stateBeforePause = game.getState();
		game.setState(Game.State.PAUSED);
	}

	public void unpauseGame()
	{
        // Unpausing without a prior pause leaves the state unchanged.
        if (stateBeforePause != null)
		    game.setState(stateBeforePause);
        stateBeforePause = null;
	}

	public FragmentController getFragmentController()
	{
		return fragmentController;
	}

    public HintController getHintController() {
        return hintController;
    }

    public ResetController getResetController() {
        return resetController;
    }
}
