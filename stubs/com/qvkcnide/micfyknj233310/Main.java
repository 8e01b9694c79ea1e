// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.qvkcnide.micfyknj233310;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType adType) {
	}
}
