/* Stand-in for the Flurry Analytics SDK (no registry here serves it): FlurryAgent's static calls used by the game, each written as one Log.i line with tag "FlurryAgent". */
package com.flurry.android;

import java.util.Map;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	
	private static final String TAG = "FlurryAgent";
	
	private FlurryAgent() {
	}
	
	public static void setLogEnabled(boolean enabled) {
		Log.i(TAG, "setLogEnabled " + enabled);
	}
	
	public static void init(Context context, String apiKey) {
		Log.i(TAG, "init " + apiKey);
	}
	
	public static void onStartSession(Context context) {
		Log.i(TAG, "onStartSession");
	}
	
	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}
	
	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}
	
	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + event + " " + parameters);
	}
}
