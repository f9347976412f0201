/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): a full-screen ad that loads at the main looper's next turn and, once shown, closes itself after 1000 ms. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	
	private static final long CLOSE_DELAY_MS = 1000;
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	/**
	 * The ad loads a moment later, on the main looper: it is marked loaded and onAdLoaded is called.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial loadAd");
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * If loaded: opens at once (onAdOpened) and closes 1000 ms later (onAdClosed). Each load shows once.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		adListener.onAdOpened();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adListener.onAdClosed();
			}
		}, CLOSE_DELAY_MS);
	}
}
