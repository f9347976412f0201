/*
 * Runs the game as an Android activity: onCreate builds the platform services, hands them to the
 * game object, and shows a full-screen layout with the game view and a bottom-left banner over it.
 * The ad providers must exist before addGameView, which passes them to the game, and before
 * addAdsView, which adds the banner view. Lifecycle callbacks open and close the analytics session
 * on start and stop, release the banner on destroy, and forward activity results to the game
 * service.
 */
package com.welsanix.blockconnect.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.welsanix.nebengine.ads.AdVisibilityListener;
import com.welsanix.nebengine.ads.AdmobAdsProvider;
import com.welsanix.nebengine.ads.AdmobInterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.flurry.AndroidFlurry;
import com.welsanix.nebengine.gs.AndroidGameService;
import com.welsanix.nebengine.nativeui.AndroidNativeUi;

public class AndroidApplication extends com.badlogic.gdx.backends.android.AndroidApplication implements AdVisibilityListener {
	
	private AdmobAdsProvider ads;
	private AndroidFlurry flurry;
	private AndroidGameService gameService;
	private AdmobInterstitialAdsProvider interstitialAds;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Window features must be requested before any content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //turn title off
		super.onCreate(savedInstanceState);
		gameService = new AndroidGameService(this);
		flurry = new AndroidFlurry();
		ads = new AdmobAdsProvider(this, this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		interstitialAds = new AdmobInterstitialAdsProvider(this, "ca-app-pub-0000000000000000/1111111111", ads);
		RelativeLayout layout = createLayout();
		// Adding the game view before the banner puts the banner later in child order, so the
		// banner draws on top of the game.
		addGameView(layout);
		addAdsView(layout);
		setContentView(layout);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	}
	
	private RelativeLayout createLayout() {
		RelativeLayout layout = new RelativeLayout(this);
		// Clearing the force-not-fullscreen flag keeps it from overriding the full-screen flag set
		// just above.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		return layout;
	}

	private void addGameView(RelativeLayout layout) {
		AndroidNativeUi ui = new AndroidNativeUi(this);
		BaseApplication app = new Application(ui, ads, interstitialAds, flurry);
		app.setApplication(this);
		app.getAdsManager().setRefreshRate(60);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Starts the libGDX backend with the game as its listener, using the default
		// configuration, and returns the view that renders it.
		View view = initializeForView(app, config);
		layout.addView(view);
	}

	private void addAdsView(RelativeLayout layout) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(ads.getAdView(), params);
		ads.getAdView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();		
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads.destroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The superclass handles the result first, then the game service helper receives results
		// of the activities it started.
		gameService.getGameHelper().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onAdHide() {
	}
}
