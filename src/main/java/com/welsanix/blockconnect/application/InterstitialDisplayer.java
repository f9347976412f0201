/*
 * Decides when an interstitial ad may load and show, and restores the game after it closes.
 * prepareInterstitial requests a load only when none is pending, ads are not blocked, and either
 * no ad was shown yet or more than 180 seconds have passed. showInterstitial shows a loaded ad,
 * freezes the state and persists a displayed flag. handleDisplaying, run each frame, unfreezes
 * once the ad is dismissed or five seconds of frame time pass. A flag still persisted at the next
 * start makes init block interstitials for that session.
 */
package com.welsanix.blockconnect.application;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;

public class InterstitialDisplayer {
	
	private final Application application;
	private final InterstitialAdsProvider interstitialAdsProvider;

	private boolean canShowInterstitial;
	private long lastInterstitialDisplayedTime;
	private boolean interstitialDisplayed;
	private float interstitialTimeout;
	
	private boolean blockedInThisSession;
	
	public InterstitialDisplayer(Application application,
			InterstitialAdsProvider interstitialAdsProvider) {
		this.application = application;
		this.interstitialAdsProvider = interstitialAdsProvider;
		this.canShowInterstitial = false;
		this.lastInterstitialDisplayedTime = 0;
		this.blockedInThisSession = false;
	}

	public void init() {
		checkIfInterstitialDestroyedActivity();		
	}
	
	public void prepareInterstitial() {
		// canShowInterstitial also marks a load as already requested, so repeated calls do not
		// load again.
		if (!blockedInThisSession && !canShowInterstitial && canPrepareNextInterstitial()) {
			canShowInterstitial = true;
			interstitialAdsProvider.load();
		}
	}
	
	private void checkIfInterstitialDestroyedActivity() {
		if (application.getPreferencesManager().getInterstitialDisplayed()) {
			application.getPreferencesManager().setInterstitialDisplayed(false);
			blockedInThisSession = true;
			application.getFlurry().logEvent("int_dst_activity");
		}
	}
	
	public boolean canShowInterstitial() {
		return canShowInterstitial && interstitialAdsProvider.isLoaded();
	}
	
	public void showInterstitial() {
		if (canShowInterstitial && interstitialAdsProvider.isLoaded()) {
			interstitialAdsProvider.show();
			interstitialDisplayed = true;
			// Kept in seconds; an ad shown at 1000 allows the next load from 1181, since the check
			// is strictly greater than 180.
			lastInterstitialDisplayedTime = System.currentTimeMillis() / 1000;
			interstitialTimeout = 5;
			application.freezeState();
			canShowInterstitial = false;
			// Persisted so that a launch after the activity died mid-ad finds it in
			// checkIfInterstitialDestroyedActivity.
			application.getPreferencesManager().setInterstitialDisplayed(true);
		}		
	}
	
	private boolean canPrepareNextInterstitial() {
		if (application.getPreferencesManager().getAdsBlocked()) {
			return false;
		}
		if (lastInterstitialDisplayedTime == 0) {
			return true;
		}
		long time = System.currentTimeMillis() / 1000;
		if (time - lastInterstitialDisplayedTime > 180) {
			return true;
		}
		return false;
	}
	
	public void handleDisplaying() {
		if (interstitialDisplayed) {
			interstitialTimeout -= Gdx.graphics.getDeltaTime();
			if (interstitialAdsProvider.isDissmised() || interstitialTimeout < 0) {
				interstitialDisplayed = false;
				application.getAdsManager().showForced();	
				application.unfreezeState();
				application.getPreferencesManager().setInterstitialDisplayed(false);
			}
		}
	
	}
}
