/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: shows, hides and refreshes the banner through an AdsProvider. */
package com.welsanix.nebengine.ads;

/**
 * Keeps track of whether the banner is shown or disabled, and refreshes it while shown.
 */
public class AdsManager {
	
	private final AdsProvider provider;
	private boolean shown;
	private boolean disabled;
	private int refreshRate;
	private float refreshTimer;

	public AdsManager(AdsProvider provider) {
		this.provider = provider;
	}
	
	public void show() {
		if (disabled || shown) {
			return;
		}
		showForced();
	}
	
	/**
	 * Shows even when the banner is believed to be shown (an interstitial hides it behind our
	 * back), but never when disabled.
	 */
	public void showForced() {
		if (disabled) {
			return;
		}
		shown = true;
		refreshTimer = 0;
		provider.show();
	}
	
	public void hide() {
		shown = false;
		provider.hide();
	}
	
	/**
	 * Hides the banner and keeps it hidden for good.
	 */
	public void disableAds() {
		hide();
		disabled = true;
	}
	
	/**
	 * @param seconds time a shown banner keeps one ad; 0 (the default) means no refresh
	 */
	public void setRefreshRate(int seconds) {
		this.refreshRate = seconds;
	}
	
	public void update(float delta) {
		if (!shown || refreshRate <= 0) {
			return;
		}
		refreshTimer += delta;
		if (refreshTimer >= refreshRate) {
			refreshTimer -= refreshRate;
			provider.refresh();
		}
	}
}
