/*
 * Runs the connection check once at game start and again on any step that reports a moved
 * fragment, and switches the game to FINISHING as soon as the solved check passes. Flagging
 * processedMovedFragment records that this step's move event was consumed.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.logic.ConnectionChecker;
import com.welsanix.blockconnect.game.logic.SolvedChecker;
import com.welsanix.blockconnect.game.model.Game;

public class CheckController
{
	private final Game game;
	private final ConnectionChecker connectionChecker;
	private final SolvedChecker solvedChecker;

	public CheckController(Game game)
	{
		this.game = game;
		connectionChecker = new ConnectionChecker(game);
		solvedChecker = new SolvedChecker(game);
	}

	public void step()
	{
		if(game.events.justMovedFragment)
		{
			game.events.processedMovedFragment = true;
			check();
		}
	}

	public void start()
	{
		check();
	}

	public void check()
	{
		// Connections must be recomputed before the solved test, which depends on the fresh
		// connection state.
		connectionChecker.check();
		if(solvedChecker.isSolved())
			game.setState(Game.State.FINISHING);
	}
}
