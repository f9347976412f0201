/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): the ad sizes the game uses. */
package com.google.android.gms.ads;

public final class AdSize {
	
	/** The 320x50 banner. */
	public static final AdSize BANNER = new AdSize(320, 50);
	
	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	@Override
	public String toString() {
		return width + "x" + height;
	}
}
