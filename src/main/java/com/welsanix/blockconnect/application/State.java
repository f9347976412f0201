/*
 * Base screen adding delayed transitions: moveToNextState schedules a push and beginPopState a
 * pop, each half a second ahead. postUpdateState counts the timers down and pops; the push happens
 * in postRenderState, after the frame has rendered.
 */
package com.welsanix.blockconnect.application;

import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.application.BaseState;

/**
 * Class that represents one screen in our game
 */
public abstract class State extends BaseState {
	
	private State nextState;
	private float nextStateIn;

	private boolean popState;
	private float popStateIn;
	
	public State(BaseApplication application) {
		super(application);
	}
	
	@Override
	public Application getApplication() {
		return (Application)super.getApplication();
	}

	public void beginPopState() {
		popState = true;
		popStateIn = 0.5f;
	}
	
	@Override
	public void preActivateState() {
		// nextState stays set after the push, so without this reset, returning to this screen
		// would push it again at once, its timer already spent.
		nextState = null;
		nextStateIn = 0f;
	}
	
	public void moveToNextState(State nextState) {
		this.nextState = nextState;
		nextStateIn = 0.5f;
	}

	@Override
	public void postUpdateState(float deltaTime) {
		if (nextState != null) {
			nextStateIn -= deltaTime;
		}

		if (popState) {
			popStateIn -= deltaTime;
			if (popStateIn <= 0) {
				popState();
			}
		}
	}

	@Override
	public void postRenderState(float deltaTime) {
		if (nextState != null) {
			if (nextStateIn <= 0) {
				pushState(nextState);
			}
		}
	}

	public boolean isChangingState() {
		return popState || nextState != null;
	}

	public AssetManager getAssetManager() {
		return getApplication().getAssetManager();
	}
}
