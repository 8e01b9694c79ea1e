// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {

	/**
	 * Shows nothing; the real one displays an interstitial.
	 */
	public static void show(Activity activity) {
	}
}
