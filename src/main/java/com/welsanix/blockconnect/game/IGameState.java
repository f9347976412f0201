/*
 * Lists what the game screen offers its collaborators: starting and quitting a level, popping the
 * state, and access to assets, hints, the application and the game model.
 */
package com.welsanix.blockconnect.game;

import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.blockconnect.game.controller.HintController;
import com.welsanix.blockconnect.game.model.Game;

public interface IGameState {
	public void startGame();
	public void askForQuit();

	public AssetManager getAssetManager();
	public HintController getHintController();
	public Application getApplication();
	public Game getGame();
	public void popState();
}
