/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the game service helper; a plain stand-in that only logs the activity results it gets. */
package com.welsanix.nebengine.gs;

import android.content.Intent;
import android.util.Log;

public class GameHelper {
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("GameHelper", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
	}
}
