/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: a native dialog button callback. */
package com.welsanix.nebengine.nativeui;

public interface ClickListener {
	public void onClick();
}
