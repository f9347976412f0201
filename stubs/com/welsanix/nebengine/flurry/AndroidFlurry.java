/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: Flurry events sent through FlurryAgent. */
package com.welsanix.nebengine.flurry;

import java.util.HashMap;
import java.util.Map;

import com.flurry.android.FlurryAgent;

public class AndroidFlurry implements Flurry {

	@Override
	public void logEvent(String event, String... keysAndValues) {
		if (keysAndValues.length == 0) {
			FlurryAgent.logEvent(event);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		FlurryAgent.logEvent(event, params);
	}
}
