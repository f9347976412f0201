/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the interstitial provider backed by an AdMob InterstitialAd. */
package com.welsanix.nebengine.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows interstitials on the UI thread; the flags are read from the GL thread. The
 * banner is hidden while an interstitial is open.
 */
public class AdmobInterstitialAdsProvider implements InterstitialAdsProvider {
	
	private final Activity activity;
	private final InterstitialAd interstitialAd;
	private volatile boolean loaded;
	private volatile boolean dismissed;

	public AdmobInterstitialAdsProvider(Activity activity, String unitId, final AdmobAdsProvider banner) {
		this.activity = activity;
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(unitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loaded = true;
			}

			@Override
			public void onAdOpened() {
				banner.hide();
			}

			@Override
			public void onAdClosed() {
				dismissed = true;
			}
		});
	}

	@Override
	public void load() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void show() {
		dismissed = false;
		loaded = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}

	@Override
	public boolean isDissmised() {
		return dismissed;
	}
}
