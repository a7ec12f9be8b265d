package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad service's request: carries nothing and calls no network.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * This stub ignores the flag; the real builder puts it into the request.
		 */
		public Builder tagForChildDirectedTreatment(final boolean tag) {
			return this;
		}

		public Builder addNetworkExtrasBundle(final Class<?> adapterClass, final Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
