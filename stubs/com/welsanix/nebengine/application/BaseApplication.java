/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the libGDX ApplicationListener that holds the native UI, ads and Flurry, and runs a stack of states. */
package com.welsanix.nebengine.application;

import java.util.ArrayList;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.welsanix.nebengine.ads.AdsManager;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;

/**
 * Runs a stack of {@link BaseState}s: only the top one is updated, rendered and given input.
 */
public class BaseApplication implements ApplicationListener {
	
	private final NativeUi nativeUi;
	private final Flurry flurry;
	private final AdsManager adsManager;
	
	private final ArrayList<BaseState> states = new ArrayList<BaseState>();
	private final InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private Application application;
	
	private boolean frozen;
	private int clampFrames;
	private int clampFps;

	public BaseApplication(NativeUi nativeUi, AdsProvider adsProvider, Flurry flurry) {
		this.nativeUi = nativeUi;
		this.flurry = flurry;
		this.adsManager = new AdsManager(adsProvider);
	}
	
	public NativeUi getNativeUi() {
		return nativeUi;
	}
	
	public Flurry getFlurry() {
		return flurry;
	}
	
	public AdsManager getAdsManager() {
		return adsManager;
	}
	
	/**
	 * The libGDX application, used for postRunnable and for exiting when the last state is popped.
	 */
	public void setApplication(Application application) {
		this.application = application;
	}
	
	/**
	 * Runs the runnable on the render thread at the next frame.
	 */
	public void postRunnable(Runnable runnable) {
		application.postRunnable(runnable);
	}
	
	public void pushState(BaseState state) {
		state.initializeState();
		states.add(state);
		activate(state);
	}
	
	/**
	 * Removes the top state and activates the one below; exits when none is left.
	 */
	public void popState() {
		states.remove(states.size() - 1);
		BaseState top = getTopState();
		if (top != null) {
			activate(top);
		} else {
			application.exit();
		}
	}
	
	/**
	 * Removes the top state without activating the one below, then pushes the given one.
	 */
	public void replaceState(BaseState state) {
		if (!states.isEmpty()) {
			states.remove(states.size() - 1);
		}
		pushState(state);
	}
	
	private void activate(BaseState state) {
		state.preActivateState();
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(state);
		state.activateState();
	}
	
	private BaseState getTopState() {
		return states.isEmpty() ? null : states.get(states.size() - 1);
	}
	
	/**
	 * Puts the processor ahead of the state, so it sees input first.
	 */
	public void addInputProcessor(InputProcessor processor) {
		inputMultiplexer.addProcessor(0, processor);
	}
	
	/**
	 * For the next frames, holds the frame delta to at most 1/fps.
	 */
	public void clampFpsForNextFrames(int frames, int fps) {
		clampFrames = frames;
		clampFps = fps;
	}
	
	/**
	 * Stops updating the top state and giving it input (it is still rendered) until unfreezeState.
	 */
	public void freezeState() {
		frozen = true;
		Gdx.input.setInputProcessor(null);
	}
	
	public void unfreezeState() {
		frozen = false;
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	public void enableContinousRendering() {
		Gdx.graphics.setContinuousRendering(true);
	}

	@Override
	public void create() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		float rawDelta = Gdx.graphics.getDeltaTime();
		adsManager.update(rawDelta);
		float delta = rawDelta;
		if (clampFrames > 0) {
			clampFrames--;
			delta = Math.min(delta, 1f / clampFps);
		}
		// The top state is read again before each call, since a state may replace itself.
		BaseState state;
		if (!frozen) {
			state = getTopState();
			if (state != null) {
				state.updateState(delta);
			}
			state = getTopState();
			if (state != null) {
				state.postUpdateState(delta);
			}
		}
		state = getTopState();
		if (state != null) {
			state.renderState(delta);
		}
		state = getTopState();
		if (state != null) {
			state.postRenderState(delta);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		BaseState state = getTopState();
		if (state != null) {
			state.resumeState();
		}
	}

	@Override
	public void dispose() {
	}
}
