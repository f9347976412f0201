/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): a banner view that draws nothing; a requested ad "loads" at the main looper's next turn. Requests go to the Android log (tag "Ads"). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}
	
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	/**
	 * The ad loads a moment later, on the main looper, and the listener's onAdLoaded is called.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner loadAd");
		handler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onAdLoaded();
			}
		});
	}
	
	/**
	 * Drops loads still pending.
	 */
	public void destroy() {
		Log.i("Ads", "banner destroy");
		handler.removeCallbacksAndMessages(null);
	}
}
