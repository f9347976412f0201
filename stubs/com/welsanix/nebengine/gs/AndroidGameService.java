/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the game (sign-in) service; a plain stand-in that signs nothing in. */
package com.welsanix.nebengine.gs;

import android.app.Activity;

public class AndroidGameService {
	
	private final GameHelper gameHelper = new GameHelper();

	public AndroidGameService(Activity activity) {
	}
	
	public GameHelper getGameHelper() {
		return gameHelper;
	}
}
