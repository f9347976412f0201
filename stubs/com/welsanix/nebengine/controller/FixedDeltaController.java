/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: a controller that advances in fixed 1/60 s steps. */
package com.welsanix.nebengine.controller;

/**
 * Turns frame deltas into fixed steps of 1/60 s.
 */
public abstract class FixedDeltaController {
	
	private static final float STEP = 1 / 60f;
	
	private boolean bugFixed;
	private float accumulator;
	
	protected abstract void step(float delta);
	
	/**
	 * With the bug fixed, runs as many steps as the accumulated time holds; otherwise exactly one.
	 */
	public void update(float delta) {
		if (!bugFixed) {
			step(STEP);
			return;
		}
		accumulator += delta;
		while (accumulator >= STEP) {
			accumulator -= STEP;
			step(STEP);
		}
	}
	
	public void setBugFixed(boolean bugFixed) {
		this.bugFixed = bugFixed;
	}
}
