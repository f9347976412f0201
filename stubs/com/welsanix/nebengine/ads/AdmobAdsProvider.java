/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the banner provider backed by an AdMob AdView. */
package com.welsanix.nebengine.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner AdView, hidden at first. Calls come from the GL thread, so the view is touched on the
 * UI thread only.
 */
public class AdmobAdsProvider implements AdsProvider {
	
	private final Activity activity;
	private final AdVisibilityListener listener;
	private final AdView adView;
	private boolean adLoaded;

	public AdmobAdsProvider(Activity activity, AdVisibilityListener listener, AdSize adSize, String unitId) {
		this.activity = activity;
		this.listener = listener;
		adView = new AdView(activity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(unitId);
		adView.setAdListener(new AdListener() {
		});
		adView.setVisibility(View.GONE);
	}
	
	public AdView getAdView() {
		return adView;
	}

	@Override
	public void show() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
				if (!adLoaded) {
					adLoaded = true;
					adView.loadAd(new AdRequest.Builder().build());
				}
				listener.onAdShow();
			}
		});
	}

	@Override
	public void hide() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.GONE);
				listener.onAdHide();
			}
		});
	}

	@Override
	public void refresh() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	public void destroy() {
		adView.destroy();
	}
}
