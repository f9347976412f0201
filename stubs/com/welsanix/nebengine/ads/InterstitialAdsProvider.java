/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: a full-screen ad source. */
package com.welsanix.nebengine.ads;

public interface InterstitialAdsProvider {
	public void load();
	public boolean isLoaded();
	public void show();
	/**
	 * True once the ad shown last has been closed.
	 */
	public boolean isDissmised();
}
