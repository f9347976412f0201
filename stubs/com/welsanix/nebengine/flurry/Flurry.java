/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: analytics event logging. */
package com.welsanix.nebengine.flurry;

public interface Flurry {
	/**
	 * @param keysAndValues event parameters as key, value, key, value...
	 */
	public void logEvent(String event, String... keysAndValues);
}
