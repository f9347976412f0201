/*
 * Central game object that owns the app-wide managers and is what each State reaches through
 * getApplication. The interstitial displayer and installer are built in the constructor, but the
 * preferences they read exist only once create has run. create records launch statistics, disables
 * ads when the preference blocks them, loads the UI skin synchronously, pushes the loading screen
 * and then runs the installer check. Each frame, render first lets the interstitial displayer
 * close a shown ad, then renders the active state, then calls the sounds player.
 */
package com.welsanix.blockconnect.application;

import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.blockconnect.game.soundsplayer.SoundsPlayer;
import com.welsanix.blockconnect.installer.Installer;
import com.welsanix.blockconnect.menu.LoadingState;
import com.welsanix.blockconnect.preferences.PreferencesManager;
import com.welsanix.blockconnect.progress.ProgressManager;
import com.welsanix.blockconnect.rateasker.RateAsker;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.flurry.Flurry;
import com.welsanix.nebengine.nativeui.NativeUi;

public class Application extends BaseApplication {
	
	private AssetManager assetManager;
	private PreferencesManager preferencesManager;
	private ProgressManager progressManager;
	private RateAsker rateAsker;
	private SoundsPlayer soundsPlayer;
	
	private final InterstitialDisplayer interstitialDisplayer;
	private final Installer installer;

	public Application(NativeUi nativeUi, AdsProvider adsProvider, InterstitialAdsProvider interstitialAdsProvider, Flurry flurry) {
		super(nativeUi, adsProvider, flurry);		
		interstitialDisplayer = new InterstitialDisplayer(this, interstitialAdsProvider);
		installer = new Installer(this);
	}

	@Override
	public void create() {
		super.create();
		
		preferencesManager = new PreferencesManager();
		progressManager = new ProgressManager();
		rateAsker = new RateAsker(this);
		// init must come before prepareInterstitial because it sets the session block that
		// prepareInterstitial checks.
		interstitialDisplayer.init();
		interstitialDisplayer.prepareInterstitial();
		preferencesManager.rememberFirstRunDate();
		preferencesManager.increaseTimesRun();
		// The count was just increased, so it equals 1 only on the first launch; the second event
		// is logged only when the native UI reports no other matching package.
		if (preferencesManager.getTimesRun() == 1) {
			getFlurry().logEvent("first_run");
			if (!getNativeUi().isAnyOtherPackageInstaled("com.welsanix.blockconnect", "com.welsanix.")) {
				getFlurry().logEvent("first_run_new");
			}
		}
		if (preferencesManager.getAdsBlocked()) {
			getAdsManager().disableAds();
		}
		assetManager = new AssetManager();
		assetManager.init();
		soundsPlayer = new SoundsPlayer(assetManager);
		pushState(new LoadingState(this));
		installer.check();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		assetManager.clear();
	}

	public PreferencesManager getPreferencesManager() {
		return preferencesManager;
	}
	
	public ProgressManager getProgressManager() {
		return progressManager;
	}
	
	public RateAsker getRateAsker() {
		return rateAsker;
	}
	
	public SoundsPlayer getSoundsPlayer() {
		return soundsPlayer;
	}
	
	public AssetManager getAssetManager() {
		return assetManager;
	}
	
	public InterstitialDisplayer getInterstitialDisplayer() {
		return interstitialDisplayer;
	}
	
	@Override
	public void resume() {
		super.resume();
		// Finishing loading on resume also reapplies the linear texture filters.
		assetManager.finishLoading();
	}
	
	@Override
	public void render() {
		interstitialDisplayer.handleDisplaying();		
		super.render();
		soundsPlayer.play();
	}

	public Installer getInstaller() {
		return installer;
	}
}
