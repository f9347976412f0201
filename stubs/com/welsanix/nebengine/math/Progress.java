/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: a progress value from 0 to 1. */
package com.welsanix.nebengine.math;

/**
 * A float value kept in [0, 1].
 */
public class Progress {
	
	private float value;
	
	public float get() {
		return value;
	}
	
	public void set(float value) {
		this.value = Math.max(0f, Math.min(1f, value));
	}
	
	/**
	 * Adds the amount, stopping at 1.
	 */
	public void inc(float amount) {
		set(value + amount);
	}
	
	public void zero() {
		value = 0f;
	}
	
	public boolean isFull() {
		return value >= 1f;
	}
}
