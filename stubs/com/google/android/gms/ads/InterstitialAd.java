// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Fetches nothing, so isLoaded never turns true.
	 */
	public void loadAd(AdRequest request) {
	}

	/** No ad is ever loaded here. */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
