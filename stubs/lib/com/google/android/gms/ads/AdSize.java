package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the ad service is not rebuilt here).
 */
public final class AdSize {

	/**
	 * This stub size carries no width or height, unlike the real SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
