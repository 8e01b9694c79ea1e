// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	/**
	 * Does no setup, unlike the real SDK initializer.
	 */
	public static void initializeSdk(Context context) {
	}
}
