package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial: shows no ad and calls no network, but tells its
 * listener what a real one would: loaded soon after loadAd, opened and closed on show.
 */
public class InterstitialAd {

	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdListener(final AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		// This stub closes the ad at once, while a real one waits for the user.
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
