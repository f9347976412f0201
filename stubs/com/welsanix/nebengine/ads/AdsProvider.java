/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: a banner ad source. */
package com.welsanix.nebengine.ads;

public interface AdsProvider {
	public void show();
	public void hide();
	/**
	 * Loads a new ad into the shown banner.
	 */
	public void refresh();
}
