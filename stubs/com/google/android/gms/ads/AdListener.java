/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): ad event callbacks, all empty by default. */
package com.google.android.gms.ads;

public abstract class AdListener {
	
	public void onAdLoaded() {
	}
	
	public void onAdOpened() {
	}
	
	public void onAdClosed() {
	}
}
