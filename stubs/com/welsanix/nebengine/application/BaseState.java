/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: one screen on the application's state stack, also its input processor. */
package com.welsanix.nebengine.application;

import com.badlogic.gdx.InputAdapter;

/**
 * One screen of the game. It gets the input the stage in front of it leaves.
 */
public abstract class BaseState extends InputAdapter {
	
	private final BaseApplication application;

	public BaseState(BaseApplication application) {
		this.application = application;
	}
	
	public BaseApplication getApplication() {
		return application;
	}
	
	/**
	 * Called once, when the state is pushed.
	 */
	public abstract void initializeState();
	
	/**
	 * Called each time the state becomes the top one, after it is the only processor in the input multiplexer.
	 */
	public abstract void activateState();
	
	public abstract void updateState(float delta);
	
	public abstract void renderState(float delta);
	
	/**
	 * Called each time the state becomes the top one, before the input multiplexer is cleared.
	 */
	public void preActivateState() {
	}
	
	public void postUpdateState(float delta) {
	}
	
	public void postRenderState(float delta) {
	}
	
	public void resumeState() {
	}
	
	public void pushState(BaseState state) {
		application.pushState(state);
	}
	
	public void popState() {
		application.popState();
	}
}
