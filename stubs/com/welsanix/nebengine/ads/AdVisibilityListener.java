/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: told when the banner is shown or hidden. */
package com.welsanix.nebengine.ads;

public interface AdVisibilityListener {
	public void onAdShow();
	public void onAdHide();
}
