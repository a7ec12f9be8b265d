package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad service's own network adapter: only names the network whose extras an
 * AdRequest carries.
 */
public final class AdMobAdapter {

	private AdMobAdapter() {
	}
}
